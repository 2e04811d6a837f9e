package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.request2.ShortPostRequest2;
import org.syrenia.sdk.wsclient.HttpMethod;

public class SearchPostRequest extends ShortPostRequest2 {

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
		super.requestKey = query + "#" + keywords + "#" + offset ;

	}


	@Override
	public String createBody() {

		JSONObject url = new JSONObject();
		try {
			url.put("auth", toUserJson());
			url.put("uagent", buildDeviceJson());
			url.put("count", getCount());
			url.put("offset", getOffset());
			url.put("keywords", getKeywords());
			return url.toString();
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
