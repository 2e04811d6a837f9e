package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;

/**
 * Ignores every outcome. It is used where a request's result needs no handling, as in
 * loadCafe.
 */
class EmptyCallback
implements ResultCallback{
	final PostManager outer;

	EmptyCallback(PostManager outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(Context context, Object data) {
	}

	@Override
	public void onRefreshed(Context context, Object data) {
	}

	@Override
	public void onResult(Context context, int status, Object data) {
	}

}
