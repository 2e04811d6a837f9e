package org.syrenia.sdk.post.misc;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class ImageDayRequest.
 */
public class ImageDayRequest extends ApiRequest {

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/** The image url. */
	private String imageUrl;

	/**
	 * Instantiates a new image day request.
	 * 
	 * @param context
	 *            the context
	 */
	public ImageDayRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "imageday";
		key = "imageday";
	}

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
	 * Only the auth and device blocks are sent. Returns null if they cannot be put.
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
			type = object.getString("type");
			errorCode = object.getInt("errcode");
			errorMessage = object.getString("errmsg");
			requestId = object.getString("id");
			// JSONObject.getString turns a JSON null into the text "null", so this check skips
			// both a JSON null and a literal "null". In either case imageUrl keeps its earlier
			// value.
			if (object.has("imageUrl")
					&& !object.getString("imageUrl").equals("null")) {
				imageUrl = object.getString("imageUrl");
			}
			// imageUrl is assigned before this check, so it can be set even when the method
			// returns false.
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
	 * Gets the image url.
	 *
	 * @return the image url
	 */
	public String getImageUrl() {
		return imageUrl;
	}
}
