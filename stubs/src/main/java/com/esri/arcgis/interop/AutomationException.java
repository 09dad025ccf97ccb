// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.interop;

import java.io.IOException;

/**
 * A failure reported by an engine call: a message and the engine's (HRESULT) error code.
 */
public class AutomationException extends IOException {
    private static final long serialVersionUID = 1L;

    private final int code;

    public AutomationException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
