package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;

class DayImageListener implements Listener {

    final PostsFragment owner;

    DayImageListener(PostsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public String getName() {
        return PostsFragment.TAG;
    }

    @Override
    public void onTask(ImageTask imageTask) {
        // Only tasks of image type 7 that carry a bitmap cause a refresh. All other image tasks are
        // ignored.
        if (imageTask.getImageType() == 7 && imageTask.getBitmap() != null) {
            owner.getHostActivity().runOnUiThread(new LoadDayImageRunnable(this));
        }
    }

}
