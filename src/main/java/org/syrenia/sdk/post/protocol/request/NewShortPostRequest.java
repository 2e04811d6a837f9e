/*
 * Creates a short post through the "newshortpost" endpoint. The caller sets text and genre, and
 * createBody sends them with latitude and longitude (empty strings from the constructor) plus the
 * user and device JSON. parseResponse reads back the new post's id, so getPostId returns an id the
 * server assigned rather than an input.
 */
package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class NewShortPostRequest extends ApiRequest {


	// variabili response
	private String type;
	private int errorCode;
	private String errorMessage;
	/**
	 * Filled from the reply's "postId"; null until a reply carrying it is parsed.
	 */
	private String postId;

	// parametri da passare in post
	private String text;
	private String genre;

	private String latitude;
	private String longitude;

	public NewShortPostRequest(Context ctx) {
		super(ctx);
		latitude = "";
		longitude = "";
		method = HttpMethod.POST;
		query = "newshortpost";
		key = "newshortpost";
	}

	@Override
	public void execute() {
		// The request key is the same "newshortpost#" for every post, whatever its text or genre.
		super.requestKey = query + "#";
	}

	public int getErrorCode() {
		return errorCode;

	}

	@Override
	public String createBody() {

		JSONObject body = new JSONObject();
		try {
			body.put("auth", toUserJson());
			body.put("uagent", buildDeviceJson());
			body.put("text", getText());
			body.put("genre", getGenre());

			body.put("latitude", getLatitude());
			body.put("longitude", getLongitude());

			return body.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String createQuery() {
		return query;
	}

	/**
	 * Returns true only when errcode is SUCCESS_CODE and PostEndpoints knows the reply's type. The
	 * keys type, errcode, errmsg, id and postId must all be present. The first missing key throws,
	 * and the method returns false while keeping the fields already read.
	 */
	public boolean parseResponse(String response) {
		boolean ok = false;
		JSONObject json = null;
		try {
			json = new JSONObject(response);
			type = json.getString("type");
			errorCode = json.getInt("errcode");
			errorMessage = json.getString("errmsg");
			requestId = (json.getString("id"));
			postId = json.getString("postId");
			if ((errorCode == PostEndpoints.SUCCESS_CODE) &&
				PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
				ok = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return ok;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}


	public String getPostId() {
		return postId;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

}
