// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.interop;

import java.io.IOException;

public class AutomationException extends IOException {
    public int getCode() { throw new UnsupportedOperationException(); }
}
