/*
 * Sends the image shown in the viewer activity to whichever app the user picks in the system
 * chooser.
 */
package me.belrirex.microblog.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import me.belrirex.microblog.R;

class ImageShareClickListener implements View.OnClickListener {

    final ImageViewActivity activity;

    ImageShareClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares the shown image file with the app the user picks.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // imagePath is read at click time, so whatever path the activity holds then is the one
        // shared, as a plain file URI.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imagePath)));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }
}
