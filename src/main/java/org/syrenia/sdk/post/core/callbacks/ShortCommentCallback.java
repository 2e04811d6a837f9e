/*
 * Finishes a comment submission from PostManager.addComment. Both onSuccess and onResult
 * unregister the request first and then publish EVENT_SHORT_COMMENT_ADDED, the first normally and
 * the second through postError; onRefreshed does nothing and leaves the request registered.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.request.NewCommentRequest;

/**
 * The id held here is the postId that addComment passes, and both events carry it.
 */
class ShortCommentCallback
implements ResultCallback{
	final PostManager outer;
	private final NewCommentRequest mRequest;
	private final String mPostId;

	ShortCommentCallback(PostManager outer,
			NewCommentRequest request, String postId) {
		this.outer = outer;
		mRequest = request;
		mPostId = postId;
	}

	@Override
	public void onSuccess(Context context, Object data) {
		mRequest.unregister();
		EventBus.getInstance().post(PostEvent.EVENT_SHORT_COMMENT_ADDED, mPostId);
	}

	@Override
	public void onRefreshed(Context context, Object data) {
	}

	@Override
	public void onResult(Context context, int status, Object data) {
		mRequest.unregister();
		// The same event key as success, so the channel, post or postError, is what marks the
		// failure.
		EventBus.getInstance().postError(PostEvent.EVENT_SHORT_COMMENT_ADDED, mPostId);
	}

}
