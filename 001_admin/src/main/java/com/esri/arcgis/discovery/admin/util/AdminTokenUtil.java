package com.esri.arcgis.discovery.admin.util;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.store.ConfigStore;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Admin tokens, with which one machine of the site calls another's admin.
 */
public class AdminTokenUtil {

    /** The Referer header sent with admin requests. */
    public static final String ADMIN_REFERER = "arcgis-admin";

    private AdminTokenUtil() {
    }

    /**
     * Makes an admin token from the site's key: the current time and its
     * HMAC-SHA256 keyed with the site key, as {@code time.signature}.
     *
     * @param store the site's config store, which holds the site key
     * @return the token
     */
    public static String generateAdminToken(ConfigStore store) throws AdminException, GeneralSecurityException {
        String time = String.valueOf(System.currentTimeMillis());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(store.getSiteKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal(time.getBytes(StandardCharsets.UTF_8));
        return time + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(signature);
    }
}
