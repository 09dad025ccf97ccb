// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * The document version a stream is written for.
 */
public interface IDocumentVersion {
    void setDocumentVersion(int documentVersion);
}
