/*
 * Fixed after construction: the fields are final and readable only within
 * org.syrenia.sdk.wsclient.
 */
package org.syrenia.sdk.wsclient;

/**
 * A request in process, as kept by RequestRegistry.
 */
public class RequestEntry {

	final String key;
	final String query;
	final long timeMs;

	public RequestEntry(String key, String query, long timeMs) {
		this.key = key;
		this.query = query;
		this.timeMs = timeMs;
	}
}
