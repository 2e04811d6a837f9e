/*
 * Lazily created process-wide singleton. Once the instance exists, later getInstance calls return
 * it and ignore their arguments. The constructor keeps none of its parameters.
 */
package org.syrenia.sdk.core.messaging;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

    private static DatabaseManager instance = null;

    public static DatabaseManager getInstance(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (instance == null) {
            instance = new DatabaseManager(context, name, factory, version);
        }
        return instance;
    }

    public DatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    }

}
