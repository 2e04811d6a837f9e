/*
 * Enum constants are single instances, so comparing keys by identity works.
 */
package org.syrenia.sdk.events;

/**
 * Events of the SDK itself: the retry timer and the battery level.
 */
public enum EventType implements Event {
	EVENT_TIMER_RAISED,
	EVENT_LOW_BATTERY,
	EVENT_BATTERY_OK
}
