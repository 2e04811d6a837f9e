package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class ActivationRequest extends ApiRequest {

	private String activationKey;
	private String type;
	private int errorCode;
	private String errorMessage;
	private String userId;
	
	public ActivationRequest(Context ctx) {
		super(ctx);
		method=HttpMethod.POST;
		query="activation";
		key="activation";
	}

	/**
	 * Only builds the request key from the activation key; nothing is sent here.
	 */
	@Override
	public void execute() {
		requestKey=query+"#"+this.activationKey;
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}

	@Override
	public String createBody() {
		JSONObject obj = new JSONObject();
		String str = null;
		try {
			obj.put("auth",this.toUserJson());
			obj.put("uagent", this.buildDeviceJson());
			// A null userId leaves the key out of the body.
			obj.put("userId", this.userId);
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
	 * Returns true only when errcode equals the success code and type names a known endpoint.
	 * A missing key ends the parse with false, but fields read before it keep their new values.
	 */
	public boolean parseResponse(String response) {
		boolean res=false;
		
		try
		{
			JSONObject object =new JSONObject(response);
			this.errorCode=object.getInt("errcode");
			this.errorMessage=object.getString("errmsg");
			
			this.type=object.getString("type");
			this.username=object.getString("username");
			this.requestId=object.getString("id");
			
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
	
	public void setUserId(String userId){
		this.userId=userId;
	}

}
