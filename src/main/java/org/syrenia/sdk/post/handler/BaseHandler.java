package org.syrenia.sdk.post.handler;

import android.content.Context;

public class BaseHandler {

	protected Context context;

	/**
	 * Subclasses use it without null checks; set it before sending.
	 */
	protected ResultCallback callback;

	public BaseHandler(Context context) {
		this.setContext(context);
	}

	public void setContext(Context context) {
		this.context = context;

	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * A hook like the handlers' onMessage and onCancel: the handler keeps its own tag, which its
	 * listener name and reply filter rest on.
	 */
	public void setTag(String tag) {
	}

}
