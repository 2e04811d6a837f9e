/*
 * Routes events to the profile screen by comparing identity with PostEvent constants. onEvent and
 * onEventUpdate share one routing and differ only in the runnable posted for a profile result:
 * ProfileLoadedRunnable or ProfileUpdatedRunnable. Events other than these seven are ignored.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.events.PostEvent;

class ProfileEventHandler implements EventListener {

    final ActivityProfile activity;

    ProfileEventHandler(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String s) {

    }

    @Override
    public void onEvent(Event event, Object object) {

        // Follow events end the follow loading state and block events the block loading state.
        // The profile event goes through runOnUiThread here.
        if(event == PostEvent.EVENT_FOLLOW_USER
                || event == PostEvent.EVENT_FOLLOW_FORBIDDEN
                || event == PostEvent.EVENT_UNFOLLOW_USER){
            // Called directly on the thread that delivers the event; only the profile branch is
            // moved to the UI thread.
            activity.endFollowLoading();
        } else if(event == PostEvent.EVENT_BLOCK_USER
                || event == PostEvent.EVENT_BLOCK_FORBIDDEN
                || event == PostEvent.EVENT_UNBLOCK_USER){
            activity.endBlockLoading();
        } else if(event == PostEvent.EVENT_GET_PROFILE){

            activity.runOnUiThread(new ProfileLoadedRunnable(this));
        }
    }

    @Override
    public void onEventUpdate(Event event, Object object) {

        // Same routing as onEvent; only the get-profile branch differs.
        if(event == PostEvent.EVENT_FOLLOW_USER
                || event == PostEvent.EVENT_FOLLOW_FORBIDDEN
                || event == PostEvent.EVENT_UNFOLLOW_USER){
            activity.endFollowLoading();

        } else if(event == PostEvent.EVENT_BLOCK_USER
                || event == PostEvent.EVENT_BLOCK_FORBIDDEN
                || event == PostEvent.EVENT_UNBLOCK_USER){
            activity.endBlockLoading();

        } else if(event == PostEvent.EVENT_GET_PROFILE){

            // Update deliveries post ProfileUpdatedRunnable instead of ProfileLoadedRunnable.
            activity.runOnUiThread(new ProfileUpdatedRunnable(this));
        }
    }

    @Override
    public String getName() {
        // The activity's tag is this listener's name; setName ignores its argument.
        return activity.tag;
    }
}
