/*
 * Describes a POST to the "follow" query that carries the caller's auth and device JSON with a
 * friend id and a status, and reads the reply. friendId and status must be set before execute and
 * createBody. The first builds the request key and the second builds the JSON body. parseResponse
 * then records errcode, errmsg, id and type, and reports success only when PostEndpoints accepts
 * the code and type.
 */
package org.syrenia.sdk.post.net.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class FollowRequest extends ApiRequest {
		
	private String status;
	private String friendId;
	private String type;
	/**
	 * Stays 0 until a response is parsed, and after a failed parse it keeps whatever errcode was
	 * read before the failure.
	 */
	private int errorCode;
	private String errorMessage;
		
	public FollowRequest(Context ctx) {
		super(ctx);
		method=HttpMethod.POST;
		query="follow";
		key="follow";		
	}

	/**
	 * The request key is "follow#" plus friendId, so friendId "f1" gives "follow#f1".
	 */
	@Override
	public void execute() {
		requestKey=query+"#"+this.friendId;
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}


	@Override
	public String createBody() {
		JSONObject obj = new JSONObject();
		// Returned as null when a JSONException stops the body from being built.
		String str = null;
		try {
			obj.put("auth", this.toUserJson());
			obj.put("uagent", this.buildDeviceJson());
			// A null friendId or status is dropped by org.json's put, so that key does not appear
			// in the body.
			obj.put("friend", this.getFriendId());	
			obj.put("status", this.getStatusName());
			str = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public String createQuery() {
		return this.query;
	}

	/**
	 * Returns true only on the success code with a known endpoint type. A missing errmsg, id
	 * or type makes it false while errorCode already holds the server value.
	 */
	public boolean parseResponse(String response) {
		boolean res=false;
		
		try
		{
			JSONObject object =new JSONObject(response);
			this.errorCode=object.getInt("errcode");
			this.errorMessage=object.getString("errmsg");			
			this.requestId=object.getString("id");
			this.type=object.getString("type");
		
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

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getStatusName() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
