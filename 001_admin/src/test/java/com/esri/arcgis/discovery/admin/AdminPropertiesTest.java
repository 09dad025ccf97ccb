/*
 * Checks that AdminProperties answers each key of its shipped properties resource with that
 * resource's own value, that the default cluster name is "default", and that an unknown key throws
 * a RuntimeException carrying the ADMIN_MISSING_KEY_PROP message.
 */
package com.esri.arcgis.discovery.admin;

import org.junit.Test;

import java.io.InputStream;
import java.util.Properties;

import static org.junit.Assert.*;

public class AdminPropertiesTest {

    @Test
    public void answersEveryShippedKey() throws Exception {
        Properties shipped = new Properties();
        try (InputStream in = AdminProperties.class.getResourceAsStream(AdminProperties.ADMIN_PROP_FILE)) {
            shipped.load(in);
        }
        // An empty resource would let the loop below pass without checking a single key.
        assertFalse(shipped.isEmpty());
        for (String key : shipped.stringPropertyNames()) {
            assertEquals(key, shipped.getProperty(key), AdminProperties.get(key));
        }
        assertEquals("default", AdminProperties.get(AdminProperties.DEFAULT_CLUSTER_NAME));
    }

    @Test
    public void unknownKeyFails() {
        try {
            AdminProperties.get("NO_SUCH_KEY");
            fail("an unknown key was answered");
        } catch (RuntimeException e) {
            assertEquals(AgsadminLogCode.ADMIN_MISSING_KEY_PROP.params("NO_SUCH_KEY").message(), e.getMessage());
        }
    }
}
