package org.syrenia.sdk.post.misc;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class ExceptionRequest.
 */
public class ExceptionRequest extends ApiRequest {

	/**
	 * Instantiates a new exception request.
	 * 
	 * @param context
	 *            the context
	 */
	public ExceptionRequest(Context context) {
		super(context);
		method = HttpMethod.POST;
		query = "exception";
		key = "exception";
	}

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/** The network. */
	private String network;

	/** The text. */
	private String text;

	/** The package name. */
	private String packageName;

	@Override
	public void execute() {
		// The request key ends with the package name, so "com.example.app" gives "exception#com.example.app"
		// and an unset name gives "exception#null".
		requestKey = query + "#" + packageName;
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
	 * The package name is sent under the key "package". Any of text, network or package left null
	 * is omitted from the JSON. Returns null if the JSON cannot be built.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
			object.put("text", getText());
			object.put("network", getNetwork());
			object.put("package", getPackageName());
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
			// type is read before errcode, so a missing "type" stops parsing with every field left
			// from the previous call.
			type = object.getString("type");
			errorCode = object.getInt("errcode");
			errorMessage = object.getString("errmsg");
			requestId = object.getString("id");
			// Returns true only for the success code together with a type that indexOfEndpoint
			// finds. Every parse failure returns false.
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

	/**
	 * Gets the package name.
	 *
	 * @return the package name
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Sets the package name.
	 *
	 * @param packageName
	 *            the new package name
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
