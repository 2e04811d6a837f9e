/*
 * Listens for finished image loads and redraws a user-list screen's list when a loaded image
 * belongs to that screen.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;

class UserPostListener implements Listener {
    final ActivityShowUserBase base;

    UserPostListener(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public String getName() {
        return base.activityTag;
    }

    @Override
    public void onTask(ImageTask t) {
        // Only tasks keyed with this screen's activity tag that carry a bitmap cause a redraw. The
        // adapter update is posted to the UI thread.
        if (t.getKey().equals(base.activityTag) && t.getBitmap() != null) {
            base.runOnUiThread(new NotifyDataChangedRunnable(this));
        }
    }
}
