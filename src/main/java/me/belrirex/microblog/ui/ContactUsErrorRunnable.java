/*
 * Runnable that ends a failed contact submission. It first clears the loading state, then shows
 * the stored result code on the activity.
 */
package me.belrirex.microblog.ui;

class ContactUsErrorRunnable implements Runnable {

    final ContactUsActivity activity;

    private final int errorCode;

    ContactUsErrorRunnable(ContactUsActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        activity.setLoading(false);
        activity.showErrorCode(errorCode);
    }
}
