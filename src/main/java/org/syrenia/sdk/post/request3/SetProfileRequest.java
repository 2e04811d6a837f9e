package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class SetProfileRequest.
 */
public class SetProfileRequest extends ApiRequest {

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/** The profile. */
	private FriendEntity profile;

	/**
	 * Instantiates a new sets the profile request.
	 * 
	 * @param context
	 *            the context
	 */
	public SetProfileRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "setprofile";
		key = "setprofile";
	}

	/**
	 * The request key is always "setprofile#" and carries nothing from the profile.
	 */
	@Override
	public void execute() {
		requestKey = query + "#";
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
	 * Returns null if the JSON cannot be built. A profile value that is null leaves its key out.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			// setProfile must be called first. A null profile throws NullPointerException here,
			// and the JSONException catch does not stop it.
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
			object.put("nickname", profile.getName());
			object.put("imageUrl", profile.getImageUrl());
			object.put("description", profile.getDescription());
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
		// Returns true only when errcode equals the success code and indexOfEndpoint finds the
		// returned type. Any parse error gives false.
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
	 * Sets the profile.
	 *
	 * @param profile
	 *            the new profile
	 */
	public void setProfile(FriendEntity profile) {
		this.profile = profile;
	}
}
