/*
 * Keeps one process-wide receiver for connectivity broadcasts and passes each change on to the
 * registered ConnectionListener objects. getInstance(Context) must be called with a context before
 * any broadcast arrives. That call stores the application context, records the current state and
 * registers the receiver. onReceive then compares each new state with the last one and calls
 * resume or pause only when it changed.
 */
package org.syrenia.sdk.networkmanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity and tells every ConnectionListener: resume when the
 * network comes back, pause when it is lost.
 */
public class NetworkManager extends BroadcastReceiver {

	private static NetworkManager instance;
	/**
	 * Copy-on-write, so onReceive and removeListener iterate a snapshot while listeners are added
	 * or removed.
	 */
	private final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
	private Context context;
	private boolean connected;

	public static synchronized NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	/**
	 * A call with the application's context starts watching connectivity there.
	 */
	public static synchronized NetworkManager getInstance(Context context) {
		NetworkManager manager = getInstance();
		// Comparing application contexts means calls from different activities of one app register
		// the receiver only once.
		if (context != null && manager.context != context.getApplicationContext()) {
			manager.context = context.getApplicationContext();
			manager.connected = NetworkUtils.isNetworkConnected(manager.context);
			manager.context.registerReceiver(manager, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		return manager;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		boolean now = NetworkUtils.isNetworkConnected(context);
		// A repeated broadcast with an unchanged state, for example connected twice in a row,
		// reaches no listener.
		if (now == connected) {
			return;
		}
		connected = now;
		for (ConnectionListener listener : listeners) {
			if (now) {
				listener.resume();
			} else {
				listener.pause();
			}
		}
	}

	public void addListener(ConnectionListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes every listener with this name.
	 */
	public void removeListener(String name) {
		for (ConnectionListener listener : listeners) {
			if (name != null && name.equals(listener.getName())) {
				listeners.remove(listener);
			}
		}
	}
}
