/*
 * Records liked post ids, one row each, in LikeEntityTbl of the shared post database. addLike
 * skips ids already stored, and isLiked and removeLike match on col_postid. The read methods
 * return open cursors already moved to the first row, which callers must close.
 */
package org.syrenia.sdk.post.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LikeTable extends PostDbHelper {
    private static LikeTable instance;

    /**
     * The first call creates the table object; later arguments have no effect.
     */
    public static LikeTable getInstance(Context context,
                                        String name,
                                        SQLiteDatabase.CursorFactory factory,
                                        int version) {
        if (instance == null)
            instance = new LikeTable(context, name, factory, version);
        return instance;
    }

    public LikeTable(Context context,
                     String name,
                     SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, name, factory, version);
    }

    public static String getCreateTableSql()
    {
        return "CREATE TABLE LikeEntityTbl(col_id INTEGER PRIMARY KEY autoincrement," +
                "col_postid TEXT);";
    }

    public synchronized long addLike(String postid)
    {
        // A duplicate id returns 0 without inserting; a new id returns the row id from insert.
        if(isLiked(postid)) return 0L;

        ContentValues values = new ContentValues();
        values.put("col_postid", postid);

        return this.getDatabase().insert("LikeEntityTbl", null, values);
    }

    public boolean isLiked(String postid)
    {
        String sql = "Select * FROM LikeEntityTbl WHERE col_postid = ?";
        // A null id is passed as the text "null" via String.valueOf.
        Cursor c = this.getDatabase().rawQuery(sql, new String[]{String.valueOf(postid)});
        if(c != null) c.moveToFirst();
        int count = c.getCount();
        c.close();
        return count>0;
    }

    public Cursor getPostIds()
    {
        Cursor c = this.getDatabase().rawQuery("SELECT col_postid FROM LikeEntityTbl", null);
        if(c != null) c.moveToFirst();
        return c;
    }

    public Cursor getAll()
    {
        Cursor c = this.getDatabase().rawQuery("SELECT * FROM LikeEntityTbl", null);
        if(c != null) c.moveToFirst();
        return c;
    }

    public synchronized void removeLike(String postid)
    {
        String sql = "DELETE FROM LikeEntityTbl WHERE col_postid = ?;";
        this.getDatabase().execSQL(sql, new Object[]{String.valueOf(postid)});
    }

    public Cursor queryPage(long start, long count, boolean desc){
        String sql = "";
        if(desc)
            sql += "SELECT * FROM LikeEntityTbl  ORDER BY col_postid DESC";
        else
            sql += "SELECT * FROM LikeEntityTbl ";

        // Example: start 5 and count 5 return at most the sixth to tenth rows of that order.
        sql += " LIMIT "+count+" OFFSET "+start;

        Cursor c = this.getDatabase().rawQuery(sql, null);
        if(c != null) c.moveToFirst();
        return c;
    }

    public synchronized void clearAll(){
        SQLiteDatabase db = this.getDatabase();
        db.execSQL("DELETE FROM LikeEntityTbl");
        // Resets the autoincrement counter so col_id restarts at 1.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE name='LikeEntityTbl'");
    }
}
