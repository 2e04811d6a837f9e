package org.syrenia.sdk.post.core.callbacks;

import org.syrenia.sdk.core.messaging.MessageListener;
import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.core.database.PostDispatcher;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

class FavouriteShortPostTask implements MessageListener {

    private final String queueKey;
    private final ShortPostEntity shortPost;

    FavouriteShortPostTask(PostManager owner, String queueKey, ShortPostEntity shortPost){
        this.owner = owner;
        this.queueKey = queueKey;
        this.shortPost = shortPost;
    }

    @Override
    public String getKey() {
        // The listener key is the queue key given at construction.
        return this.queueKey;
    }

    /**
     * The message content is unused. The task removes itself first, then the event
     * carries the short post captured at construction.
     */
    @Override
    public void onMessage(MessageRequest data) {
        // A favourites task is done after its message: it removes itself by its key.
        PostDispatcher.getInstance(owner.context).removeListener(this.queueKey);

        // Fire an event that we have favourited
        EventBus.getInstance().post(PostEvent.EVENT_FAVOURITE_SHORT_POST, this.shortPost);
    }

    final PostManager owner;
}
