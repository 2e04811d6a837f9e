/*
 * Hides sign-in progress and then shows the passed result code, the sign-in counterpart of
 * RegistrationErrorRunnable.
 */
package me.belrirex.microblog.ui.users;

class SigninErrorRunnable implements Runnable {

    final SigninActivity activity;

    private final int resultCode;

    SigninErrorRunnable(SigninActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        activity.hideProgress();
        activity.showResultCode(resultCode);
    }
}
