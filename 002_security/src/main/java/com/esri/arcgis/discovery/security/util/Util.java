package com.esri.arcgis.discovery.security.util;

/**
 * Security utilities. {@link #b} counts the messages formatted while the
 * security log code flag was set.
 */
public class Util {
	public static int b = 0;

	private Util() {
	}
}
