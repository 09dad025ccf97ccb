package com.esri.arcgis.discovery.security.resource;

/**
 * Log codes of the security module. Only the state flag {@link #d}, which
 * {@link Messages} toggles while it formats a message, is in use.
 */
public enum SecurityLogCode {
	;

	public static boolean d = false;
}
