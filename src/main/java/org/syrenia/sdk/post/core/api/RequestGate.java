package org.syrenia.sdk.post.core.api;

import android.content.Context;

import org.syrenia.sdk.post.core.prefs.PrefsStore;
import org.syrenia.sdk.wsclient.RequestRegistry;
import org.syrenia.sdk.wsclient.WsClient;
import org.syrenia.sdk.wsclient.WsRequest;

public class RequestGate extends WsClient {

	/**
	 * Once pref_registered is 1, register and activation requests are dropped silently, their key
	 * freed. All other keys pass through.
	 */
	@Override
	protected void processRequest(WsRequest request) {
		if((request.getKey().equals("register") || request.getKey().equals("activation")) && PrefsStore.getInstance(getContext()).getInt("pref_registered") == 1) {
			RequestRegistry.getInstance().remove(request.getUniqueKey());
			return;
		}
		super.processRequest(request);
	}

	protected RequestGate(Context context) {
		super(context, false, 0);
	}

	private static RequestGate instance;

	/**
	 * One gate serves every queue name, so the name is not used.
	 */
	public static synchronized RequestGate getInstance(Context context, String queueName) {
		if (instance == null) {
			instance = new RequestGate(context.getApplicationContext());
		}
		return instance;
	}

	public void submit(WsRequest request) {
		enqueue(request);
	}

}
