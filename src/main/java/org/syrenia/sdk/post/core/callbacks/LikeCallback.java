/*
 * Cancels the ImageDayHandler started by PostManager.requestImageDay as soon as any of the three
 * outcomes arrives; it posts no event and keeps no result.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.impl.ImageDayHandler;

class LikeCallback
implements ResultCallback{
	final PostManager outer;
	private final ImageDayHandler mRequest;

	LikeCallback(PostManager outer,
			ImageDayHandler request) {
		this.outer = outer;
		mRequest = request;
	}

	@Override
	public void onSuccess(Context context, Object data) {
		// Cancel rather than unregister, unlike the other callbacks in this package.
		mRequest.cancel();
	}

	@Override
	public void onRefreshed(Context context, Object data) {
		mRequest.cancel();
	}

	@Override
	public void onResult(Context context, int status, Object data) {
		mRequest.cancel();
	}

}
