/*
 * Produces daemon threads that all share one fixed name, for use wherever a thread factory is
 * required.
 */
package com.esri.arcgis.discovery.admin.services;

import java.util.concurrent.ThreadFactory;

class DaemonThreadFactory implements ThreadFactory{
	private final static String threadName = "";
	final ServiceManager serviceManager;
	DaemonThreadFactory(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}
	// thread factory methods
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		// Daemon threads do not keep the JVM running on shutdown.
		t.setDaemon(true);
		t.setName(threadName);
		return t;
	}


}
