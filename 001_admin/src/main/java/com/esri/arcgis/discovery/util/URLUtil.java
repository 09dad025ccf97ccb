package com.esri.arcgis.discovery.util;

/**
 * URL helpers.
 */
public class URLUtil {

    private URLUtil() {
    }

    /**
     * @return the URL without its query string (the part from the first '?')
     */
    public static String getUrlWithoutQueryParameters(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
