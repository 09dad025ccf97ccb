package com.esri.arcgis.discovery.admin.util;

import com.esri.arcgis.discovery.admin.store.ConfigStore;

public class AdminTokenUtil {
    public static String ADMIN_REFERER;
    public static String generateAdminToken(ConfigStore arg0) { throw new UnsupportedOperationException(); }
}
