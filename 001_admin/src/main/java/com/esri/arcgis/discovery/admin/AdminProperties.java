package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** 
 * This class is the repository for configuration properties that
 * affect agsadmin server behavior
 */        	
public class AdminProperties
{
	public static final String ADMIN_PROP_FILE = "admin.properties";
	
	public static final String DEFAULT_HTTP_PORT = "DEFAULT_HTTP_PORT";
	public static final String DEFAULT_HTTPS_PORT = "DEFAULT_HTTPS_PORT";
	public static final String DEFAULT_CLUSTER_NAME = "DEFAULT_CLUSTER_NAME";
	public static final String GERONIMO_VERSION = "GERONIMO_VERSION";
    public static final String MAX_APPSERVER_START_TIME_MINS = "MAX_APPSERVER_START_TIME_MINS";
    public static final String MAX_APPSERVER_STOP_TIME_MINS = "MAX_APPSERVER_STOP_TIME_MINS";
    public static final String MAX_LOCK_WAIT_TIME_MINS = "MAX_LOCK_WAIT_TIME_MINS";
    public static final String MAX_SERVICE_START_TIME_MINS = "MAX_SERVICE_START_TIME_MINS";
    public static final String MAX_SERVICE_STOP_TIME_MINS = "MAX_SERVICE_STOP_TIME_MINS";
    public static final String MAX_PER_SERVICE_STOP_TIME_MINS = "MAX_PER_SERVICE_STOP_TIME_MINS";
    public static final String MAX_PER_SERVICE_START_TIME_MINS = "MAX_PER_SERVICE_START_TIME_MINS";
    public static final String MAX_SERVICE_GET_STAT_TIME_MINS = "MAX_SERVICE_GET_STAT_TIME_MINS";
    public static final String MAX_REGISTER_SOE_TIME_MINS = "MAX_REGISTER_SOE_TIME_MINS";
    public static final String MAX_UNREGISTER_SOE_TIME_MINS = "MAX_UNREGISTER_SOE_TIME_MINS";
    public static final String MAX_IDENTITY_STORE_UPDATE_TIME_MINS = "MAX_IDENTITY_STORE_UPDATE_TIME_MINS";

    public static final String APPSERVER_USER = "APPSERVER_USER";
    public static final String DC_USERNAME_ATTRIBUTE = "DC_USERNAME_ATTRIBUTE";
	public static final String DC_USERS_CLASS_FILTER = "DC_USERS_CLASS_FILTER";
	public static final String DC_ROLENAME_ATTRIBUTE = "DC_ROLENAME_ATTRIBUTE";
	public static final String DC_GROUPS_CLASS_FILTER = "DC_GROUPS_CLASS_FILTER";
	public static final String DC_MEMBER_ATTRIBUTE_IN_ROLES = "DC_MEMBER_ATTRIBUTE_IN_ROLES";
	public static final String DC_MEMBER_OF_ATTRIBUTE_IN_ROLES = "DC_MEMBER_OF_ATTRIBUTE_IN_ROLES";
	public static final String DC_MEMBER_OF_ATTRIBUTE_IN_USERS = "DC_MEMBER_OF_ATTRIBUTE_IN_USERS";

	public static final String DEFAULT_ARCGIS_MESSAGE_VERSION = "DEFAULT_ARCGIS_MESSAGE_VERSION";
	public static final String CURRENT_STORE_VERSION = "CURRENT_STORE_VERSION";
	
    public static final String DEFAULT_SHORT_TOKEN_TIMEOUT = "DEFAULT_SHORT_TOKEN_TIMEOUT";  //time out period in minutes for a short-lived token
    public static final String DEFAULT_LONG_TOKEN_TIMEOUT = "DEFAULT_LONG_TOKEN_TIMEOUT"; //time out period in minutes for a long-lived token
    public static final String DEFAULT_UPLOAD_FILE_EXTS_EXLUDE_LIST = "DEFAULT_UPLOAD_FILE_EXTS_EXLUDE_LIST"; //comma seperated lists of file extensions to be excluded while uploading files to a web site
    public static final String DEFAULT_UPLOAD_FILE_EXTS_INCLUDE_LIST = "DEFAULT_UPLOAD_FILE_EXTS_INCLUDE_LIST"; //comma seperated lists of file extensions to be explicitly allowed while uploading files to a web site
    public static final String DEFAULT_UPLOAD_ITEMINFO_WHITELIST = "DEFAULT_UPLOAD_ITEMINFO_WHITELIST"; //comma seperated lists of publish files for upload of iteminfo(thumbnail, etc.)

    public static final String SCHEDULER_POLL_INTERVAL = "SCHEDULER_POLL_INTERVAL";
    public static final String SCHEDULER_SCAN_INTERVAL = "SCHEDULER_SCAN_INTERVAL";

    public static final String OUTPUT_DIR_PROPERTY_NAMES = "OUTPUT_DIR_PROPERTY_NAMES"; //comma separated key-value pairs
    public static final String VIRTUAL_OUTPUT_DIR_PROPERTY_NAMES="VIRTUAL_OUTPUT_DIR_PROPERTY_NAMES";
    
    public static final String SYNC_GERONIMO_CONFIG_XML = "SYNC_GERONIMO_CONFIG_XML";
    
    public static final String MAX_CONSECUTIVE_LOGON_FAILURE_ATTEMPTS ="MAX_CONSECUTIVE_LOGON_FAILURE_ATTEMPTS"; //number of consecutive failures after which the account attached to the failed requests should be locked
    public static final String FAILED_ATTEMPTS_SPAN_TIME_IN_MIN = "FAILED_ATTEMPTS_SPAN_TIME_IN_MIN"; //time span in which requests with failed attempts should exceed number set for MAX_CONSECUTIVE_LOGON_FAILURE_ATTEMPTS
    public static final String LOCKOUT_DURATION_TIME_IN_MIN = "LOCKOUT_DURATION_TIME_IN_MIN"; //time period for which locked account should stay locked out
    public static final String USER_ACCOUNT_LOCKOUT_ENABLED ="USER_ACCOUNT_LOCKOUT_ENABLED"; //Indicates whether lock out feature is enabled
    
    public static final String ACCEPT_ONLY_TRUSTED_CA_CERTS_LDAP="ACCEPT_ONLY_TRUSTED_CA_CERTS_LDAP";
    public static final String DC_SUPPORT_NESTED_GROUPS="DC_SUPPORT_NESTED_GROUPS";
	public static final String AD_BAD_IP_LIST_TIMEOUT_MINS = "AD_BAD_IP_LIST_TIMEOUT_MINS";
	public static final String AD_LDAP_CONNECTION_TIMEOUT_MILLS = "AD_LDAP_CONNECTION_TIMEOUT_MILLS";

	public static final String LDAP_CONNECTION_CACHE_TIMEOUT = "LDAP_CONNECTION_CACHE_TIMEOUT";
	
	public static final String USE_SERVICES_CACHE = "USE_SERVICES_CACHE";
    public static final String GLOBAL_LOCK_MODE = "GLOBAL_LOCK_MODE"; //default lock mode for the site

    public static final String READ_ONLY_MODE_COPY_CONFIG_LOCAL = "READ_ONLY_MODE_COPY_CONFIG_LOCAL"; //should server config be copied to the Admin machine in the READ-ONLY mode
	public static final String READ_ONLY_MODE_RESTART_SERVICES = "READ_ONLY_MODE_RESTART_SERVICES"; //should "impacted" services be stopped in the read-only mode
	
	public static final String ALLOWED_HTTPS_PROTOCOLS = "ALLOWED_HTTPS_PROTOCOLS"; //allowed HTTPS protocols in configuration file for HTTPS
	public static final String ALLOWED_CIPHER_SUITES = "ALLOWED_CIPHER_SUITES"; //allowed Cipher suites in configuration file for HTTPS
	public static final String DEFAULT_HTTPS_PROTOCOLS = "DEFAULT_HTTPS_PROTOCOLS"; //default HTTPS protocols
	public static final String DEFAULT_CIPHER_SUITES = "DEFAULT_CIPHER_SUITES"; //default Cipher suites
	public static final String USERS_ROLES_CACHE_EXPIRATION_IN_MINUTES = "USERS_ROLES_CACHE_EXPIRATION_IN_MINUTES";

	public static final String DEFAULT_DISK_THRESHOLD_MB_FOR_WARNING_MSG = "DEFAULT_DISK_THRESHOLD_MB_FOR_WARNING_MSG";
	public static final String DEFAULT_DISK_THRESHOLD_MB_FOR_SEVERE_MSG = "DEFAULT_DISK_THRESHOLD_MB_FOR_SEVERE_MSG";
	public static final String HTTP_CLIENT_MAX_TOTAL_CONNECTIONS = "HTTP_CLIENT_MAX_TOTAL_CONNECTIONS";
	public static final String HTTP_CLIENT_MAX_PER_ROUTE_CONNECTIONS = "HTTP_CLIENT_MAX_PER_ROUTE_CONNECTIONS";

	public static final String MACHINE_HEARTBEAT_INTERVAL_MINS = "MACHINE_HEARTBEAT_INTERVAL_MINS";
	public static final String PROCESS_MACHINES_HEARTBEAT_CHECK_INTERVAL_MINS = "PROCESS_MACHINES_HEARTBEAT_CHECK_INTERVAL_MINS";
	public static final String MACHINE_SUSPEND_THRESHOLD_MINS = "MACHINE_SUSPEND_THRESHOLD_MINS";
	public static final String SUSPENDED_MACHINE_UNREGISTER_THRESHOLD_MINS = "SUSPENDED_MACHINE_UNREGISTER_THRESHOLD_MINS";

	public static final String DEFAULT_PERCENT_MAX_ALLOWED_CORES_FOR_GAX_JOB = "DEFAULT_PERCENT_MAX_ALLOWED_CORES_FOR_GAX_JOB";
	public static final String DEFAULT_PERCENT_MAX_ALLOWED_MEM_FOR_GAX_JOB = "DEFAULT_PERCENT_MAX_ALLOWED_MEM_FOR_GAX_JOB";

	private static Properties properties = null;

	static
	{
		InputStream is = null;
		
		try
		{
			is = FileUtil.getFileResourceAsStream(AdminProperties.class, ADMIN_PROP_FILE);
			if (is == null)
			{
				throw new Exception(AgsadminLogCode.ADMIN_PROP_FILE_NOT_FOUND.params(ADMIN_PROP_FILE).message());
			}
			properties = new Properties();
			properties.load(is);
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			try { if (is != null) is.close(); } catch (IOException e) {}
		}
	}

	/**
	 * This method returns configuration property based on the property name
	 *
	 * @param name
	 *            property name
	 * @return configuration property
	 * @throws RuntimeException
	 *             if the property is missing.
	 */
	public static String get(String name) throws RuntimeException
	{
		if (!properties.containsKey(name))
			throw new RuntimeException(AgsadminLogCode.ADMIN_MISSING_KEY_PROP.params(name).message());
        return properties.getProperty(name);
	}
	
}
