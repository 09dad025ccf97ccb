/*
 * Selects files that carry the class's extension and have no entry in the supplied map, keyed by
 * file path.
 */
package com.esri.arcgis.discovery.admin.services;

import java.io.File;
import java.io.FileFilter;
import java.util.Map;

class UnregisteredFileFilter implements FileFilter {
	private final static String extension = "";
	final ServiceManager serviceManager;
	final Map dsmap;
	UnregisteredFileFilter(ServiceManager serviceManager, Map dsmap) {
		this.serviceManager = serviceManager;
		this.dsmap = dsmap;
	}
	public boolean accept(File file) {
		// A result above zero requires the extension to appear after the first character, so a
		// name that starts with it fails.
		if (file.getName().lastIndexOf(extension) > 0) {
			// The lookup uses the full path, so the map keys must be stored in the same path form.
			Object dsreg = dsmap.get(file.getPath());
			if (dsreg == null) return true;
		}
		return false;
	}

}
