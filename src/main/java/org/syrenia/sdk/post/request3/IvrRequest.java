/*
 * Reuses SmsRequest as it is, except that it posts to the "ivr" query and uses the "ivr" key.
 */
package org.syrenia.sdk.post.request3;

import android.content.Context;

import org.syrenia.sdk.wsclient.HttpMethod;

public class IvrRequest extends SmsRequest {

	public IvrRequest(Context ctx) {
		super(ctx);
		method=HttpMethod.POST;
		query="ivr";
		key="ivr";
	}

}
