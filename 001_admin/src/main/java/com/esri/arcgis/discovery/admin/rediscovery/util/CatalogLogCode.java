/*
 * Defines the catalog's log and message codes, each pairing its constant name with a text that may
 * hold a {0} placeholder. params builds a FormattedLogCode from the name, the text and the given
 * values. message and toString both call params with no values and delegate to the result.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.logging.FormattedLogCode;
import com.esri.arcgis.discovery.logging.LogCode;

/**
 * Log and message codes of the catalog worker.
 */
public enum CatalogLogCode implements LogCode {
    CATALOG_STARTUP_FAILED("The catalog failed to start."),
    ERROR_PROCESSING_CATALOG_REQUEST("Error processing the catalog request: {0}"),
    INIT_ENGINE("Initializing the engine."),
    INIT_LICENSE("Initializing the license."),
    INPUT_MESSAGE_MUST_NOT_BE_NULL("The input message must not be null."),
    INTERNAL_SERVER_ERROR("Internal server error: {0}"),
    PROCESSED_REQUEST("The catalog request was processed."),
    REQUEST_CANNOT_BE_NULL("The catalog request cannot be null."),
    REQUEST_RECEIVED("A catalog request was received."),
    SHUTTING_DOWN("The catalog is shutting down."),
    UNKNOWN_REQUEST_TYPE("Unknown catalog request type.");

    private final String text;

    CatalogLogCode(String text) {
        this.text = text;
    }

    @Override
    public String message() {
        return params().message();
    }

    /**
     * @return this code with its placeholders filled with the given values
     */
    public LogCode params(Object... values) {
        // Passes name() as the code, so renaming a constant changes the code that is logged.
        return new FormattedLogCode(name(), text, values);
    }

    @Override
    public String toString() {
        return params().toString();
    }
}
