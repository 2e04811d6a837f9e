/*
 * Redraws the PostsFragment list on the UI thread after a type-7 image arrives, then posts
 * EVENT_LOAD_IMAGE_DAY on the event bus.
 */
package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.core.events.PostEvent;

class LoadDayImageRunnable implements Runnable {

    final DayImageListener owner;

    LoadDayImageRunnable(
            DayImageListener owner) {
        this.owner = owner;
    }

    public void run() {
        // The adapter stays null until bindViews runs, so images that arrive earlier only trigger
        // the event.
        if (owner.owner.adapter != null) {
            owner.owner.adapter.notifyDataSetChanged();
        }
        EventBus.getInstance().post(PostEvent.EVENT_LOAD_IMAGE_DAY, null);
    }

}
