package com.esri.arcgis.discovery.util;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * IP address helpers: local host test, multicast address use and address arithmetic.
 */
public class IPUtil {

    private IPUtil() {
    }

    /**
     * Tells whether a host name or address names this machine: a loopback address or an address of one of the
     * local network interfaces.
     *
     * @param host The host name or IP address.
     * @return true if the host is this machine; false otherwise, also when the name cannot be resolved.
     */
    public static boolean isLocalHost(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || NetworkInterface.getByInetAddress(address) != null;
        } catch (UnknownHostException | SocketException e) {
            return false;
        }
    }

    /**
     * Tells whether a multicast address and port are in use on this machine, that is whether the UDP port on
     * which the group would be received can't be bound.
     *
     * @param address The multicast group address.
     * @param port The UDP port.
     * @return true if the port is taken.
     */
    public static boolean isMulticastIPInUse(String address, int port) {
        try (DatagramSocket socket = new DatagramSocket(null)) {
            socket.setReuseAddress(false);
            socket.bind(new InetSocketAddress(port));
            return false;
        } catch (SocketException e) {
            return true;
        }
    }

    /**
     * Returns the IPv4 address that follows the given one.
     *
     * @param ip The IPv4 address.
     * @param lastIP The last address of the range the next address must stay in.
     * @return The next address.
     * @throws UnknownHostException If an address is not a valid IP address.
     * @throws IllegalArgumentException If the given address is not below the last address of the range.
     */
    public static String getNextIP(String ip, String lastIP) throws UnknownHostException {
        long next = toLong(ip) + 1;
        if (next > toLong(lastIP)) {
            throw new IllegalArgumentException("No IP address follows " + ip + " up to " + lastIP + ".");
        }
        return (next >> 24) + "." + ((next >> 16) & 0xFF) + "." + ((next >> 8) & 0xFF) + "." + (next & 0xFF);
    }

    private static long toLong(String ip) throws UnknownHostException {
        long value = 0;
        for (byte b : InetAddress.getByName(ip).getAddress()) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
