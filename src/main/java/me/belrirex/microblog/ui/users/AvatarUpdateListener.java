/*
 * Receives finished image-loader tasks and passes those meant for this profile screen to the UI
 * thread, where AvatarBitmapUpdater applies the bitmap.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.post.actions.ProfileUpdateAction;

class AvatarUpdateListener implements Listener {

    final ActivityUpdateProfile activity;

    AvatarUpdateListener(ActivityUpdateProfile activity) {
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
    public void onTask(ImageTask imageTask) {
        // A task is accepted only if its key equals the activity tag or
        // ProfileUpdateAction.profileTag and it carries a non-null bitmap.
        if ((imageTask.getKey().equals(activity.tag)
                || imageTask.getKey().equals(ProfileUpdateAction.profileTag))
                && imageTask.getBitmap() != null) {
            activity.runOnUiThread(new AvatarBitmapUpdater(this, imageTask));
        }
    }
}
