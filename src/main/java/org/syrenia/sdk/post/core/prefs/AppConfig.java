package org.syrenia.sdk.post.core.prefs;

import android.content.Context;

import org.syrenia.sdk.core.config.SyncSettings;
import org.syrenia.sdk.wsclient.ServerConfig;

/**
 * Process-wide configuration. The static fields are shared tuning values, and the username and token are
 * set at runtime.
 */
public class AppConfig 
extends SyncSettings
{
	protected String token;
	protected String username;
	protected boolean debugMode;
	protected boolean testMode;
	private static final String QUEUE_NAME="RequestGate";
	
	public static int requestTimeout=1500;
	public static int retryDelay=500;
	/**
	 * Takes retryDelay's value once, at class initialisation. Later changes to retryDelay do not
	 * reach pollDelay.
	 */
	public static int pollDelay=retryDelay;
	public static int avatarWidth=75;
	public static int avatarHeight=144;
	public static int imageWidth=384;
	public static int imageHeight=384;
	public static int thumbSize=75;
	public static String domain="";
	
	public static int maxPostLength=256;
	public static int pageSize=10;
	public static int pageLimit=25;
	public static int searchPage=PAGE_SIZE;
	public static long alarmInterval=INTERVAL_MILLIS;
	public static int lowBatteryLevel=BATTERY_LOW_LEVEL;
	private static AppConfig instance; 

	/**
	 * The context argument is not used when the instance is built.
	 */
	public static AppConfig getInstance(Context context){
		if(instance==null) {
			instance=new AppConfig();
		}
		return instance;
	}
	/**
	 * Stays null until setUsername is called, and PostManager calls equals on it. Set it before
	 * using those methods.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * The locks follow the wake lock switch of the request client, which is off.
	 */
	public boolean isWakeLockEnabled() {
		return ServerConfig.getInstance().isEnabled();
	}

	public boolean isWifiLockEnabled() {
		return ServerConfig.getInstance().isEnabled();
	}

	/**
	 * Every request goes through one RequestGate, so its queue has this one name.
	 */
	public String getQueueName() {
		return QUEUE_NAME;
	}
}
