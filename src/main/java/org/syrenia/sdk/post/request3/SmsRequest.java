package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class SmsRequest.
 */
public class SmsRequest extends ApiRequest {

	/** The user id. */
	private String userId;

	/**
	 * Instantiates a new sms request.
	 * 
	 * @param context
	 *            the context
	 */
	public SmsRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "sms";
		key = "sms";
	}

	/**
	 * Builds the request key as "sms#" plus the user id, so an id of "7" gives "sms#7" and an unset id gives
	 * "sms#null".
	 */
	@Override
	public void execute() {
		requestKey = query + "#" + userId;
	}

	/**
	 * If userId is null, the "userId" key is left out of the body. Returns null if the JSON cannot
	 * be built.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
			object.put("userId", userId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String createQuery() {
		return query;
	}

	/**
	 * Reads only the reply's errcode ("sms" is not among PostEndpoints' names). Returns false when
	 * it is missing or not the ack code.
	 */
	public boolean parseResponse(String response) {
		try {
			return new JSONObject(response).getInt("errcode") == PostEndpoints.SUCCESS_CODE;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets the user id.
	 *
	 * @param userId
	 *            the new user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
