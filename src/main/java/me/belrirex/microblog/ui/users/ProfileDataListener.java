/*
 * Listens to the image loader and shows the profile's avatar once it arrives. It is named by the
 * activity's tag, and setName is ignored. Tasks with another key, no bitmap or another image type
 * are dropped. An accepted bitmap is set on the UI thread because views may only change there.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;

/**
 * Accepts only image tasks keyed with the profile's tag. A loaded avatar (image type 3) replaces the
 * avatar and the background, as refreshFriendDetails shows it.
 */
class ProfileDataListener implements Listener {

    final ActivityProfile activity;

    ProfileDataListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String s) {

    }

    @Override
    public String getName() {
        return activity.tag;
    }

    @Override
    public void onTask(final ImageTask imageTask) {
        // getKey must not be null, or equals throws here.
        if (imageTask.getKey().equals(activity.tag) && imageTask.getBitmap() != null
                && imageTask.getImageType() == 3) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.avatarImage.setImageBitmap(imageTask.getBitmap());
                    // The same bitmap object fills both views.
                    activity.backgroundImage.setImageBitmap(imageTask.getBitmap());
                }
            });
        }
    }
}
