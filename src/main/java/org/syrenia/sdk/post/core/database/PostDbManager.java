/*
 * Holds one shared object for each of the follows, favourite post and like tables, so callers can
 * reach all three through a single manager. The constructor fetches each table through its own
 * getInstance. Any other caller of those getInstance methods therefore receives the same objects.
 */
package org.syrenia.sdk.post.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.syrenia.sdk.core.messaging.DatabaseManager;

public class PostDbManager extends DatabaseManager{

    private static PostDbManager instance = null;
    /**
     * Only the first call builds the manager; later arguments are ignored.
     */
    public static PostDbManager getInstance(Context context,
                                             String name,
                                             SQLiteDatabase.CursorFactory factory,
                                             int version) {
        if (instance == null)
            instance = new PostDbManager(context, name, factory, version);
        return instance;
    }

    private FollowsTable followsTable;
    private FavouritePostTable favouritePostTable;
    private LikeTable likeTable;

    public PostDbManager(Context context,
                         String name,
                         SQLiteDatabase.CursorFactory factory,
                         int version) {
        super(context, name, factory, version);
        // Table objects already created by earlier getInstance calls are reused, so the arguments
        // here may not reach them.
        setFollowsTable(FollowsTable.getInstance(context, name, factory, version));
        setFavouritePostTable(FavouritePostTable.getInstance(context, name, factory, version));
        setLikeTable(LikeTable.getInstance(context, name, factory, version));
    }

    public FollowsTable getFollowsTable() {
        return followsTable;
    }

    /**
     * Replacing a table here affects only this manager, not the table's own singleton.
     */
    public void setFollowsTable(FollowsTable followsTable) {
        this.followsTable = followsTable;
    }

    public FavouritePostTable getFavouritePostTable() {
        return favouritePostTable;
    }

    public void setFavouritePostTable(FavouritePostTable favouritePostTable) {
        this.favouritePostTable = favouritePostTable;
    }

    public LikeTable getLikeTable() {
        return likeTable;
    }

    public void setLikeTable(LikeTable likeTable) {
        this.likeTable = likeTable;
    }
}
