package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.VisitProfileAction;

/**
 * Used by visitProfile. It only unregisters the request, on success or on result, and onRefreshed
 * does nothing.
 */
class BlockUserCallback
implements ResultCallback{
	final PostManager outer;
	private final VisitProfileAction mRequest;

	BlockUserCallback(PostManager outer, VisitProfileAction request) {
		this.outer = outer;
		mRequest = request;
	}

	@Override
	public void onSuccess(Context context, Object data) {
		mRequest.unregister();
	}

	@Override
	public void onRefreshed(Context context, Object data) {
	}

	@Override
	public void onResult(Context context, int httpStatusCode, Object data) {
		mRequest.unregister();
	}

}
