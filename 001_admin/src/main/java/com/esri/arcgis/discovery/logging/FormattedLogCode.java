package com.esri.arcgis.discovery.logging;

import java.text.MessageFormat;

/**
 * A log code whose text has its {0}, {1} placeholders filled with values; what the
 * {@code params(...)} of a log code enum returns.
 */
public class FormattedLogCode implements LogCode {

    private final String code;
    private final String message;

    public FormattedLogCode(String code, String pattern, Object... values) {
        Object[] strings = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        this.code = code;
        this.message = MessageFormat.format(pattern, strings);
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
