// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

public interface IServiceDescriptionArray {
    void add(IServiceDescription3 arg0);
}
