/*
 * One lazily built instance that hands the shared PostRequestHandler to the MessageDispatcher base
 * class.
 */
package org.syrenia.sdk.post.core.database;

import android.content.Context;

import org.syrenia.sdk.core.messaging.MessageDispatcher;
import org.syrenia.sdk.core.messaging.MessageHandler;

public class PostDispatcher extends MessageDispatcher {

    private static PostDispatcher instance;
    public static PostDispatcher getInstance(Context context) {
        // The context given on the first call is the one the instance keeps.
        if (instance == null)
            instance = new PostDispatcher(context, PostRequestHandler.getInstance(context));
        return instance;
    }

    public PostDispatcher(Context context, MessageHandler handler) {
        super(context, handler);
    }
}
