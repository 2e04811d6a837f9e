package org.syrenia.sdk.wsclient;

import android.content.Context;

/**
 * Subclasses build the query and body. execute is called on every registration, before uniqueKey
 * is read.
 */
public abstract class WsRequest {

	protected Context context;
	protected String tag;
	protected HttpMethod method;
	protected String query;
	protected String body;
	protected ErrorCode lastError;
	protected String response;
	/**
	 * WsClient raises this before every attempt, so it is 1 after the first attempt.
	 */
	protected int retryCount = 0;
	protected String key;
	protected String uniqueKey;
	protected ErrorCode status;
	/**
	 * Holds the time of the last failure in ms, not a duration.
	 */
	protected long lastFailureTime;
	/**
	 * This is the delay in ms after that failure, or -1 to wait for network, or -2 to wait for
	 * battery.
	 */
	protected long retryDelay;

	public WsRequest(Context context) {
		super();
		setContext(context);
	}

	/**
	 * This value is copied into RequestRegistry. It prevents duplication by
	 * ignoring multiple calls with same unique key.
	 * 
	 * @return unique key, null disables duplication check, blank/empty key
	 *         should not be used
	 */
	public String getUniqueKey() {
		return uniqueKey;
	}

	public abstract void execute();

	@Override
	public String toString() {
		return "tag:" + tag + "\tWsType:" + method + "\tquery:" + query
				+ "\tbody:" + body;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @return the method
	 */
	public HttpMethod getMethod() {
		return method;
	}

	/**
	 * Rebuilds the query on every call, so createQuery runs several times per attempt and should
	 * give the same result each time.
	 */
	public String getQuery() {
		query = createQuery();
		return query;
	}

	/**
	 * The body is rebuilt the same way, through createBody on every call.
	 */
	public String getBody() {
		body = createBody();
		return body;
	}

	/**
	 * gets the result of last ws request submitted
	 * 
	 * @return the result
	 */
	public ErrorCode getLastError() {
		return lastError;
	}

	/**
	 * @param lastError
	 *            the lastError to set
	 */
	public void setLastError(ErrorCode lastError) {
		this.lastError = lastError;
	}

	/**
	 * @param response
	 *            the response to set
	 */
	public void setResponse(String response) {
		this.response = response;
	}

	public abstract String createQuery();

	public abstract String createBody();

	public String getKey() {
		return key;
	}

	/**
	 * @return the retryCount
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * increments the retryCount
	 */
	public void incrementRetryCount() {
		this.retryCount++;
	}

	/**
	 * @return the status
	 */
	public ErrorCode getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(ErrorCode status) {
		this.status = status;
	}

	/**
	 * @return the lastFailureTime
	 */
	public long getLastFailureTime() {
		return lastFailureTime;
	}

	/**
	 * @param lastFailureTime
	 *            the lastFailureTime to set
	 */
	public void setLastFailureTime(long lastFailureTime) {
		this.lastFailureTime = lastFailureTime;
	}

	/**
	 * @return the retryDelay
	 */
	public long getRetryDelay() {
		return retryDelay;
	}

	/**
	 * @param retryDelay
	 *            the retryDelay to set
	 */
	public void setRetryDelay(long retryDelay) {
		this.retryDelay = retryDelay;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

}
