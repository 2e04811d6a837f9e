/*
 * Executes database requests against the follows, favourite post and like tables, all reached
 * through the shared PostDbManager. handle reads the request's type and action and casts its data
 * to the entity the table expects. It then calls the matching table method and, for loads, stores
 * the resulting cursor back on the request for the caller to read.
 */
package org.syrenia.sdk.post.core.database;

import android.content.Context;

import org.syrenia.sdk.core.messaging.MessageHandler;
import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * The request type picks the table (1 follows, 2 favourite posts, 3 likes) and the action code picks
 * the action. Loads read a page when isPaged is set: getOffset is the offset,
 * getCount the row count and isDescending the descending flag. Cursors set on the request are
 * open, and the receiver must close them.
 */
public class PostRequestHandler extends MessageHandler {

    /**
     * Built once in the constructor; all three table objects come from it.
     */
    private PostDbManager postDbManager;

    private static PostRequestHandler instance;

    public static PostRequestHandler getInstance(Context context){
        if(instance == null){
            instance = new PostRequestHandler(context);
        }
        return instance;
    }


    public PostRequestHandler(Context context) {
        super(context);
        // The null name and factory go to PostDbManager; the table helpers take their name and
        // version from DatabaseHelper's static fields anyway.
        postDbManager = PostDbManager.getInstance(context, null, null, PostDbHelper.DATABASE_VERSION);
    }

    @Override
    public boolean handle(MessageRequest request)
    {
        // type 1: follows
        if(request.getType() == 1){
            // action 8: save a whole array of follows
            if(request.getAction() == 8){
                // Data must be a FriendEntity array here. addFollow skips ids already stored one
                // by one, so an array with a repeated id saves it once.
                FriendEntity[] follows = (FriendEntity[])request.getData();
                for(int i=0;i<follows.length;i++)
                    postDbManager.getFollowsTable().addFollow(follows[i]);
                return true;
            }

            // This cast runs before the switch for every other action, so data must be a
            // FriendEntity or null. Null works only for load and clear, since save and remove read
            // its fields.
            FriendEntity follows = (FriendEntity)request.getData();
            switch(request.getAction()){
                case 1: // save
                    postDbManager.getFollowsTable().addFollow(follows);
                    break;
                case 3: // remove
                    // Removal matches the entity id against col_username, the column addFollow
                    // stored it in.
                    postDbManager.getFollowsTable().removeFollow(follows.getId());
                    break;
                case 4: // load
                    if(request.isPaged())
                        request.setCursor(postDbManager.getFollowsTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(postDbManager.getFollowsTable().getAll());
                    break;
                case 5: // clear, then load the emptied table
                    // Clearing also resets col_id numbering, so rows saved afterwards start at id
                    // 1.
                    postDbManager.getFollowsTable().clearAll();
                    if(request.isPaged())
                        request.setCursor(postDbManager.getFollowsTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(postDbManager.getFollowsTable().getAll());
                    break;
            }
        }else if(request.getType() == 2){ // favourite posts
            // As with follows, the cast precedes the switch; load and clear accept null data, save
            // and remove do not.
            ShortPostEntity item = (ShortPostEntity)request.getData();
            switch(request.getAction()){
                case 1: // save
                    postDbManager.getFavouritePostTable().addPost(item);
                    break;
                case 3: // remove
                    postDbManager.getFavouritePostTable().removePost(item.getPostId());
                    break;
                case 4: // load
                    if(request.isPaged())
                        request.setCursor(postDbManager.getFavouritePostTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(postDbManager.getFavouritePostTable().getAll());
                    break;
                case 5: // clear
                    // Unlike follows, clearing favourites sets no cursor on the request.
                    postDbManager.getFavouritePostTable().clearAll();
                    break;
                case 7: // post ids only
                    // Returns every stored post id with no paging, even when isPaged is set.
                    request.setCursor(postDbManager.getFavouritePostTable().getPostIds());
                    break;
            }
        }else if(request.getType() == 3){ // likes
            // Likes carry only the post id string as data.
            String item = (String)request.getData();
            switch(request.getAction()){
                case 1: // save
                    postDbManager.getLikeTable().addLike(item);
                    break;
                case 3: // remove
                    postDbManager.getLikeTable().removeLike(item);
                    break;
                case 4: // load
                    if(request.isPaged())
                        request.setCursor(postDbManager.getLikeTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(postDbManager.getLikeTable().getAll());
                    break;
                case 5: // clear
                    // No cursor is set after clearing likes.
                    postDbManager.getLikeTable().clearAll();
                    break;
                case 7: // post ids only
                    request.setCursor(postDbManager.getLikeTable().getPostIds());
                    break;
            }
        }

        // Unknown types and actions change nothing and still return true.
        return true;
    }
}
