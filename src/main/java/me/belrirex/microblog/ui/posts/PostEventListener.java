/*
 * Image-loader listener for a BasePostsFragment. When an image task keyed with the fragment's
 * screenTag finishes with a bitmap, it redraws the list on the UI thread.
 */
package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;

class PostEventListener implements Listener {

    final BasePostsFragment controller;

    PostEventListener(BasePostsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public String getName() {
        // The screenTag also serves as the listener name, so the loader can match this listener by
        // that tag.
        return controller.screenTag;
    }

    @Override
    public void onTask(ImageTask imageTask) {
        // Tasks with any other key, or that carry no bitmap, are ignored.
        if (imageTask.getKey().equals(controller.screenTag)
                && imageTask.getBitmap() != null
                ) {
            controller.getHostActivity().runOnUiThread(new NotifyAdapterRunnable(this));
        }
    }

}
