// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

public interface IServiceDescription3 {
    void setName(String arg0);
    void setType(String arg0);
    void setDescription(String arg0);
    void setCapabilities(String arg0);
    void setURL(String arg0);
    void setParentType(String arg0);
}
