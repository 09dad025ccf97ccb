/*
 * Admin exception with the caller's message that marks itself with HTTP status 403.
 */
package com.esri.arcgis.discovery.admin;

public class OperationNotAllowedException extends AdminException 
{	
	public OperationNotAllowedException(String message) 
	{
		super(message);
		setHttpErrorCode(403);
	}	
}
