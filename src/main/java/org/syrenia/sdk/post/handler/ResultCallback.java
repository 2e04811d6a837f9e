/*
 * Handler outcomes: onSuccess gets the parsed data, and onResult gets a result code and the
 * request.
 */
package org.syrenia.sdk.post.handler;

import android.content.Context;

public interface ResultCallback {
    public void onSuccess(Context context, Object data);

    public void onRefreshed(Context context, Object data);
    public void onResult(Context context, int resultCode, Object data);
}
