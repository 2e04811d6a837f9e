/*
 * Handles the outcome of a request built by PostManager.allowComments to block or unblock comments
 * on a post. Every outcome releases the request, and subscribers receive the post id as the event
 * payload.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.request.BlockCommentsRequest;

/**
 * Posts EVENT_BLOCK_COMMENT from both onSuccess and onResult, so subscribers get the same event
 * either way. onRefreshed only unregisters.
 */
class BlockCommentCallback 
implements ResultCallback{
	final PostManager outer;
	private final BlockCommentsRequest mRequest;
	/**
	 * Post id from allowComments; it is the only payload subscribers get, so they cannot tell
	 * block from unblock by it.
	 */
	private final String mPostId;

	BlockCommentCallback(PostManager outer,
			BlockCommentsRequest request, String postId) {
		this.outer = outer;
		mRequest = request;
		mPostId = postId;
	}

	@Override
	public void onSuccess(Context context, Object data) {
		mRequest.unregister();
		EventBus.getInstance().post(PostEvent.EVENT_BLOCK_COMMENT, mPostId);		
	}

	@Override
	public void onRefreshed(Context context, Object data) {
		// No event here, so a refreshed outcome is silent to subscribers.
		mRequest.unregister();
	}

	@Override
	public void onResult(Context context, int httpResponseCode, Object data) {
		mRequest.unregister();
		EventBus.getInstance().post(PostEvent.EVENT_BLOCK_COMMENT, mPostId);
	}

}
