package org.syrenia.sdk.post.core.callbacks;

import org.syrenia.sdk.core.messaging.MessageListener;
import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.core.database.PostDispatcher;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

class FavouriteShortPostTask implements MessageListener {

    private final String userId;
    private final ShortPostEntity shortPost;

    FavouriteShortPostTask(PostManager owner, String userId, ShortPostEntity shortPost){
        this.owner = owner;
        this.userId = userId;
        this.shortPost = shortPost;
    }

    @Override
    public String getKey() {
        // The listener key is the user id given at construction.
        return this.userId;
    }

    /**
     * The message content is unused. Favourites for the user are updated first, then the event
     * carries the short post captured at construction.
     */
    @Override
    public void onMessage(MessageRequest data) {
        // Update the favourites
        PostDispatcher.getInstance(owner.context).updateFavourites(this.userId);

        // Fire an event that we have favourited
        EventBus.getInstance().post(PostEvent.EVENT_FAVOURITE_SHORT_POST, this.shortPost);
    }

    final PostManager owner;
}
