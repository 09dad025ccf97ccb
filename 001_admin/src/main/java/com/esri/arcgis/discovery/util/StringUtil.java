package com.esri.arcgis.discovery.util;

import java.util.Locale;

/**
 * String normalization.
 */
public class StringUtil {

    /** Normalizes to upper case. */
    public static final int UPPER = 1;

    private StringUtil() {
    }

    /**
     * @return the trimmed string, upper-cased when the mode is {@link #UPPER}; null stays null
     */
    public static String normalize(String s, int mode) {
        if (s == null) {
            return null;
        }
        String trimmed = s.trim();
        return mode == UPPER ? trimmed.toUpperCase(Locale.ENGLISH) : trimmed;
    }
}
