/*
 * Reports a post to the "reportabuse" endpoint with a report type chosen by the caller. createBody
 * adds postId and reportType to the user and device JSON. parseResponse only records the reply
 * header and decides success, and errorCode is the only reply value this class exposes.
 */
package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class ReportAbuseRequest extends ApiRequest {


	// metodo manager
	private String type;
	private String postId;
	private String reportType;

	// header response
	private int errorCode;
	private String errorMessage;

	public ReportAbuseRequest(Context ctx) {
		super(ctx);
		method = HttpMethod.POST;
		query = "reportabuse";
		key = "reportabuse";
	}

	@Override
	public void execute() {
		// The request key is the fixed "reportabuse#" for every post and report type.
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
			// postId and reportType are sent as set, and JSONObject.put removes a key whose value
			// is null.
			body.put("postId", getPostId());
			body.put("reportType", getReportType());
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
	 * errcode is read first, so a reply that lacks errmsg, type or id still updates errorCode but
	 * returns false. The result is true only when errcode equals SUCCESS_CODE and indexOfEndpoint
	 * finds the type.
	 */
	public boolean parseResponse(String response) {
		boolean ok = false;
		JSONObject json = null;
		try {
			json = new JSONObject(response);
			errorCode = json.getInt("errcode");
			errorMessage = json.getString("errmsg");
			type = json.getString("type");
			requestId = (json.getString("id"));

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

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
