/*
 * Checked exception that carries a message, an optional cause and an integer error code for
 * callers to inspect.
 */
package com.esri.arcgis.discovery.security.manager;

public class WebSecurityManagerException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays -1 unless a constructor taking an int code or setErrorCode assigns it, so -1 means no
	 * code was given.
	 */
	private int errorCode = -1;

	public WebSecurityManagerException(String reason, Exception delegate) {
		super(reason, delegate);
	}
	public WebSecurityManagerException(int code, String reason) {
		super(reason);
		errorCode = code;
	}
	public WebSecurityManagerException(int code, String reason, Exception delegate) {
		super(reason, delegate);
		errorCode = code;
	}	
	public WebSecurityManagerException(String reason) {
		super(reason);
	}
	public WebSecurityManagerException() {
		super();
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}


}
