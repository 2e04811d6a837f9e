/*
 * Ends the registration progress state and then shows the given result code, with hideProgress
 * always called first.
 */
package me.belrirex.microblog.ui.users;

class RegistrationErrorRunnable implements Runnable {

    final RegistrationActivity activity;

    private final int resultCode;

    RegistrationErrorRunnable(RegistrationActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        activity.hideProgress();
        activity.showResultCode(resultCode);
    }
}
