/*
 * Provides service management by writing service definitions to the configuration store. Only
 * creation and deletion reach the store, and initialize must run first to supply it.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.dataspace.DataspaceManager;
import com.esri.arcgis.discovery.admin.store.ConfigStore;

import java.util.Map;

public class StoreService implements ServiceManagementProvider {

	/**
	 * Null until initialize is called, so calling create or delete before that fails with an
	 * exception.
	 */
	private ConfigStore store;

	@Override
	public void createService(String folderName, Service service, Map<String, Object> params) throws Exception {
		// The extra params map is not used here; only the folder and service are stored.
		store.putService(folderName, service);
	}

	@Override
	public void deleteService(String folderName, Service service) throws Exception {
		// The entry is removed by folder, service name and service type, so two services that
		// share a name but differ in type are kept apart.
		store.removeService(folderName, service.getName(), service.getType());
	}

	@Override
	public void editService(String folderName, Service service) throws Exception {
	}

	@Override
	public void startService(String folderName, Service service) throws Exception {
	}

	@Override
	public void stopService(String folderName, Service service) throws Exception {
	}

	@Override
	public void warmupService(String folderName, Service service) throws Exception {
	}

	@Override
	public void initialize(ConfigStore store, DataspaceManager dataspaceManager) {
		this.store = store;

	}
}
