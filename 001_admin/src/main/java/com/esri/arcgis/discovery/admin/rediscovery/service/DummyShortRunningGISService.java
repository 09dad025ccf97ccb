/*
 * Implements GISService with init, start, stop and uninit as no-ops and a handleRequest that
 * blocks the calling thread for delaySeconds (1 by default) before returning an EmptyResponse. The
 * only state is a per-instance server logger and a class-wide log prefix built once when the class
 * loads. handleRequest reads both, and since no lifecycle method keeps state, the lifecycle calls
 * can come in any order.
 */
package com.esri.arcgis.discovery.admin.rediscovery.service;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.servicelib.impl.EmptyResponse;
import com.esri.arcgis.discovery.util.PathFinder;

public class DummyShortRunningGISService implements GISService{
	private final Logger logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());
	/**
	 * This field is package-private, so code in the same package can change it. handleRequest
	 * multiplies it by 1000, so the default 1 sleeps 1000 ms.
	 */
	int delaySeconds = 1;
	private static final String logPrefix;

	static {
		// Decodes the obfuscated log prefix
		char[] data = "".toCharArray();
		// Each char is XORed with 90 ^ key, where key is picked by i % 7, so the same seven keys
		// repeat along the string.
		for (int i = 0; i < data.length; i++) {
			int key;
			switch (i % 7) {
				case 0 :
					key = 18;
					break;
				case 1 :
					key = 54;
					break;
				case 2 :
					key = 71;
					break;
				case 3 :
					key = 52;
					break;
				case 4 :
					key = 36;
					break;
				case 5 :
					key = 49;
					break;
				default :
					key = 37;
					break;
			}
			data[i] = (char)(data[i] ^ (90 ^ key));
		}
		logPrefix = new String(data).intern();
	}
	
	@Override
	public void init(String folderName,
            String serviceName,
            String serviceType,
            Service serviceCfg) throws Exception {}
	
	
	@Override
	public void init(String folderName,
            String serviceName,
            String serviceType,
            Service serviceCfg,
            String clsid) throws Exception{}
	 
	 @Override
	 public void start() throws Exception{
		 
	 }
	 
	 @Override
	 public void stop() throws Exception{}

	 
	 @Override
	 public void uninit() throws Exception{}

	 
	 /**
	  * Logs the call, then blocks for delaySeconds before returning an
	  * empty response.
	  */
	 @Override
	 public Response handleRequest(Request request) throws Exception {
		logger.debug(logPrefix + getClass().getName());
		Thread.sleep(delaySeconds * 1000);
		return new EmptyResponse();
	 }
}
