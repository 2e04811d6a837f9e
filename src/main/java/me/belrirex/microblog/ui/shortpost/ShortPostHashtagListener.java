/*
 * Listens for image loader tasks on ActivityHashtagDetails. When a matching task carries a bitmap,
 * it refreshes the adapter on the UI thread.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;

class ShortPostHashtagListener implements Listener {

    final ActivityHashtagDetails activity;

    ShortPostHashtagListener(ActivityHashtagDetails activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String aName) {

    }

    @Override
    public String getName() {
        return activity.logTag;
    }

    @Override
    public void onTask(ImageTask task) {
        // A task counts only if its key equals this activity's logTag and its bitmap is non-null.
        if (task.getKey().equals(activity.logTag) && task.getBitmap() != null) {
            activity.runOnUiThread(new NotifyHashtagRunnable(this));
        }
    }
}
