/*
 * Runnable whose only action is to call SplashActivity.openNextScreen on the activity it was
 * given.
 */
package me.belrirex.microblog.ui;

class SplashNavigateRunnable implements Runnable{

    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}
