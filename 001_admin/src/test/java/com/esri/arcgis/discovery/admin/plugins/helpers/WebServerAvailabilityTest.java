/*
 * Checks when WebServerAvailability decides the web server should be started, given its two
 * constructor flags and the SSL and HTTP settings of a SecurityConfig or no settings at all.
 */
package com.esri.arcgis.discovery.admin.plugins.helpers;

import com.esri.arcgis.discovery.admin.security.SecurityConfig;
import com.esri.arcgis.discovery.util.PathFinder;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class WebServerAvailabilityTest {

    /**
     * Serves as the server home for the whole class.
     */
    @ClassRule
    public static TemporaryFolder home = new TemporaryFolder();

    @BeforeClass
    public static void pointServerHome() {
        // Set before any test runs, so code that finds paths through PathFinder looks in the
        // temporary folder.
        System.setProperty(PathFinder.HOME_PROPERTY, home.getRoot().getAbsolutePath());
    }

    /**
     * Builds settings with only the two protocol switches set.
     */
    private static SecurityConfig config(boolean ssl, boolean http) {
        SecurityConfig config = new SecurityConfig();
        config.setSslEnabled(ssl);
        config.setHttpEnabled(http);
        return config;
    }

    @Test
    public void startsTheWebServerWhenTheEnabledProtocolsAreDown() {
        // Going by the assertions, the first argument marks HTTP as down and the second marks
        // HTTPS as down, so (false, true) means HTTP up and HTTPS down.
        WebServerAvailability httpsDown = new WebServerAvailability(false, true);
        assertTrue(httpsDown.httpUpHttpsDown());
        assertTrue(httpsDown.shouldStartWebServer(config(true, false)));
        // With only HTTP enabled and HTTP still up, nothing needs starting; with both enabled, one
        // protocol up is enough to skip the start.
        assertFalse(httpsDown.shouldStartWebServer(config(false, true)));
        assertFalse(httpsDown.shouldStartWebServer(config(true, true)));

        WebServerAvailability bothDown = new WebServerAvailability(true, true);
        assertFalse(bothDown.httpUpHttpsDown());
        assertTrue(bothDown.shouldStartWebServer(config(true, true)));
    }

    @Test
    public void withoutSettingsOnlyHttpCounts() {
        WebServerAvailability httpDown = new WebServerAvailability(true, false);
        // Without settings only HTTP's state decides, and settings that enable neither protocol
        // give the same answer here.
        assertTrue(httpDown.shouldStartWebServer(null));
        assertTrue(httpDown.shouldStartWebServer(config(false, false)));
        assertFalse(new WebServerAvailability(false, true).shouldStartWebServer(null));
    }
}
