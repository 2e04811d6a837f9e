package org.syrenia.sdk.wsclient;

public class ServerConfig {

	/**
	 * This flag gates wake and wifi lock handling around each request in WsClient.
	 */
	private boolean enabled = false; // disble wake lock manager
	private static ServerConfig instance;
	/**
	 * Static, so every caller shares one base URL; WsClient sets it at construction.
	 */
	private static String baseUrl;
	
	
	public static synchronized ServerConfig getInstance() {
		if (instance == null) {
			instance = new ServerConfig();
		}
		return instance;
	}

	/**
	 * @return the baseUrl
	 */
	public static String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * @param baseUrl the baseUrl to set
	 */
	public static void setBaseUrl(String baseUrl) {
		ServerConfig.baseUrl = baseUrl;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
