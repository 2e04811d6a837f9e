package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class ReportUserRequest.
 */
public class ReportUserRequest extends ApiRequest {

	/** The error code. */
	private int errorCode;

	/** The error message. */
	private String errorMessage;

	/** The type. */
	private String type;

	/** The abuser. */
	private String abuser;

	/** The report type. */
	private String reportType;

	/**
	 * Instantiates a new report user request.
	 * 
	 * @param context
	 *            the context
	 */
	public ReportUserRequest(Context context) {
		// Sets the shared request fields: a POST whose query and key are both "reportuser".
		super(context);
		method = HttpMethod.POST;
		query = "reportuser";
		key = "reportuser";
	}

	/**
	 * Builds the request key from the query, a "#" and the abuser. An abuser of "42" gives "reportuser#42",
	 * and an unset abuser gives "reportuser#null".
	 */
	@Override
	public void execute() {
		requestKey = query + "#" + getAbuser();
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
	 * Returns null if the JSON cannot be built. A null abuser or report type is left out of the
	 * body, because JSONObject.put drops null values.
	 */
	@Override
	public String createBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("auth", toUserJson());
			object.put("uagent", buildDeviceJson());
			object.put("abuser", getAbuser());
			object.put("reportType", getReportType());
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
		// Keys are read in order, so a missing key stops parsing and leaves the later fields as
		// they were. Success needs both the success code and a type that indexOfEndpoint finds.
		try {
			JSONObject object = new JSONObject(response);
			errorCode = object.getInt("errcode");
			errorMessage = object.getString("errmsg");
			requestId = object.getString("id");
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

	/**
	 * Gets the report type.
	 *
	 * @return the report type
	 */
	public String getReportType() {

		return reportType;
	}

	/**
	 * Sets the report type.
	 *
	 * @param reportType
	 *            the new report type
	 */
	public void setReportType(String reportType) {

		this.reportType = reportType;
	}

	/**
	 * Gets the abuser.
	 *
	 * @return the abuser
	 */
	public String getAbuser() {
		return abuser;
	}

	/**
	 * Sets the abuser.
	 *
	 * @param abuser
	 *            the new abuser
	 */
	public void setAbuser(String abuser) {
		this.abuser = abuser;
	}
}
