/*
 * Callbacks that ListenerRegistry.dispatch invokes for each finished request; getName identifies
 * the listener for deduplication.
 */
package org.syrenia.sdk.wsclient;

public interface ResponseListener {

	void onResponse(WsRequest request, String response);

	void onError(WsRequest request);

	String getName();

}
