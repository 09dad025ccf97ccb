package com.esri.arcgis.discovery.admin.machine;

import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.util.AGSIPUtil;

/**
 * Gives the configuration of the local machine.
 */
public class ServerMachineConfigurator {

    /**
     * @return the site's configuration of this machine, or null if the machine is not registered
     */
    public static ServerMachineConfig getServerMachineConfig() throws Exception {
        return SiteManager.getInstance().getServerMachineManager().getServerMachineConfig(AGSIPUtil.getFQLocalHost());
    }
}
