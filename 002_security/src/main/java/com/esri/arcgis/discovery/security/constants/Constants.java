/*
 * Holds the fixed names and numbers for token-based security: request parameter, header and cookie
 * names, response content types, a URL path, HTTP status codes and attribute keys. All are static
 * and final string or int constants, except one mutable flag at the end.
 */
package com.esri.arcgis.discovery.security.constants;

public class Constants {
	public static final String USERNAME_CONST = "username";
	public static final String PASSWORD_CONST = "password";
	public static final String CLIENT_CONST = "client";
	public static final String CLIENT_ID_CONST = "clientid";
	public static final String USE_REQUEST_IP_CONST = "requestip";
	public static final String TOKEN_REQUEST = "gettoken";
	public static final String REQUEST_CONST = "request";
	public static final String JS_CALLBACK_CONST = "callback";
	public static final String TOKEN_CONST = "token";
	public static final String IP_CONST = "ip.";
	public static final String EXPIRATION_CONST = "expiration";
	public static final String XFORWARD_HOST_CONST = "x-forwarded-host";
	public static final String XFORWARD_FOR_CONST = "x-forwarded-for";
	public static final String EXPIRATION_COOKIE_TOK = "tok_exp";
	public static final String FORMAT = "f";
	public static final String CONTENT_TYPE_PLAIN = "text/plain;charset=utf-8";
	public static final String CONTENT_TYPE_HTML = "text/html";
	public static final String SERVICE_CONTEXT = "/arcgis/tokens";
	/**
	 * 401 is the standard Unauthorized status, while 498 and 499 are not registered HTTP statuses,
	 * so generic clients see them only as unnamed 4xx client errors.
	 */
	public static final int STATUS_INVALID_WEBADAPTOR_IP = 401;
	public static final int STATUS_INVALID_AUTH_TOKEN = 498;
	public static final int STATUS_AUTH_TOKEN_REQUIRED = 499;
	public static final String USER_ROLE_COOKIE = "userroles";
	public static final String USER_ROLES = "user_roles";
	public static final String AUTHENTICATED = "Authenticated";
	public static final String AUTHENTICATED_USER_NAME="UserName";
	public static final String INVALID_TOKEN = "Invalid Token";
	public static final String REQUIRED_TOKEN = "Token Required";
	public static final String GENERATED_TOKEN = "generatedToken";
	public static final String REMOTE_USER = "REMOTE_USER";
	public static final String PUBLIC_KEY = "PUBLIC_KEY";
	public static final String MODULUS = "MODULUS";
    /**
     * Unlike every other member, this is neither final nor volatile: it starts false, any code can
     * change it at run time, and the change is shared by every user of this class.
     */
    public static boolean enabled=false;
}
