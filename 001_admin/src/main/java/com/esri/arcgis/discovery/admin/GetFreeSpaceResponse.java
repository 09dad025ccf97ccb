/*
 * Holds one machine's name together with a free-space figure. Both can be changed after
 * construction. The figure is a boxed Long, so it may be null.
 */
package com.esri.arcgis.discovery.admin;

public class GetFreeSpaceResponse {
    public static final String FREE_SPACE_STRING = "freeSpace";
    private String machineName;
    private Long freeSpace;

    public GetFreeSpaceResponse(String machineName, Long freeSpace)
    {
        this.machineName = machineName;
        this.freeSpace = freeSpace;
    }
    
    public Long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(Long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName)
    {
        this.machineName = machineName;
    }
}
