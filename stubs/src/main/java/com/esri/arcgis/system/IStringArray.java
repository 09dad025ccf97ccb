// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * An ordered list of strings.
 */
public interface IStringArray {
    void add(String value);
}
