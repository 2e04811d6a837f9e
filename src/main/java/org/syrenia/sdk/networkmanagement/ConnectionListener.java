package org.syrenia.sdk.networkmanagement;

/**
 * This is the base interface for connection notification listener.
 */

public interface ConnectionListener {

    /**
     * The name can be read and written, so it is not fixed at construction.
     */
    String getName();

    void setName(String name);

    void start();

    void stop();

    void pause();

    void resume();

}
