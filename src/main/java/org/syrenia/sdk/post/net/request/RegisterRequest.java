/*
 * Carries the registration call. The client supplies a nickname, nonce, timestamp, IMEI and
 * serial, and the reply returns a server nonce, a server timestamp and a user id. execute
 * concatenates identity and device fields into the request key, and createBody sends the client
 * values with the auth and uagent objects from toUserJson and buildDeviceJson. parseResponse
 * stores the server values, which the getters then expose.
 */
package org.syrenia.sdk.post.net.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class RegisterRequest extends ApiRequest{
	
	private String nickname;
	private String imei;
	private String serial;
	/**
	 * Sent as a JSON number and also appended as decimal digits in the request key.
	 */
	private long clientTimestamp;
	private String clientNonce;
	private String type;	
	
	/**
	 * serverNonce, serverTimestamp and userId are filled only by parseResponse and stay null or 0
	 * until a reply with these keys is read.
	 */
	private String serverNonce;
	private long serverTimestamp;	
	private String userId;
	
	private int errorCode;
	private String errorMessage;
	
	private String osVersion;
	private String appVersion;
	private String deviceModel;	

	public RegisterRequest(Context ctx){
		super(ctx);
		method=HttpMethod.POST;
		query="register";
		key="register";
	}
	
	/**
	 * Returns the errcode of the last parsed reply, or 0 if none was parsed.
	 */
	public int getErrorCode(){
		return this.errorCode;
	}	
	
	public String getNickname(){
		return this.nickname;
	}
	
	public void setNickname(String nickname){
		this.nickname=nickname;
	}
	
	public long getClientTimestamp(){
		return this.clientTimestamp;
	}
	
	public void setClientTimestamp(long clientTimestamp){
		this.clientTimestamp=clientTimestamp;
	}
	
	public String getImei(){
		return this.imei;
	}
	
	public void setImei(String imei){
		this.imei=imei;
	}	
	
	public String getDeviceModel(){
		return this.deviceModel;
	}
	
	public String getOsVersion(){
		return this.osVersion;
	}
	
	@Override
	public String getClientVersion(){
		return this.appVersion;
	}	
	
	public String getUserId(){
		return this.userId;
	}
	
	public String getClientNonce(){
		return this.clientNonce;
	}
	
	public void setClientNonce(String nonce){
		this.clientNonce=nonce;
	}
	
	public String getServerNonce(){
		return this.serverNonce;
	}
	
	public long getServerTimestamp(){
		return this.serverTimestamp;
	}
	
	public void setSerial(String serial){
		this.serial=serial;
	}	
	
	/**
	 * Fields are joined with no separator, and null fields print as "null". Username "u1",
	 * nickname "bob", clientNonce "n9", clientTimestamp 42 and imei "35" start the request key as
	 * "register#u1bobn94235".
	 */
	@Override
	public void execute() {
		requestKey=query+"#"+this.username+this.nickname+
				this.clientNonce+this.clientTimestamp+
				this.imei+
				this.deviceModel+this.osVersion+this.appVersion;		
	}
	
	@Override
	public String createBody() {
		// A JSONException from any put is only logged, and the method then returns null.
		JSONObject obj = new JSONObject();
		String str = null;
		try {
			obj.put("auth", this.toUserJson());
			obj.put("uagent", this.buildDeviceJson());
			obj.put("nickname", this.nickname);
			obj.put("clientNonce", this.clientNonce);
			obj.put("clientTimestamp", this.clientTimestamp);
			obj.put("imei", this.imei);		
			// serial is sent in the body but is not part of the request key built by execute, so
			// two requests that differ only in serial share a key.
			obj.put("serial", this.serial);
			str = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public String createQuery() {
		return query;		
	}

	/**
	 * Returns true only on the success code with a known endpoint type. serverNonce,
	 * serverTimestamp and userId are all required; a missing one returns false, but the values
	 * read before it stay set.
	 */
	public boolean parseResponse(String response) {
		boolean res=false;
		try{
			// A response that is not a JSON object makes this constructor throw, so the method
			// returns false without changing any field.
			JSONObject object =new JSONObject(response);
			this.errorCode=object.getInt("errcode");
			this.errorMessage=object.getString("errmsg");			
			this.type=object.getString("type");
			this.requestId=object.getString("id");
			this.serverNonce=object.getString("serverNonce");
			this.serverTimestamp=object.getLong("serverTimestamp");
			this.userId=object.getString("userId");			
			if (this.errorCode!=PostEndpoints.SUCCESS_CODE ||
					PostEndpoints.getInstance().indexOfEndpoint(this.type)<=-1){
				res=false;			
			}else{
				res=true;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Exception e){
			
		}
		
		return res;		
	}


}
