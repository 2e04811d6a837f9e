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

    private PostDbManager dbManager2;
    private Context context2;

    private static PostRequestHandler instance;

    public static PostRequestHandler getInstance(Context context){
        if(instance == null){
            instance = new PostRequestHandler(context);
        }
        return instance;
    }


    public PostRequestHandler(Context context) {
        super(context);
        this.context2 = context;
        // Reads the static DATABASE_VERSION now, so SdkInitializer.init must run before the first
        // getInstance.
        dbManager2 = PostDbManager.getInstance3(context2, null, null, PostDbHelper.DATABASE_VERSION);
    }

    @Override
    public boolean handle(MessageRequest request)
    {
        // type 1: follows
        if(request.getType() == 1){
            // action 8: save a whole array of follows
            if(request.getAction() == 8){
                // Handled before the single-entity cast below, because here the data is an array
                // and that cast would throw ClassCastException.
                FriendEntity[] follows = (FriendEntity[])request.getData();
                for(int i=0;i<follows.length;i++)
                    dbManager2.getFollowsTable().addFollow(follows[i]);
                return true;
            }

            FriendEntity follows = (FriendEntity)request.getData();
            switch(request.getAction()){
                case 1: // save
                    dbManager2.getFollowsTable().addFollow(follows);
                    break;
                case 3: // remove
                    // Keyed by getId, the value addFollow stored in col_username.
                    dbManager2.getFollowsTable().removeFollow(follows.getId());
                    break;
                case 4: // load
                    if(request.isPaged())
                        request.setCursor(dbManager2.getFollowsTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(dbManager2.getFollowsTable().getAll());
                    break;
                // The cursor here always shows an empty table, or an empty page.
                case 5: // clear, then load the emptied table
                    dbManager2.getFollowsTable().clearAll();
                    if(request.isPaged())
                        request.setCursor(dbManager2.getFollowsTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(dbManager2.getFollowsTable().getAll());
                    break;
            }
        }else if(request.getType() == 2){ // favourite posts
            ShortPostEntity item = (ShortPostEntity)request.getData();
            switch(request.getAction()){
                case 1: // save
                    dbManager2.getFavouritePostTable().addPost(item);
                    break;
                case 3: // remove
                    dbManager2.getFavouritePostTable().removePost(item.getPostId());
                    break;
                case 4: // load
                    if(request.isPaged())
                        request.setCursor(dbManager2.getFavouritePostTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(dbManager2.getFavouritePostTable().getAll());
                    break;
                case 5: // clear
                    dbManager2.getFavouritePostTable().clearAll();
                    break;
                case 7: // post ids only
                    request.setCursor(dbManager2.getFavouritePostTable().getPostIds());
                    break;
            }
        }else if(request.getType() == 3){ // likes
            // For likes the data is the bare post id String.
            String item = (String)request.getData();
            switch(request.getAction()){
                case 1: // save
                    dbManager2.getLikeTable().addLike(item);
                    break;
                case 3: // remove
                    dbManager2.getLikeTable().removeLike(item);
                    break;
                case 4: // load
                    if(request.isPaged())
                        request.setCursor(dbManager2.getLikeTable().queryPage(
                                request.getOffset(), request.getCount(), request.isDescending()
                        ));
                    else
                        request.setCursor(dbManager2.getLikeTable().getAll());
                    break;
                case 5: // clear
                    dbManager2.getLikeTable().clearAll();
                    break;
                case 7: // post ids only
                    request.setCursor(dbManager2.getLikeTable().getPostIds());
                    break;
            }
        }

        // Unknown types and actions change nothing and still return true.
        return true;
    }
}
