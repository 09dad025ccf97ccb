package com.esri.arcgis.discovery.logging;

/**
 * A log or message code: the text that is logged, or put into an exception, for one event.
 */
public interface LogCode {

    /**
     * @return the message text of this code, with its parameters filled in
     */
    String message();
}
