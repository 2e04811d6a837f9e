/*
 * Decouples producers from message processing through a blocking queue. enqueue adds requests, and
 * a background DispatchLoop thread started by the constructor takes each one and passes it to the
 * handler. When the handler returns true, the loop notifies each registered listener in list
 * order. Listeners are unique by key.
 */
package org.syrenia.sdk.core.messaging;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageDispatcher {

    //The handler
    MessageHandler handler = null;
    ArrayList<MessageListener> listeners = null;
    /**
     * Unbounded, so put does not wait for space and producers are not throttled.
     */
    BlockingQueue<MessageRequest> queue = new LinkedBlockingQueue<MessageRequest>();
    /**
     * Static, so every dispatcher and its loop thread share one flag.
     */
    static boolean running = false;

    public MessageDispatcher(Context context, MessageHandler handler) {
        this.listeners = new ArrayList<MessageListener>();
        this.handler = handler;
        // The loop thread sets the flag to true itself when it starts, so this reset must happen
        // before startThread.
        this.running = false;
        startThread();
    }

    /**
     * Removes a listener from the list
     *
     * @param key: The key of the listener
     */
    public synchronized void removeListener(String key) {
        // Stops at the first listener whose key matches, so with keys "a","b","a" only index 0 is
        // removed.
        for (int i = 0; i < this.listeners.size(); i++) {
            if (this.listeners.get(i).getKey().equals(key)) {
                this.listeners.remove(i);
                break;
            }
        }
    }

    /**
     * Adds a listener, replacing any listener with the same key
     */
    public synchronized void addListener(MessageListener listener) {
        // Removing first means a listener with an existing key is replaced and moved to the end of
        // the list.
        removeListener(listener.getKey());
        boolean exists = false;
        for (int i = 0; i < this.listeners.size(); i++) {
            if (this.listeners.get(i).getKey().equals(listener.getKey())) {
                exists = true;
                break;
            }
        }

        // Only add if not exists
        if (!exists) {
            this.listeners.add(listener);
        }
    }

    public synchronized void enqueue(MessageRequest request) {
        try {
            queue.put(request);
        } catch (InterruptedException e) {
            // If the thread is interrupted, the request is logged and not queued.
            e.printStackTrace();
        }
    }

    /**
     * Starts the dispatcher thread
     */
    public void startThread() {
        // Each call starts another loop thread that reads the same queue.
        Thread t = new Thread(new DispatchLoop(this));
        t.start();
    }

}
