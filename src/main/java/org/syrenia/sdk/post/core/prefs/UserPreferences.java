/*
 * Caches the user's profile and activation counters on top of PrefsStore's key-value storage.
 * loadState copies username, token, phone and image day into plain fields and then calls
 * loadActivationState for the activation keys; the getters return these fields. The field setters
 * don't persist, so writers such as ActivationManager also call the put methods. saveUser and
 * loadUserEntity move a UserEntity to and from separate keys, and the clear methods remove groups
 * of keys.
 */
package org.syrenia.sdk.post.core.prefs;

import android.content.Context;

import org.syrenia.sdk.post.core.entity.UserEntity;

public class UserPreferences
extends PrefsStore
{
	private String username;
	private String token;
	private String imageDay;
	private boolean activated;
	private String lastTelno;
	private long lastTryTime;
	private int changeCount;
	private int waitingTime;
	private String telno;
	
	private static UserPreferences instance;
	public static String PREFS_NAME="syrenia_andcli_pref";
	public static UserPreferences getInstance(Context context) {
		if(instance==null) {
			instance=new UserPreferences(context);
		}
		return instance;
	}

	/**
	 * Cached fields stay at Java defaults until loadState, ensureInit or loadActivationState runs.
	 */
	public UserPreferences(Context context) {
		super(context);
		initPrefs();
	}
	
	

	@Override
	public boolean isRegistered() {
		return getInt("pref_registered")==1;
	}
	public void loadState() {
		// A failure here is printed, and activation state is still loaded afterwards.
		try {
			setUsername(getString("pref_username"));
			setToken(getString("pref_token"));
			setTelno(getString("pref_telno"));
			setImageDay(getString("pref_image_day"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadActivationState();
	}

	/**
	 * Loads the stored user into the cached fields.
	 */
	public void ensureInit() {
		// This is a separate method from PrefsStore's private ensureInit, so the store's get and
		// put calls never run it.
		loadState();
	}

	/**
	 * The user's setting for the repeating alarm; on until stored off.
	 */
	public boolean isAlarmEnabled() {
		// Reads the preferences field directly with its own default, true, instead of PrefsStore's
		// false.
		return preferences.getBoolean("pref_alarm_enabled", true);
	}
	public void loadActivationState() {
		// With nothing stored, the results are activated false, counts and try time -1, and a null
		// telno.
		try {
			setActivated(getBoolean("pref_activated"));
			setChangeCount(getInt("pref_act_change_count"));
			setLastTryTime(getLong("pref_act_last_try"));
			setLastTelno(getString("pref_act_last_telno"));
			setWaitingTime(getInt("pref_act_waiting_time"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initPrefs() {
		if(preferences==null) {
			preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		if(editor==null) {
			editor = preferences.edit();
		}
	}
	/**
	 * Only stored keys are removed; the cached fields keep their old values until loadState runs
	 * again.
	 */
	public void clearAll() {
		clearUser();
		clearActivation();
		remove("pref_image_day");
	}
	public void clearActivation() {
		remove("pref_activated");
		remove("pref_act_last_telno");
		remove("pref_act_last_try");
		remove("pref_act_change_count");
		remove("pref_act_waiting_time");
	}
	public void clearUser() {
		remove("pref_username");
		remove("pref_telno");
		remove("pref_nickname");
		remove("pref_cli_nonce");
		remove("pref_cli_ts");
		remove("pref_srv_nonce");
		remove("pref_srv_ts");
		remove("pref_token");
		remove("pref_pincode");
		remove("pref_imei");
		remove("pref_userid");
		remove("pref_decription");
		remove("pref_imageurl");
		// Removing this key makes isRegistered return false (-1 is not 1).
		remove("pref_registered");
	}
	/**
	 * Thirteen separate commits, one per key. pref_registered and the cached username and token
	 * fields are not touched.
	 */
	public void saveUser(UserEntity userEntity) {
		putString("pref_username", userEntity.getId());
		putString("pref_telno", userEntity.getPhone());
		putString("pref_nickname", userEntity.getDisplayName());
		putString("pref_cli_nonce", userEntity.getClientNonce());
		putLong("pref_cli_ts",userEntity.getClientTimestamp());
		putString("pref_srv_nonce", userEntity.getServerNonce());
		putLong("pref_srv_ts",userEntity.getServerTimestamp());
		putString("pref_token", userEntity.getToken());
		putInt("pref_pincode", userEntity.getPinCode());
		putString("pref_imei", userEntity.getImei());
		putString("pref_userid", userEntity.getUserId());
		putString("pref_decription", userEntity.getDescription());
		putString("pref_imageurl", userEntity.getAvatar());
	}
	/**
	 * Updates the cache and the stored key together, unlike the plain setter.
	 */
	public void saveImageDay(String imageDay) {
		setImageDay(imageDay);
		putString("pref_image_day",imageDay);
	}
	public String readImageDay() {
		// Refreshes the cache from storage before returning, so it reflects writes made elsewhere.
		setImageDay(getString("pref_image_day"));
		return getImageDay();
	}
	public UserEntity loadUserEntity() {
		UserEntity ret=null;
		// A missing or blank username gives null; for example "  " trims to length 0, so no entity
		// is built.
		if (getString("pref_username")!=null && getString("pref_username").trim().length()!=0) {
			ret= new UserEntity();
			ret.setId(getString("pref_username"));
			ret.setPhone(getString("pref_telno"));
			ret.setDisplayName(getString("pref_nickname"));
			// Missing timestamps and pin code come back as -1, and missing strings as null.
			ret.setClientTimestamp(getLong("pref_cli_ts"));
			ret.setClientNonce(getString("pref_cli_nonce"));
			ret.setImei(getString("pref_imei"));
			ret.setPinCode(getInt("pref_pincode"));
			ret.setServerNonce(getString("pref_srv_nonce"));
			ret.setServerTimestamp(getLong("pref_srv_ts"));
			ret.setToken(getString("pref_token"));
			ret.setUserId(getString("pref_userid"));
			ret.setDescription(getString("pref_decription"));
			ret.setAvatar(getString("pref_imageurl"));
		}
		return ret;
	}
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
	public boolean isActivated() {
		return activated;
	}
	public void setActivated(boolean activated) {
		this.activated = activated;
	}
	public String getLastTelno() {
		return lastTelno;
	}
	public void setLastTelno(String lastTelno) {
		this.lastTelno = lastTelno;
	}
	public long getLastTryTime() {
		return lastTryTime;
	}
	public void setLastTryTime(long lastTryTime) {
		this.lastTryTime = lastTryTime;
	}
	public int getChangeCount() {
		return changeCount;
	}
	public void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}
	public int getWaitingTime() {
		return waitingTime;
	}
	public void setWaitingTime(int waitingTime) {
		this.waitingTime = waitingTime;
	}
	public void setTelno(String telno) {
		this.telno = telno;
	}
	public String getImageDay() {
		return imageDay;
	}

	public void setImageDay(String imageDay) {
		this.imageDay = imageDay;
	}
}
