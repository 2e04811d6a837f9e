/*
 * Counts down to a deadline and shows the time left in the activity's minute and second views on
 * each tick. When the time runs out, it asks the activity to show its resend options.
 */
package me.belrirex.microblog.ui.users;

import android.os.CountDownTimer;

class ActivationCountdownTimer extends CountDownTimer {

    final ActivationActivity activity;

    ActivationCountdownTimer(ActivationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Example: 125000 ms left gives 125 seconds, so minutes is 2 and seconds is 5, shown as 02
        // and 05.
        long totalSeconds = millisUntilFinished / 1000;
        int minutes = (int) totalSeconds / 60;
        int seconds = (int) totalSeconds % 60;
        activity.timerMinView.setText(String.format("%02d", minutes));
        activity.timerSecView.setText(String.format("%02d", seconds));
    }

    @Override
    public void onFinish() {
        activity.showResendOptions();
    }
}
