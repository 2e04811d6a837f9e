/*
 * UI-thread task that ShortPostEventListener posts on a favourite event. It receives the event
 * payload unchanged as an Object.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class RemoveShortPostRunnable implements Runnable {

    private final Object entity;

    final ShortPostEventListener owner;

    RemoveShortPostRunnable(ShortPostEventListener owner, Object entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        // Removal happens only while removeOnFavouriteChange is set. The adapter refresh and
        // onDataLoaded run in every case.
        if (owner.activity.removeOnFavouriteChange) {
            // The payload is cast to ShortPostEntity only inside this branch, so it is never
            // inspected while the flag is off.
            ShortPostEntity shortPostEntity = (ShortPostEntity) entity;
            int amount = owner.activity.posts.size();
            for (int i = 0; i < amount; i++) {
                if (owner.activity.posts.get(i).getPostId().equals(shortPostEntity.getPostId())) {
                    // Breaking right after the removal keeps the loop from reading past the
                    // shortened list. For example, with five posts and a match at index 2, the
                    // list drops to four and the loop ends.
                    owner.activity.posts.remove(i);
                    break;
                }
            }
        }
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.onDataLoaded();
    }
}
