/*
 * Waits five minutes on its own thread, then terminates each listed server context through the
 * factory.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.servicelib.ServerContextFactory;

class ContextTerminator implements Runnable {
	final ServiceManager serviceManager;
	final String[] contextIds;
	ContextTerminator(ServiceManager serviceManager, String[] contextIds) {
		this.serviceManager = serviceManager;
		this.contextIds = contextIds;
	}

	public void run() {
		try {
			Thread.sleep(300000L);
		for (String ctxId : contextIds) {
			// A failure on one context is swallowed so the remaining ids are still terminated; an
			// interrupted sleep skips them all.
			try {
				ServerContextFactory.terminateContext(ctxId);
			} catch (Exception e) {
			}
		}
		} catch (Exception e) {
			// ignore
		}
	}
}
