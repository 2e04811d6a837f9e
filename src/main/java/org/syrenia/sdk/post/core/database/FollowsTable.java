/*
 * Keeps followed users in FollowsEntityTbl of the shared post database, one row per entity id,
 * stored in col_username. addFollow skips ids already present, and isFollowing and removeFollow
 * match on that same column. The read methods hand back open cursors already moved to the first
 * row, which callers must close.
 */
package org.syrenia.sdk.post.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.syrenia.sdk.post.core.entity.FriendEntity;

public class FollowsTable extends PostDbHelper {
    private static FollowsTable instance;

    /**
     * Only the first call constructs the table; its arguments are ignored afterwards.
     */
    public static FollowsTable getInstance(Context context,
                                           String name,
                                           SQLiteDatabase.CursorFactory factory,
                                           int version) {
        if (instance == null)
            instance = new FollowsTable(context, name, factory, version);
        return instance;
    }

    /**
     * PostDbHelper replaces name and version with DatabaseHelper's static values.
     */
    public FollowsTable(Context context,
                        String name,
                        SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    public static String getCreateTableSql()
    {
        return "CREATE TABLE FollowsEntityTbl(col_id INTEGER PRIMARY KEY autoincrement," +
                "col_username TEXT," +
                "col_name TEXT," +
                "col_docid TEXT," +
                "col_imageurl TEXT," +
                "col_desc TEXT);";
    }

    /**
     * Entity fields go into differently named columns: id into col_username, imageUrl into
     * col_imageurl, description into col_desc, cursorId into col_docid. Read them back by those
     * columns. Returns 0 if the id is already present.
     */
    public synchronized long addFollow(FriendEntity follow)
    {
        if(isFollowing(follow.getId()))
            return 0L;

        ContentValues values = new ContentValues();
        values.put("col_username", follow.getId());
        values.put("col_name", follow.getName());
        values.put("col_imageurl",follow.getImageUrl());
        values.put("col_desc", follow.getDescription());
        values.put("col_docid", follow.getCursorId());

        return this.getDatabase().insert("FollowsEntityTbl", null, values);
    }

    /**
     * Pass the entity id here, since that is the value held in col_username.
     */
    public boolean isFollowing(String username)
    {
        String sql = "Select * FROM FollowsEntityTbl WHERE col_username = ?";
        // A null username becomes the text "null" through String.valueOf, so it matches only rows
        // holding that text.
        Cursor c = this.getDatabase().rawQuery(sql, new String[]{String.valueOf(username)});
        if(c != null) c.moveToFirst();
        int count = c.getCount();
        c.close();
        return count>0;
    }

    public Cursor getAll()
    {
        Cursor c = this.getDatabase().rawQuery("SELECT * FROM FollowsEntityTbl", null);
        if(c != null) c.moveToFirst();
        return c;
    }

    /**
     * Removes all rows whose col_username equals the id, the same column isFollowing checks.
     */
    public synchronized void removeFollow(String username)
    {
        String sql = "DELETE FROM FollowsEntityTbl WHERE col_username = ?;";
        this.getDatabase().execSQL(sql, new Object[]{String.valueOf(username)});
    }

    public Cursor queryPage(long start, long count, boolean desc){
        String sql = "";
        if(desc)
            sql += "SELECT * FROM FollowsEntityTbl  ORDER BY col_id DESC";
        else
            sql += "SELECT * FROM FollowsEntityTbl ";

        // Example: start 0, count 15 and desc false give the first 15 rows with no ORDER BY, so
        // their order is left to SQLite. desc true orders the newest col_id first.
        sql += " LIMIT "+count+" OFFSET "+start;

        Cursor c = this.getDatabase().rawQuery(sql, null);
        if(c != null) c.moveToFirst();
        return c;
    }

    public synchronized void clearAll(){
        SQLiteDatabase db = this.getDatabase();
        db.execSQL("DELETE FROM FollowsEntityTbl");
        // Deleting the sequence entry restarts col_id numbering at 1.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE name='FollowsEntityTbl'");
    }
}
