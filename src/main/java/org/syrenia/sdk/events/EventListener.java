/*
 * Implemented by EventBus subscribers. The name is what removeListener(String) matches on.
 */
package org.syrenia.sdk.events;

public interface EventListener {

	void setName(String name);

	String getName();

	void onEvent(Event event, Object arg);

	void onEventUpdate(Event event, Object arg);
}
