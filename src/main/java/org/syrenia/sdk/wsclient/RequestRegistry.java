package org.syrenia.sdk.wsclient;

import java.util.HashMap;

/**
 * Keeps the requests in process by key, so duplicate keys are ignored.
 */
public class RequestRegistry {

	private static RequestRegistry instance;

	// map of <key,query> to ignore duplicates
	private HashMap<String, RequestEntry> entries = new HashMap<String, RequestEntry>();

	/**
	 * Every WsClient shares this registry, and all access is synchronized on this instance.
	 */
	public static synchronized RequestRegistry getInstance() {
		if (instance == null) {
			instance = new RequestRegistry();
		}
		return instance;
	}

	public RequestRegistry() {

		entries.clear();
	}

	public synchronized boolean contains(String key) {
		return entries.containsKey(key);

	}

	public synchronized void remove(String key) {

		entries.remove(key);

	}

	/**
	 * An existing entry for the same key is replaced.
	 */
	public synchronized void put(String key, RequestEntry val) {

		entries.put(key, val);

	}
}
