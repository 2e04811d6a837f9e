package org.syrenia.sdk.post.core.api;

import org.syrenia.sdk.post.core.prefs.PrefsStore;
import org.syrenia.sdk.wsclient.WsClient;
import org.syrenia.sdk.wsclient.WsRequest;

public class RequestGate extends WsClient {

	/**
	 * Once pref_registered is 1, register and activation requests are dropped silently. All other
	 * keys pass through.
	 */
	@Override
	protected void processRequest(WsRequest request) {
		if((request.getKey().equals("register") || request.getKey().equals("activation")) && PrefsStore.getInstance(getContext()).getInt("pref_registered") == 1) {
			return;
		}
		super.processRequest(request);
	}

	protected RequestGate() {
		super(null, false, 0);
	}

}
