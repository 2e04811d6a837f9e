/*
 * Wraps SQLiteOpenHelper so that one writable database handle is opened on demand and reused. That
 * handle is dropped on close so the next request opens a fresh one. The name and version come from
 * the static fields, so those fields must be set before construction.
 */
package org.syrenia.sdk.core.messaging;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Context
    protected Context context = null;

    // Version information
    public static int DATABASE_VERSION = 1;
    /**
     * With a null name, SQLiteOpenHelper uses an in-memory database that is not kept on disk.
     */
    public static String DATABASE_NAME = null;

    //further instances
    private static DatabaseHelper instance = null;

    // The database
    protected SQLiteDatabase database = null;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The static DATABASE_NAME and DATABASE_VERSION are passed to the superclass, and the name
        // and version arguments are not used.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the writable database, opening it on first use and again after close
     */
    public SQLiteDatabase getDatabase() throws SQLException {
        // Caches the handle so that repeated calls return the same connection instead of asking
        // the helper again.
        if (database == null) {
            database = this.getWritableDatabase();
        }
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
            // Clearing the field lets getDatabase reopen after close.
            database = null;
        }
    }


}
