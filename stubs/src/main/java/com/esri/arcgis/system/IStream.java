// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * A stream a message is read from or written to.
 */
public interface IStream {
}
