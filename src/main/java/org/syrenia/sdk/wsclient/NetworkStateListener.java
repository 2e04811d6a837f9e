package org.syrenia.sdk.wsclient;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Listens for key networking notifications. Requests that were scheduled while
 * the networking was not available wait in the retry queue; on start, stop and
 * resume they are queued back for processing without waiting for the timer.
 */
class NetworkStateListener implements ConnectionListener {

	private String tag;

	NetworkStateListener(WsClient wsClient) {
		owner = wsClient;
	}

	final WsClient owner;

	@Override
	public void setName(String name) {
		tag = name;

	}

	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void start() {
		// -1 matches WsClient's marker for requests parked while the network was missing, so they
		// are queued at once. Each attempt checks the network again.
		owner.expireRequests(-1);
	}

	@Override
	public void stop() {
		owner.expireRequests(-1);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		owner.expireRequests(-1);
	}
}
