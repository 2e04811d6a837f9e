/*
 * Base for the SDK's API requests. It carries the user's identity (username, token) and the
 * device's identity, and turns each into a JSON object. buildDeviceJson is the only method here
 * that fills clientVersion, osInfo, deviceInfo and requestId, so those fields stay null until it
 * has run once.
 */
package org.syrenia.sdk.post.core.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.core.Api.ApiConfig;
import org.syrenia.sdk.core.Api.DeviceInfo;
import org.syrenia.sdk.core.util.CommonUtils;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.WsRequest;

public abstract class ApiRequest extends WsRequest {
	
	protected String clientVersion;
	protected String deviceInfo;
	protected String osInfo;
	protected String requestId;
	protected String username;
	protected String token = null;
	protected String requestKey;
	
	public ApiRequest(Context context) {
		super(context);
	}

	/**
	 * The unique key is requestKey alone, as the subclass built it.
	 */
	@Override
	public String getUniqueKey() {
		return requestKey;
	}

	@Override
	public String toString() {
		// tag, method, query and body are fields inherited from WsRequest.
		return "tag:" + tag + "\tWsType:" + method + "\tquery:" + query + "\tbody:" + body;
	}
	
	public JSONObject toUserJson() throws JSONException {
		JSONObject o = new JSONObject();
		// Android's JSONObject.put removes the key when the value is null. token stays null until
		// setToken is called, so by default the object has no token key, and likewise no username
		// key.
		o.put("username", username);
		o.put("token", token);
		return o;
	}
	
	/**
	 * Recomputes every device field as a side effect and takes a fresh nextId() on each call. os
	 * is "<platform>:<osVersion>" and device is "<manufacturer>:<model>".
	 */
	public JSONObject buildDeviceJson() throws JSONException {
		osInfo = ApiConfig.getPlatform(getContext()) + ":" + DeviceInfo.getInstance().getOsVersion();
		deviceInfo = DeviceInfo.getInstance().getManufacturer() + ":" + DeviceInfo.getInstance().getModel();
		clientVersion = ApiConfig.getClientVersion(getContext());
		requestId = new CommonUtils().nextId() + "";
		JSONObject o = new JSONObject();
		o.put("clientVersion", clientVersion);
		o.put("os", osInfo);
		o.put("device", deviceInfo);
		o.put("id", requestId);
		// domain is read from AppConfig's static field on each call, so a change there shows up in
		// the next object built.
		o.put("domain", AppConfig.domain);
		return o;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setToken(String token) {
		this.token = token;
	}

	public String getClientVersion() {
		// Returns null until buildDeviceJson has been called.
		return clientVersion;
	}
}
