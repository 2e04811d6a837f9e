package org.syrenia.sdk.core.messaging;

/**
 * Listeners are matched by getKey; adding one with an equal key replaces the earlier one.
 */
public interface MessageListener {

    /**
     * When a message has arrived
     */
    public void onMessage(MessageRequest request);

    /**
     * The key identifying this listener
     */
    public String getKey();

}
