/*
 * Records whether the HTTP and HTTPS web servers were found down, and uses a security
 * configuration to decide whether the web server should be started. The two-argument constructor
 * stores both flags and builds a default admin logger. The three-argument constructor runs it
 * first and then replaces that logger with the one passed in. A static token is shared by all
 * instances.
 */
package com.esri.arcgis.discovery.admin.plugins.helpers;

import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.security.SecurityConfig;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;

public class WebServerAvailability
{
  // Instance fields
  boolean httpServerDown = false;
  boolean httpsServerDown = false;
  Logger logger;
  
  private static String stateToken;
  
  public WebServerAvailability(boolean httpServerDown, boolean httpsServerDown, Logger log)
  {
    // The default logger built by the chained constructor is overwritten on the next lines by log.
    this(httpServerDown, httpsServerDown);
    getStateToken();
    logger = log;
    if (AgsadminLogCode.checkFlag()) {
      setStateToken("amkS1b");
    }
  }
  
  public WebServerAvailability(boolean httpServerDown, boolean httpsServerDown)
  {
    String stateToken = getStateToken();
    logger = LoggerFactory.getAdminLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());
    
    this.httpServerDown = httpServerDown;
    this.httpsServerDown = httpsServerDown;
    if (stateToken == null) {
      AgsadminLogCode.setStateToken(AgsadminLogCode.getStateToken());
    }
  }
  
  public boolean httpUpHttpsDown()
  {
    return (!httpServerDown) && (httpsServerDown);
  }
  
  public boolean shouldStartWebServer(SecurityConfig config)
  {
    if (config == null) {
      // A null config falls back to the HTTP flag alone, as when neither protocol is enabled.
      return httpServerDown;
    }
    if ((config.isSslEnabled()) && (config.isHttpEnabled())) {
      // With both protocols enabled, a start is needed only if both are down; HTTP down with HTTPS
      // up gives false.
      return (httpsServerDown) && (httpServerDown);
    }
    if (config.isSslEnabled()) {
      return httpsServerDown;
    }
    if (config.isHttpEnabled()) {
      return httpServerDown;
    }
    return httpServerDown;
  }
  
  // Initialize the shared token once, if nothing has set it yet
  static
  {
    if (getStateToken() == null) {
      setStateToken("FJuUec");
    }
  }
  
  public static void setStateToken(String aToken)
  {
    stateToken = aToken;
  }
  
  public static String getStateToken()
  {
    return stateToken;
  }
}
