package org.syrenia.sdk.core.messaging;

import android.content.Context;

/**
 * Subclasses return true from handle to have the dispatcher pass the request to every listener.
 */
public abstract class MessageHandler {

    //Contains database manager instance
    protected DatabaseManager dbManager = null;
    //Contains the context of the application
    protected Context context = null;

    public MessageHandler(Context context) {
        this.context = context;
        // Every handler gets the same shared DatabaseManager; these arguments matter only if no
        // manager exists yet.
        this.dbManager = DatabaseManager.getInstance(this.context, null, null, DatabaseHelper.DATABASE_VERSION);
    }

    /**
     * Handles the request. Child classes should implement this method.
     */
    public abstract boolean handle(MessageRequest request);

}
