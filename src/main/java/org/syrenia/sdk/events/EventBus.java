/*
 * Process-wide listener registry. Listeners join with addListener and leave by name or by
 * reference, and each post walks them in the order they were added. The copy-on-write list lets
 * listeners join or leave during a delivery without disturbing it.
 */
package org.syrenia.sdk.events;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers events synchronously on the posting thread to every listener.
 * post reaches onEvent; postError reaches onEventUpdate.
 */
public class EventBus {

	private static EventBus instance;
	private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

	public static synchronized EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes every listener with this name.
	 */
	public void removeListener(String name) {
		for (EventListener listener : listeners) {
			// The loop runs over a snapshot, so removing inside it is allowed. A null name removes
			// nothing.
			if (name != null && name.equals(listener.getName())) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Removes only this listener, not others that share its name.
	 */
	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	public void post(Event event, Object arg) {
		for (EventListener listener : listeners) {
			// A listener that throws stops delivery to the listeners after it, and the exception
			// reaches the caller of post.
			listener.onEvent(event, arg);
		}
	}

	public void postError(Event event, Object arg) {
		for (EventListener listener : listeners) {
			listener.onEventUpdate(event, arg);
		}
	}
}
