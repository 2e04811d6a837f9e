package me.belrirex.microblog.ui;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

class HomeImageListener implements Listener {

    final Home home;

    HomeImageListener(Home home) {
        this.home = home;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public String getName() {
        return home.tag;
    }

    @Override
    public void onTask(final ImageTask task) {
        // Image type 2 sets headerBackground. Type 3 sets userImage only if the path still
        // matches the stored user image path, so stale loads are dropped. Null bitmaps are
        // skipped.
        if (task.getImageType() == 2) {
            if (task.getBitmap() != null)
                home.runOnUiThread(new HomeAvatarRunnable(this, task));
        } else if (task.getImageType() == 3) {
            if (task.getPath().equals(UserPreferences.getInstance(
                    home.getApplicationContext())
                    .loadUserEntity().getAvatar()))
                if (task.getBitmap() != null)
                    home.runOnUiThread(new HomeBannerRunnable(this, task));
        }
    }
}
