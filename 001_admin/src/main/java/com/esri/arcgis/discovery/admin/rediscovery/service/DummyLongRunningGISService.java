/*
 * Implements GISService with init, start, stop and uninit as no-ops and a handleRequest that
 * blocks the calling thread for delaySeconds (100 by default) before returning an EmptyResponse.
 * The only state is a per-instance server logger and a class-wide log prefix built once when the
 * class loads. handleRequest reads both, and since no lifecycle method keeps state, the lifecycle
 * calls can come in any order.
 */
package com.esri.arcgis.discovery.admin.rediscovery.service;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.servicelib.impl.EmptyResponse;
import com.esri.arcgis.discovery.util.PathFinder;

public class DummyLongRunningGISService implements GISService {
	private final Logger logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());
	/**
	 * This field is package-private, so code in the same package can change it. handleRequest
	 * multiplies it by 1000, so the default 100 sleeps 100000 ms.
	 */
	int delaySeconds = 100;
	private static final String logPrefix;

	static {
		// Decodes the obfuscated log prefix
		char[] data = "".toCharArray();
		// Each char is XORed with 100 ^ key, where key is picked by i % 7, so the same seven keys
		// repeat along the string.
		for (int i = 0; i < data.length; i++) {
			int key;
			switch (i % 7) {
				case 0 :
					key = 32;
					break;
				case 1 :
					key = 87;
					break;
				case 2 :
					key = 96;
					break;
				case 3 :
					key = 95;
					break;
				case 4 :
					key = 77;
					break;
				case 5 :
					key = 73;
					break;
				default :
					key = 8;
					break;
			}
			data[i] = (char)(data[i] ^ (100 ^ key));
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
