package org.syrenia.sdk.post.misc;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class FeedbackRequest.
 */
public class FeedbackRequest extends ApiRequest {

	/**
	 * Instantiates a new feedback request.
	 * 
	 * @param context
	 *            the context
	 */
	public FeedbackRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "feedback";
		key = "feedback";
	}

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/** The text. */
	private String text;

	/** The network. */
	private String network;

	/**
	 * The request key carries no value from the request and is always "feedback#".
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
	 * text and network are sent as set, and a null one is left out of the JSON. Returns null if
	 * the JSON cannot be built.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
			object.put("text", getText());
			object.put("network", getNetwork());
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
			// type is read first here, so a response without "type" fails before errorCode is
			// touched, and the previous code stays readable.
			type = object.getString("type");
			errorCode = object.getInt("errcode");
			errorMessage = object.getString("errmsg");
			requestId = object.getString("id");
			// Both checks must pass: a non-success errcode and an unknown type each give false.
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
	 * Gets the network.
	 *
	 * @return the network
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * Sets the network.
	 *
	 * @param NETWORK
	 *            the new network
	 */
	public void setNetwork(String NETWORK) {
		network = NETWORK;
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 *
	 * @param text
	 *            the new text
	 */
	public void setText(String text) {
		this.text = text;
	}

}
