/*
 * Accepts only directories whose name ends with the class's suffix constant; plain files are
 * always rejected.
 */
package com.esri.arcgis.discovery.admin.services;

import java.io.File;
import java.io.FileFilter;

class SuffixDirectoryFilter implements FileFilter {

	private final static String suffix = "";
	final ServiceManager serviceManager;

	SuffixDirectoryFilter(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	public boolean accept(File file) {
		// Both checks must hold: a file with a matching name still fails because it is not a
		// directory.
		if (file.isDirectory() && file.getName().endsWith(suffix)) {
		    return true;
		} else {
		    return false;
		}
	}

}
