// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

import com.esri.arcgis.interop.AutomationException;

/**
 * An object that loads itself from and saves itself to a binary stream.
 */
public interface IPersistStream {
    void load(IStream stream) throws AutomationException;

    void save(IStream stream, int clearDirty) throws AutomationException;
}
