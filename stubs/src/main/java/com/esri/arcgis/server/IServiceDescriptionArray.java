// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

/**
 * An ordered list of service descriptions.
 */
public interface IServiceDescriptionArray {
    void add(IServiceDescription3 description);
}
