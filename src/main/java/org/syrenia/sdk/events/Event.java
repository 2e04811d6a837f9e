package org.syrenia.sdk.events;

/**
 * Marker for event keys. Listeners compare keys by identity.
 */
public interface Event {
}
