package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.util.AGSIPUtil;
import com.esri.arcgis.discovery.util.PathFinder;

import java.nio.file.Files;

/**
 * Test fixture: a site over a new temporary server home, with this machine registered. One site per JVM: the first
 * {@link #open()} builds it, later calls return the same site.
 */
public final class TestSite {

    /** The ports registered for this machine. */
    public static final int[] LOCAL_PORTS = {4001, 4002};

    /**
     * Stays null until an open() completes. It is read and written only inside the synchronized
     * open().
     */
    private static SiteManager site;

    private TestSite() {
    }

    /**
     * Points the server home ({@value PathFinder#HOME_PROPERTY}) at a new temporary folder, builds the site, and
     * registers this machine ({@link #localMachine()}, admin URL http://HOST:6080/arcgis/admin, STARTED) with the
     * ports {@link #LOCAL_PORTS}.
     */
    public static synchronized SiteManager open() throws Exception {
        if (site != null) {
            return site;
        }
        String home = Files.createTempDirectory("discovery-site-").toString();
        // The home is set before the site is built, so the site lives under the new temporary
        // folder.
        System.setProperty(PathFinder.HOME_PROPERTY, home);
        SiteManager created = SiteManager.getInstance();
        ConfigStore store = created.getConfigStore();
        String host = localMachine();
        store.putServerMachine(new ServerMachine(host, "http://" + host + ":6080/arcgis/admin", State.STARTED));
        ServerMachineConfig config = new ServerMachineConfig(host);
        config.setPort("OpenEJBPort", LOCAL_PORTS[0]);
        config.setPort("NamingPort", LOCAL_PORTS[1]);
        store.putServerMachineConfig(config);
        // The site is kept only after the machine and its ports are registered. If a step above
        // throws, the field stays null and the next open() starts again in a fresh folder.
        site = created;
        return site;
    }

    /** The name under which this machine is registered. */
    public static String localMachine() {
        return AGSIPUtil.getFQLocalHost();
    }
}
