package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.loader.ImageTask;

class AvatarBitmapUpdater implements Runnable {

    private final ImageTask result;

    final AvatarUpdateListener listener;

    AvatarBitmapUpdater(AvatarUpdateListener listener, ImageTask result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // Only results with image type 3 replace the avatar. Results with any other type are
        // dropped.
        if(result.getImageType() == 3){
            listener.activity.userImage.setImageBitmap(result.getBitmap());
        }
    }
}
