package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class VisitProfileRequest.
 */
public class VisitProfileRequest extends ApiRequest {

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/** The friend. */
	private String friend;

	/** The action. */
	private String action;

	/**
	 * Instantiates a new visit profile request.
	 * 
	 * @param context
	 *            the context
	 */
	public VisitProfileRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "visitprofile";
		key = "visitprofile";
	}

	/**
	 * The request key ends with the friend, so a friend of "bob" gives "visitprofile#bob" and an unset friend
	 * gives "visitprofile#null".
	 */
	@Override
	public void execute() {
		requestKey = query + "#" + getFriend();
	}

	/**
	 * Gets the error code.
	 *
	 * @return the error code
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * friend and action are sent as set, and either one left null is dropped from the JSON.
	 * Returns null if the JSON cannot be built.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
			object.put("friend", getFriend());
			object.put("action", getAction());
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
	 * Parses the server response.
	 *
	 * @param response
	 *            the response
	 * @return true on success
	 */
	public boolean parseResponse(String response) {
		// Fields are filled in key order. A missing key throws, leaves the remaining fields
		// unchanged and makes the result false. A success code with a type unknown to
		// PostEndpoints also returns false.
		try {
			JSONObject object = new JSONObject(response);
			errorCode = object.getInt("errcode");
			errorMessage = object.getString("errmsg");
			requestId = object.getString("id");
			type = object.getString("type");
			if (errorCode == PostEndpoints.SUCCESS_CODE && PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// ignored
		}
		return false;
	}

	/**
	 * Gets the friend.
	 *
	 * @return the friend
	 */
	public String getFriend() {
		return friend;
	}

	/**
	 * Sets the friend.
	 *
	 * @param friend
	 *            the new friend
	 */
	public void setFriend(String friend) {
		this.friend = friend;
	}

	/**
	 * Gets the action.
	 *
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Sets the action.
	 *
	 * @param action
	 *            the new action
	 */
	public void setAction(String action) {
		this.action = action;
	}
}
