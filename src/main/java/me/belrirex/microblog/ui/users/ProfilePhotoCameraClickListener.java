/*
 * Starts a camera capture for a new profile photo. The target path is kept in the activity's
 * cameraPath so code that runs after the capture can read it there. requestTakePhoto goes to
 * captureImage as the request code, and activity.activity is passed as the host, not the
 * listener's own field.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import me.belrirex.microblog.ui.utility.DialogHelper;
import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.post.core.prefs.AppConfig;

/**
 * Opens the camera for a new profile photo, after closing the attachment popup.
 */
class ProfilePhotoCameraClickListener implements View.OnClickListener {

    final ActivityUpdateProfile activity;

    ProfilePhotoCameraClickListener(ActivityUpdateProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is closed before the path is built and the camera starts.
        activity.attachmentPopup.dismiss();
        // The path is storage directory 1, a slash, and a jpg file name built from the configured
        // username.
        activity.cameraPath = StorageManager.getInstance(activity.context).
                getDirectory(1) + "/" + StorageManager.getInstance(activity.context).
                buildFileName(AppConfig.getInstance(activity.context).getUsername(), "jpg");

        // cameraPath is replaced by what captureImage returns, so later code reads that value, not
        // the path built above.
        activity.cameraPath = DialogHelper.captureImage(activity.activity, activity.cameraPath, activity.requestTakePhoto);
    }
}
