/*
 * Base helper for the post tables. Every subclass opens the database named by DatabaseHelper's
 * static fields, and on first creation all three tables are built at once.
 */
package org.syrenia.sdk.post.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.syrenia.sdk.core.messaging.DatabaseHelper;

public class PostDbHelper extends DatabaseHelper {

    private static PostDbHelper instance = null;

    public PostDbHelper(Context context,
                        String name,
                        SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FollowsTable.getCreateTableSql());
        db.execSQL(FavouritePostTable.getCreateTableSql());
        db.execSQL(LikeTable.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
