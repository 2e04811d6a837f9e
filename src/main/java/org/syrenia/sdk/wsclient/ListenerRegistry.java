/*
 * Holds response listeners in one process-wide list and passes every finished request to each of
 * them.
 */
package org.syrenia.sdk.wsclient;

import java.util.ArrayList;

public class ListenerRegistry {
	private static ListenerRegistry instance;
	private ArrayList<ResponseListener> listeners = new ArrayList<ResponseListener>();

	public static ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		return instance;

	}

	public synchronized void addListener(String tag, ResponseListener listener) {

		// check if it already exists
		for (int i = 0; i < listeners.size(); i++) {
			// Duplicates are judged by the listener's own name, not by tag, and the first listener
			// with a given name is the one kept.
			if (listeners.get(i).getName().equals(listener.getName())) {
				return;
			}
		}
		listeners.add(listener);

	}

	/**
	 * replaces existing listener regardless
	 * 
	 * @param tag
	 * @param listener
	 */
	public void replaceListener(String tag, ResponseListener listener) {

		// Because addListener keeps only the first listener per name, this replaces only when tag
		// equals the new listener's name; otherwise an older listener with that name stays and the
		// new one is dropped.
		removeListener(tag);
		addListener(tag, listener);
	}

	public synchronized void removeListener(String tag) {

		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i).getName().equals(tag)) {
				listeners.remove(i);
				break;
			}
		}
	}

	/**
	 * @param request
	 * @param response
	 * @param type
	 */
	public void dispatch(WsRequest request, String response, ResultType type) {
		// ERROR calls onError without the response text.
		for (int i = 0; i < listeners.size(); i++) {
			if (type == ResultType.RESPONSE) {
				listeners.get(i).onResponse(request, response);
			} else if (type == ResultType.ERROR) {
				listeners.get(i).onError(request);
			}
		}

	}
}
