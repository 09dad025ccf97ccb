// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

/**
 * The description of a service (or of a service's extension) that the catalog lists.
 */
public interface IServiceDescription3 {
    void setName(String name);

    void setType(String type);

    void setDescription(String description);

    void setCapabilities(String capabilities);

    void setURL(String url);

    void setParentType(String parentType);
}
