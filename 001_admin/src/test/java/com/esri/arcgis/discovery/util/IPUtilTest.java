package com.esri.arcgis.discovery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The address rules that machine start/stop (local or remote) and the choice of a multicast address rest on.
 */
public class IPUtilTest {

    @Test
    public void nextIPCarriesIntoHigherOctetsAndStopsAtTheLastAddress() throws Exception {
        assertEquals("239.255.1.0", IPUtil.getNextIP("239.255.0.255", "239.255.255.255"));
        try {
            IPUtil.getNextIP("239.255.255.255", "239.255.255.255");
            throw new AssertionError("no address follows the last one");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void onlyAddressesOfThisMachineAreLocal() {
        assertTrue(IPUtil.isLocalHost("127.0.0.1"));
        assertTrue(IPUtil.isLocalHost(AGSIPUtil.getFQLocalHost()));
        assertFalse(IPUtil.isLocalHost("192.0.2.10"));
    }
}
