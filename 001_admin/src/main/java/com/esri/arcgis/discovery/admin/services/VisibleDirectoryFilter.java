/*
 * Accepts directories whose names do not begin with the hidden prefix; plain files are always
 * rejected.
 */
package com.esri.arcgis.discovery.admin.services;

import java.io.File;
import java.io.FileFilter;

class VisibleDirectoryFilter implements FileFilter {
	private final static String hiddenPrefix = "";
	final ServiceManager serviceManager;
	VisibleDirectoryFilter(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	public boolean accept(File file) {
		// Both checks must hold: the entry must be a directory and its name must not start with
		// the prefix.
		if (file.isDirectory() && !file.getName().startsWith(hiddenPrefix)) {
			return true;
		}
		return false;
	}


}
