/*
 * Holds a process-wide base URL and auth token behind static getters and setters, plus int
 * constants for HTTP status codes. Every caller shares the same two static fields, so a set from
 * one place changes what every later get returns. The constants are plain public static ints, not
 * final.
 */
package org.syrenia.sdk.http;

public abstract class HttpStatus {
	/**
	 * Starts empty until setBaseUrl is called; nothing here checks its format.
	 */
	protected static String baseUrl = "";
	protected static String authToken = "";
		
	public static String getAuthToken() {
		return authToken;
	}
	
	public static void setAuthToken(String authToken) {
		HttpStatus.authToken = authToken;
	}
	
	public static String getBaseUrl() {
		return baseUrl;
	}
	
	public static void setBaseUrl(String httpUrl) {
		HttpStatus.baseUrl = httpUrl;
	}

	/**
	 * -1 is outside the HTTP status range, so it can mark a response with no known code.
	 */
	public static int STATUS_UNKNOWN = -1;

	/**
	 * 2xx Status (Success)
	 */
	public static int STATUS_OK = 200;

	/**
	 * Client error - 4xx Status (Client Errors)
	 */
	public static int STATUS_BAD_REQUEST = 400;

	public static int STATUS_UNAUTHORIZED = 401;
	public static int STATUS_PAYMENT_REQUIRED = 402;
	public static int STATUS_FORBIDDEN = 403;
	public static int STATUS_NOT_FOUND = 404;
	public static int STATUS_METHOD_NOT_ALLOWED = 405;
	public static int STATUS_NOT_ACCEPTABLE = 406;
	public static int STATUS_GONE = 410;
	
	public static int STATUS_LENGTH_REQUIRED = 411;
	public static int STATUS_PRECONDITION_FAILED = 412;

	/**
	 * 5xx Status (Server Error)
	 */
	public static int STATUS_INTERNAL_ERROR = 500;

	public static int STATUS_SERVICE_UNAVAILABLE = 503;
	public static int STATUS_NOT_IMPLEMENTED = 501;
}
