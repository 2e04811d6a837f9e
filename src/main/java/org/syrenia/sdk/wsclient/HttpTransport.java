/*
 * Performs one blocking HTTP call to a base URL plus a query and keeps the outcome for the caller
 * to read afterwards. execute checks connectivity first, then routes GET and DELETE to
 * requestNoBody and POST and PUT to requestWithBody, which sends the data as JSON. Each of the
 * four methods sets lastResult, so setBaseUrl must be called before execute and getLastResult read
 * after it. A null return means either no network or a failed call.
 */
package org.syrenia.sdk.wsclient;

import android.content.Context;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.syrenia.sdk.networkmanagement.NetworkUtils;

/**
 * WsClient makes one instance per request and reads the outcome through getLastResult after
 * execute.
 */
public class HttpTransport {
	private ErrorCode lastResult;
	private String lastResponse;
	private String baseUrl;
	private Context context;
	private int retries = 0;
	/**
	 * Used for the connect, write and read timeouts and for how long idle pooled connections are
	 * kept, 120 seconds each.
	 */
	private int timeoutSeconds = 120;
	private boolean secure;
	private String agentName;
	private final String agent = "examplesdk-android";

	/**
	 * @param context
	 */
	public HttpTransport(Context context) {
		this.context = context;
		setSecure(false);
		agentName = agent;
	}

	public final static MediaType jsonMediaType = MediaType
			.parse("application/json; charset=utf-8");

	public String execute(String query, String data, HttpMethod method) {
		String result = null;

		retries = 0;

		// Without a connection no request is built; the result stays null and lastResult records
		// the missing network.
		if (!NetworkUtils.isNetworkConnected(context)) {
			lastResult = ErrorCode.ERROR_INTERNET_NOT_AVAILABLE;
		} else {

			if (method == HttpMethod.GET)
				result = requestNoBody(query, "GET");
			else if (method == HttpMethod.DELETE)
				result = requestNoBody(query, "DELETE");
			else if (method == HttpMethod.POST)
				result = requestWithBody(query, data, "POST");
			else if (method == HttpMethod.PUT)
				result = requestWithBody(query, data, "PUT");
		}

		return result;
	}

	private String requestNoBody(String query, String method) {
		String result;
		Response resp;
		try {
			// A fresh client and connection pool are built on every call, so pooled connections
			// are not shared with other calls.
			OkHttpClient connection = new OkHttpClient.Builder()
					.connectTimeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS)
					.writeTimeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS)
					.readTimeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS)
					.connectionPool(
							new ConnectionPool(5, timeoutSeconds,
									java.util.concurrent.TimeUnit.SECONDS))
					.build();

			Request.Builder request = new Request.Builder()
					.url(baseUrl+query)
					.addHeader("Connection", "Close");

			if (method.equals("GET"))
				request.get();
			else if (method.equals("DELETE"))
				request.delete();

			resp = connection.newCall(request.build()).execute();
			// Any completed exchange counts as ERROR_OK whatever its HTTP status; only exceptions
			// such as timeouts, I/O errors or an invalid URL give ERROR_SERVER_NOT_AVAILABLE. If
			// reading the body throws, the catch replaces the ERROR_OK just set.
			lastResult = ErrorCode.ERROR_OK;
			result = resp.body().string();
			resp.close();
		}

		catch (Exception e) {
			e.printStackTrace();
			lastResult = ErrorCode.ERROR_SERVER_NOT_AVAILABLE;
			result = null;
		}
		return result;
	}

	private String requestWithBody(String query, String data, String method) {
		String result;
		Response resp;
		try {
			OkHttpClient connection = new OkHttpClient.Builder()
					.connectTimeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS)
					.writeTimeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS)
					.readTimeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS)
					.connectionPool(
							new ConnectionPool(5, timeoutSeconds,
									java.util.concurrent.TimeUnit.SECONDS))
					.build();

			// The body is always sent with the JSON media type declared above.
			RequestBody body = RequestBody.create(jsonMediaType, data);

			Request.Builder request = new Request.Builder()
					.url(baseUrl+ query)
					.method(method, body)
					.addHeader("Connection", "Close");

			resp = connection.newCall(request.build()).execute();
			lastResult = ErrorCode.ERROR_OK;
			result = resp.body().string();
			resp.close();
		}

		catch (Exception e) {
			e.printStackTrace();
			lastResult = ErrorCode.ERROR_SERVER_NOT_AVAILABLE;
			result = null;
		}
		return result;
	}

	public void setBaseUrl(String baseUrl) {
		// The query is appended to this value directly, with no separator added.
		this.baseUrl = baseUrl;
	}

	/**
	 * get the last error code. After each request, it is important to check the
	 * error code to verify if the request worked or not.
	 * 
	 * @return erro code set by last ws request
	 */
	public ErrorCode getLastResult() {
		// Stays null on a fresh instance if execute was given a null method, since no branch then
		// sets it.
		return lastResult;
	}

	/**
	 * @return the last response
	 */
	public String getLastResponse() {
		return lastResponse;
	}

	/**
	 * @param secure
	 *            the secure to set
	 */
	public void setSecure(boolean secure) {
		this.secure = secure;
	}

}
