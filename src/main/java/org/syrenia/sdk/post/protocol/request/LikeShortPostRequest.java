/*
 * Sends a like for one post to the "likeshortpost" endpoint and reads back only the error code.
 * The body adds postId to the user and device JSON, and execute also uses postId in the request
 * key, so setPostId comes first.
 */
package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class LikeShortPostRequest extends ApiRequest {

	private String postId;
	private int errorCode;

	public LikeShortPostRequest(Context ctx) {
		super(ctx);
		method = HttpMethod.POST;
		query = "likeshortpost";
		key = "likeshortpost";
	}

	@Override
	public void execute() {
		// The request key is the query plus postId, for example "likeshortpost#p1".
		super.requestKey = query + "#" + postId;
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
			body.put("postId", getPostId());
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
	 * Both SUCCESS_CODE and CODE_ALREADY_DONE count as success, so liking a post that is already
	 * liked still returns true. The reply's type is not checked here. A missing errcode or text
	 * that cannot be parsed returns false.
	 */
	public boolean parseResponse(String response) {
		boolean ok = false;
		JSONObject json = null;
		try {
			json = new JSONObject(response);

			errorCode = json.getInt("errcode");

			if ((errorCode == PostEndpoints.SUCCESS_CODE) ||
				(errorCode == PostEndpoints.CODE_ALREADY_DONE)) {
				ok = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return ok;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

}
