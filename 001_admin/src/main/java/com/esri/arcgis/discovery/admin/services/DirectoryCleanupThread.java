/*
 * Runs on its own thread and deletes up to four directory trees given at construction, in a fixed
 * order: incoming store, incoming directories, temp directory, then temp root.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.util.FileUtil;

class DirectoryCleanupThread extends Thread {

	final ServiceManager serviceManager;
	final String incomingStorePath;
	final String incomingDirsPath;
	final String tmpDir;
	final String tmpDirRoot;


   DirectoryCleanupThread(ServiceManager serviceManager, String incomingStorePath, String incomingDirsPath, String tmpDir, String tmpDirRoot) {
	    this.serviceManager = serviceManager;
		this.incomingStorePath = incomingStorePath;
		this.incomingDirsPath = incomingDirsPath;
		this.tmpDir = tmpDir;
		this.tmpDirRoot = tmpDirRoot;
	}


	@Override
	public void run() {
		// Null paths are skipped, but one exception ends the run, so any later directories stay on
		// disk.
		try {
			// remove service incoming store directory
			if (incomingStorePath != null) {
				FileUtil.deleteDir(incomingStorePath);
			}
			// remove service incoming directories
			if (incomingDirsPath != null) {
				FileUtil.deleteDir(incomingDirsPath);
			}
			if (tmpDir != null) {
				FileUtil.deleteDir(tmpDir);
			}
			if (tmpDirRoot != null) {
				FileUtil.deleteDir(tmpDirRoot);
			}
		}
		catch (Exception e) {
			// Failures are only logged at debug level and never reach the thread that started the
			// cleanup.
			serviceManager.logger.debug(e);
		}
	}
}
