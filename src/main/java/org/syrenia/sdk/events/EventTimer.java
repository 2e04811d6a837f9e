/*
 * One daemon thread, made lazily and started once, sleeps and then posts on its own thread. As a
 * daemon, it does not keep the JVM alive.
 */
package org.syrenia.sdk.events;

/**
 * Raises EVENT_TIMER_RAISED every second with mode 0, so WsClient re-queues the
 * parked requests that are due.
 */
public class EventTimer extends Thread {

	private static EventTimer instance;
	private static final int INTERVAL_MS = 1000;

	public static synchronized EventTimer getInstance() {
		if (instance == null) {
			instance = new EventTimer();
			instance.setDaemon(true);
		}
		return instance;
	}

	@Override
	public synchronized void start() {
		if (!isAlive()) {
			super.start();
		}
	}

	@Override
	public void run() {
		while (true) {
			try {
				Thread.sleep(INTERVAL_MS);
				EventBus.getInstance().post(EventType.EVENT_TIMER_RAISED, Integer.valueOf(0));
			} catch (InterruptedException e) {
				// An interrupt is the only thing that ends the loop.
				return;
			} catch (Exception e) {
				// A failing listener is logged and the ticks go on.
				e.printStackTrace();
			}
		}
	}
}
