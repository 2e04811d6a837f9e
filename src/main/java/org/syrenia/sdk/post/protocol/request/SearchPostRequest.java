/*
 * Builds the POST request for the "searchpost" endpoint, paging by a numeric offset. createBody
 * sends auth, device JSON, count from the parent list request, offset and keywords. execute
 * derives the request key from keywords and offset.
 */
package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.request2.ShortPostListRequest;
import org.syrenia.sdk.wsclient.HttpMethod;

public class SearchPostRequest extends ShortPostListRequest {

	private String keywords;
	private int offset;

	public SearchPostRequest(Context ctx) {
		super(ctx);
		method = HttpMethod.POST;
		query = "searchpost";
		key = "searchpost";
	}

	@Override
	public void execute() {
		// For keywords "cats" and offset 20 the key is "searchpost#cats#20". Unset keywords and
		// offset give "searchpost#null#0".
		super.requestKey = query + "#" + keywords + "#" + offset ;

	}


	@Override
	public String createBody() {

		JSONObject body = new JSONObject();
		try {
			body.put("auth", toUserJson());
			body.put("uagent", buildDeviceJson());
			body.put("count", getCount());
			// Unlike the hashtag request, lastId and refresh are not sent; offset carries the
			// paging.
			body.put("offset", getOffset());
			body.put("keywords", getKeywords());
			return body.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
