/*
 * Passes event bus timer events to the owning WsClient so that requests parked in its retry list
 * are rechecked on each timer tick.
 */
package org.syrenia.sdk.wsclient;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.events.EventType;

/**
 * This is used to receive ws client module specific events. Ex: timer event
 */
class ClientEventListener implements EventListener {

	final WsClient owner;
	private String tag;

	ClientEventListener(WsClient wsClient) {
		owner = wsClient;
	}

	@Override
	public void setName(String name) {
		tag = name;
	}

	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void onEvent(Event eventType, Object eventArg) {
		// The Integer argument becomes the expireRequests mode: any value releases requests whose
		// retry delay has passed, and -1 or -2 also release requests parked with that marker.
		if (eventType == EventType.EVENT_TIMER_RAISED) {
			owner.expireRequests((Integer) eventArg);
		}
	}

	@Override
	public void onEventUpdate(Event event, Object val) {
	}
}
