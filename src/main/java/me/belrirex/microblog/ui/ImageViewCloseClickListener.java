/*
 * Closes the image viewer: a click finishes the ImageViewActivity it was built with.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class ImageViewCloseClickListener implements View.OnClickListener {

    final ImageViewActivity activity;

    ImageViewCloseClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
