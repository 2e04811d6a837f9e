package org.syrenia.sdk.post.misc;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class ShortUrlRequest.
 */
public class ShortUrlRequest extends ApiRequest {

	/**
	 * Gets the short url.
	 *
	 * @return the short url
	 */
	public String getShortUrl() {
		return shortUrl;
	}

	/** The short url. */
	private String shortUrl;

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/** The original url. */
	private String originalUrl;

	/**
	 * Instantiates a new short url request.
	 * 
	 * @param context
	 *            the context
	 */
	public ShortUrlRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "shorturl";
		key = "shorturl";
	}

	@Override
	public void execute() {
		// The request key places the original URL after the "#", and a null URL gives "shorturl#null".
		requestKey = query + "#" + originalUrl;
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
	 * The original URL is sent under the "url" key, and a null one is dropped from the JSON.
	 * Returns null if the JSON cannot be built.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
			object.put("url", getOriginalUrl());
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
			type = object.getString("type");
			requestId = object.getString("id");
			// The short URL is read last, so a response without "url" has already updated
			// errorCode, type and requestId before it fails and returns false.
			shortUrl = object.getString("url");
			// shortUrl is stored before this check, so getShortUrl can return a value while this
			// method returns false.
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
	 * Gets the original url.
	 *
	 * @return the original url
	 */
	public String getOriginalUrl() {
		return originalUrl;
	}

	/**
	 * Sets the original url.
	 *
	 * @param originalUrl
	 *            the new original url
	 */
	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}
}
