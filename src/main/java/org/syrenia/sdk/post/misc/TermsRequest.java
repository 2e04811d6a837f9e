package org.syrenia.sdk.post.misc;

import android.content.Context;

import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The Class TermsRequest.
 */
public class TermsRequest extends ApiRequest {

	/** The error code. */
	private int errorCode;

	/** The terms. */
	private String terms;

	/**
	 * Instantiates a new terms request.
	 * 
	 * @param context
	 *            the context
	 */
	public TermsRequest(Context context) {
		super(context);
		method = HttpMethod.GET;
		query = "terms";
		key = "terms";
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
	 * This request is a GET, so the body is an empty string instead of JSON.
	 */
	@Override
	public String createBody() {
		return "";
	}

	@Override
	public String createQuery() {
		return query;
	}

	/**
	 * Stores the raw response as the terms text.
	 *
	 * @param response
	 *            the response
	 * @return true on success
	 */
	public boolean parseResponse(String response) {
		try {
			// The response is stored unparsed, and the result is always true, even for a null or
			// empty response. No errcode is checked, so errorCode stays 0.
			setTerms(response);
			return true;
		} catch (Exception e) {
			// ignored
		}
		return false;
	}

	/**
	 * Gets the terms.
	 *
	 * @return the terms
	 */
	public String getTerms() {
		return terms;
	}

	/**
	 * Sets the terms.
	 *
	 * @param terms
	 *            the new terms
	 */
	public void setTerms(String terms) {
		this.terms = terms;
	}
}
