package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.core.store.KeyRegistry;
import org.syrenia.sdk.post.request.ReportAbuseRequest;

class CommentAddCallback
implements ResultCallback{
	final PostManager outer;
	private final ReportAbuseRequest mRequest;
	private final String mEntityId;

	CommentAddCallback(PostManager outer,
			ReportAbuseRequest request, String entityId) {
		this.outer = outer;
		mRequest = request;
		mEntityId = entityId;
	}

	/**
	 * Recording the id makes reportAbuse skip it from now on.
	 */
	@Override
	public void onSuccess(Context context, Object data) {
		mRequest.unregister();
		KeyRegistry.getInstance(outer.context).put(mEntityId);
	}

	@Override
	public void onRefreshed(Context context, Object data) {
	}

	/**
	 * Unregisters without recording the id, so reportAbuse will send it again.
	 */
	@Override
	public void onResult(Context context, int status, Object data) {
		mRequest.unregister();
	}

}
