/*
 * Runnable that puts a loaded bitmap into Home's userImage. HomeImageListener posts it for type 3
 * images whose path matches the stored avatar.
 */
package me.belrirex.microblog.ui;

import org.syrenia.sdk.loader.ImageTask;

class HomeBannerRunnable implements Runnable {

    final HomeImageListener listener;
    private final ImageTask event;

    HomeBannerRunnable(HomeImageListener listener, ImageTask event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        listener.home.userImage.setImageBitmap(event.getBitmap());
    }
}
