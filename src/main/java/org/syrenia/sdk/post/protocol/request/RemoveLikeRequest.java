package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * Sends the same body and request key format and uses the same parsing as a like. Only the endpoint
 * is different, so the request key is "rmlike#" plus postId.
 */
public class RemoveLikeRequest extends LikeShortPostRequest {

	public RemoveLikeRequest(Context ctx) {
		super(ctx);
		method = HttpMethod.POST;
		query = "rmlike";
		key = "rmlike";
	}

}
