package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class TerminationRequest.
 */
public class TerminationRequest extends ApiRequest {

	/**
	 * Gets the error code.
	 *
	 * @return the error code
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/**
	 * Instantiates a new termination request.
	 * 
	 * @param context
	 *            the context
	 */
	public TerminationRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "termination";
		key = "termination";
	}

	/**
	 * No value from the request follows the "#", so the request key is always "termination#".
	 */
	@Override
	public void execute() {
		requestKey = query + "#";
	}

	/**
	 * The body holds only the auth and device blocks. Returns null if either cannot be put.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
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
		// A missing or mistyped key throws and makes the result false, keeping any fields already
		// set in this call. requestId is overwritten with the server's "id".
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
}
