/*
 * Receives post events for the update-profile screen under the screen's tag. For profile-update
 * events, both callbacks end the save loading. For profile-fetch events, onEvent reports success
 * and refreshes the profile, while onEventUpdate reports a failure. Other events are ignored.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.events.PostEvent;

class UpdateProfileListener implements EventListener {
    final ActivityUpdateProfile profile;

    UpdateProfileListener(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void setName(String name) {
    }

    /**
     * Profile updates end the save loading directly; a fetched profile is reported as success on
     * the UI thread.
     */
    @Override
    public void onEvent(Event event, Object object) {
        if (event == PostEvent.EVENT_UPDATE_PROFILE) {
            // This runs on the calling thread, while the fetch branch below switches to the UI
            // thread first.
            profile.endSaveLoading();
        } else if (event == PostEvent.EVENT_GET_PROFILE) {
            profile.runOnUiThread(new UpdateProfileSuccessRunnable(this));
        }
    }

    @Override
    public void onEventUpdate(Event event, Object object) {
        if (event == PostEvent.EVENT_UPDATE_PROFILE) {
            profile.endSaveLoading();
        } else if (event == PostEvent.EVENT_GET_PROFILE) {
            // With a fetch event, onEventUpdate is treated as a failed fetch and shows FAILED on
            // the UI thread.
            profile.runOnUiThread(new UpdateProfileFailRunnable(this));
        }
    }

    @Override
    public String getName() {
        // The name is always the screen's tag, and setName ignores its argument, so the name
        // cannot be changed.
        return profile.tag;
    }
}
