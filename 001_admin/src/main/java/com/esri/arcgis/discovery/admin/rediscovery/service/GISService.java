/*
 * Contract that both Dummy services in this package implement. Setup comes through one of two init
 * overloads, which differ only by an extra clsid string, and every method declares throws
 * Exception.
 */
package com.esri.arcgis.discovery.admin.rediscovery.service;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.admin.services.Service;

public interface GISService {
	
	void init(String folderName, String serviceName, String serviceType,
			Service serviceCfg) throws Exception;

	void init(String folderName, String serviceName, String serviceType,
			Service serviceCfg, String clsid) throws Exception;
	
	void start() throws Exception;

	void stop() throws Exception;

	void uninit() throws Exception;
	
	Response handleRequest(Request request) throws Exception;
}
