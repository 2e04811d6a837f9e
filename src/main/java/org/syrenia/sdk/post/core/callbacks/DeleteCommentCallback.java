/*
 * Completes a comment deletion started by PostManager.deleteComment. Both onSuccess and onResult
 * unregister the request and publish EVENT_COMMENT_DELETED with a "postId:commentId" payload, the
 * first as a normal post and the second through postError; onRefreshed leaves the request
 * registered.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.request.DeleteCommentRequest;

class DeleteCommentCallback
implements ResultCallback{
	final PostManager outer;
	private final DeleteCommentRequest mRequest;
	private final String mPostId;
	private final String mCommentId;

	DeleteCommentCallback(PostManager outer,
			DeleteCommentRequest request, String postId, String commentId) {
		this.outer = outer;
		mRequest = request;
		mPostId = postId;
		mCommentId = commentId;
	}

	@Override
	public void onSuccess(Context context, Object data) {
		mRequest.unregister();
		// Payload example: postId "p1" and commentId "c9" give "p1:c9", so subscribers split on
		// the first colon.
		EventBus.getInstance().post(PostEvent.EVENT_COMMENT_DELETED, mPostId+":"+mCommentId);		
	}

	@Override
	public void onRefreshed(Context context, Object data) {
	}

	@Override
	public void onResult(Context context, int status, Object data) {
		mRequest.unregister();
		// Same event key and payload as success, so subscribers tell the outcomes apart only by
		// the error channel.
		EventBus.getInstance().postError(PostEvent.EVENT_COMMENT_DELETED, mPostId+":"+mCommentId);		
	}

}
