package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ActivationResetRunnable implements Runnable {

    final ActivationActivity activity;

    ActivationResetRunnable(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Hides the new-number, SMS and IVR buttons. After showResultCode with SUCCESS, the
        // countdown restarts.
        activity.newNumberButton.setVisibility(View.GONE);
        activity.smsButton.setVisibility(View.GONE);
        activity.ivrButton.setVisibility(View.GONE);
        activity.showResultCode(ResultCodes.SUCCESS);
        activity.startCountdown();
    }
}
