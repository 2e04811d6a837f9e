/*
 * Runnable that puts a loaded image's bitmap into Home's headerBackground. HomeImageListener posts
 * it for image type 2, and only when the bitmap is non-null.
 */
package me.belrirex.microblog.ui;

import org.syrenia.sdk.loader.ImageTask;

class HomeAvatarRunnable implements Runnable {

    final HomeImageListener listener;
    private final ImageTask event;

    HomeAvatarRunnable(HomeImageListener listener, ImageTask event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        listener.home.headerBackground.setImageBitmap(event.getBitmap());
    }
}
