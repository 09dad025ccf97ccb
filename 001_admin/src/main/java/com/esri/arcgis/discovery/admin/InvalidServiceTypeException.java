/*
 * Exception for an invalid service type that adds nothing to AdminException. Its three
 * constructors pass a message, a cause, or both straight to the parent.
 */
package com.esri.arcgis.discovery.admin;

public class InvalidServiceTypeException extends AdminException 
{	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1;

	public InvalidServiceTypeException(String message) 
	{
		super(message);
	}
	
	public InvalidServiceTypeException(Throwable t)
	{
		super(t);
	}
	
	public InvalidServiceTypeException(String message, Throwable t)
	{
		super(message, t);
	}
}
