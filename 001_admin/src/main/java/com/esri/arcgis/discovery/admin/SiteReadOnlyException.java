/*
 * Admin exception with the fixed read-only-site log message and HTTP status 403.
 */
package com.esri.arcgis.discovery.admin;

public class SiteReadOnlyException extends AdminException 
{
	public SiteReadOnlyException()
	{
		super(AgsadminLogCode.SITE_IN_READONLY_MODE.message());
		setHttpErrorCode(403);		
	}
}
