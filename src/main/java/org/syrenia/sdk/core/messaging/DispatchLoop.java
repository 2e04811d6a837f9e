package org.syrenia.sdk.core.messaging;

import android.os.Looper;

class DispatchLoop implements Runnable {

    //The dispatcher
    final MessageDispatcher dispatcher;

    DispatchLoop(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Runs the loop
     */
    public void run() {
        dispatcher.running = true;
        // Prepares a Looper so handlers and listeners can create Android Handlers on this thread;
        // each loop gets a fresh thread, since preparing twice on one thread throws.
        Looper.prepare();
        while (dispatcher.running) {
            try {
                // Take one from the queue
                MessageRequest request = dispatcher.queue.take();

                /*
                 * No data to deal with
                 */
                if (request == null) {
                    continue;
                }

                // Retrieve the result from the handler
                boolean result = dispatcher.handler.handle(request);

                /*
                 * Only if result is true notify the listeners
                 */
                if (result == true) {
                    // Deliver to listeners
                    for (int i = 0; i < dispatcher.listeners.size(); i++) {
                        dispatcher.listeners.get(i).onMessage(request);
                    }
                }

            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } catch (Exception e) {
                // Catching inside the loop keeps the thread alive after a failing handler or
                // listener; the remaining listeners for that request are skipped.
                e.printStackTrace();
            }
        }
    }
}
