package me.belrirex.microblog.ui.users;

import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.post.handler.ResultCodes;

class UpdateProfileDoneRunnable implements Runnable {
    final ActivityUpdateProfile profile;

    UpdateProfileDoneRunnable(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void run() {
        // The save loading ends before success is shown, and then a short toast confirms the update.
        profile.endSaveLoading();
        profile.showResultCode(ResultCodes.SUCCESS);

        ToastHelper.showToast(
                profile.getApplicationContext(),
                profile.getString(R.string.text_update_profile_message),
                Toast.LENGTH_SHORT);
    }
}
