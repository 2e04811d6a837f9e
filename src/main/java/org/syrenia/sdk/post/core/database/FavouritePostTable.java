/*
 * Stores favourite posts as rows of FavouritePostEntityTbl in the shared post database, looked up
 * by col_postid. addPost skips ids already present, and removal and checks match on the post id.
 * The read methods return open cursors already moved to the first row, which callers must close.
 * PostDbHelper.onCreate creates the table from getCreateTableSql.
 */
package org.syrenia.sdk.post.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

public class FavouritePostTable extends PostDbHelper {
    private static FavouritePostTable instance;

    /**
     * Builds the object on the first call only; later calls return it and ignore their arguments.
     */
    public static FavouritePostTable getInstance(Context context,
                                                 String name,
                                                 SQLiteDatabase.CursorFactory factory,
                                                 int version) {
        if (instance == null)
            instance = new FavouritePostTable(context, name, factory, version);
        return instance;
    }

    /**
     * PostDbHelper replaces name and version with DatabaseHelper.DATABASE_NAME and
     * DATABASE_VERSION, so only context and factory matter here.
     */
    public FavouritePostTable(Context context,
                              String name,
                              SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context, name, factory, version);
    }



    public static String getCreateTableSql()
    {
        return "CREATE TABLE FavouritePostEntityTbl(col_id INTEGER PRIMARY KEY autoincrement," +
                "col_author_id TEXT," +
                "col_author_name TEXT," +
                "col_author_image TEXT," +
                "col_text TEXT," +
                "col_docid TEXT," +
                "col_postid TEXT," +
                "col_date INTEGER," +
                "col_nlikes INTEGER," +
                "col_ncomments INTEGER);";
    }

    public synchronized long addPost(ShortPostEntity post)
    {
        // A post id already saved is not inserted again and 0 is returned; otherwise the result is
        // the row id from insert.
        if(isFavourite(post.getPostId())) return 0L;

        ContentValues values = new ContentValues();
        values.put("col_author_id", post.getAuthorId());
        values.put("col_author_name", post.getUserName());
        values.put("col_author_image", post.getUserImage());
        values.put("col_text",post.getText());
        values.put("col_date", post.getDate());
        values.put("col_docid", post.getId());
        // col_nlikes is filled from getStatus, so read that value back from this column.
        values.put("col_nlikes", post.getStatus());
        values.put("col_ncomments", post.getCommentCount());
        values.put("col_postid", post.getPostId());

        return this.getDatabase().insert("FavouritePostEntityTbl", null, values);
    }

    public boolean isFavourite(String post_id)
    {
        String sql = "Select * FROM FavouritePostEntityTbl WHERE col_postid = ?";
        // String.valueOf turns a null id into the text "null", which matches only rows holding
        // that text.
        Cursor c = this.getDatabase().rawQuery(sql, new String[]{String.valueOf(post_id)});
        if(c != null) c.moveToFirst();
        int count = c!=null?c.getCount():0;
        c.close();
        return count>0;
    }

    public Cursor getPostIds()
    {
        Cursor c = this.getDatabase().rawQuery("SELECT col_postid FROM FavouritePostEntityTbl", null);
        if(c != null) c.moveToFirst();
        return c;
    }

    public Cursor getAll()
    {
        Cursor c = this.getDatabase().rawQuery("SELECT * FROM FavouritePostEntityTbl", null);
        if(c != null) c.moveToFirst();
        return c;
    }

    public synchronized void removePost(String post_id)
    {
        String sql = "DELETE FROM FavouritePostEntityTbl WHERE col_postid = ?;";
        this.getDatabase().execSQL(sql, new Object[]{String.valueOf(post_id)});
    }

    public Cursor queryPage(long start, long count, boolean desc){
        String sql = "";
        if(desc)
            sql += "SELECT * FROM FavouritePostEntityTbl  ORDER BY col_id DESC";
        else
            sql += "SELECT * FROM FavouritePostEntityTbl ";

        // With start 20, count 10 and desc true this reads rows 21 to 30 counted from the newest
        // col_id. Without desc there is no ORDER BY, so page order is whatever SQLite returns.
        sql += " LIMIT "+count+" OFFSET "+start;

        Cursor c = this.getDatabase().rawQuery(sql, null);
        if(c != null) c.moveToFirst();
        return c;
    }

    public synchronized void clearAll(){
        SQLiteDatabase db = this.getDatabase();
        db.execSQL("DELETE FROM FavouritePostEntityTbl");
        // Resets the autoincrement counter so the next inserted row gets col_id 1 again.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE name='FavouritePostEntityTbl'");
    }

}
