package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class UploadUserImageRequest.
 */
public class UploadUserImageRequest extends ApiRequest {

	/**
	 * Gets the file id.
	 *
	 * @return the file id
	 */
	public String getFileId() {
		return fileId;
	}

	/** The file id. */
	private String fileId;

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/**
	 * Instantiates a new upload user image request.
	 * 
	 * @param context
	 *            the context
	 */
	public UploadUserImageRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "upusrimg";
		key = "upusrimg";
	}

	/**
	 * Unlike the other requests, the request key is cleared to null instead of being built from the query.
	 */
	@Override
	public void execute() {
		requestKey = null;
	}

	/**
	 * Only the auth and device blocks are sent. Returns null if either cannot be put.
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
		try {
			JSONObject object = new JSONObject(response);
			errorCode = object.getInt("errcode");
			errorMessage = object.getString("errmsg");
			requestId = object.getString("id");
			// A response without "fileId" throws and gives false, even when errcode signals
			// success. Fields read before the failing key, fileId included, keep their new values.
			fileId = object.getString("fileId");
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
