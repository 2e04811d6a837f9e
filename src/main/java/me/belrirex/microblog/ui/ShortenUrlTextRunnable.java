/*
 * Runnable that writes the shortening result into the dialog's shortenedLink; sender is cast to
 * String, so any other type throws ClassCastException.
 */
package me.belrirex.microblog.ui;

class ShortenUrlTextRunnable implements Runnable {

    final ShortenUrlEventListener listener;
    private final Object sender;

    ShortenUrlTextRunnable(ShortenUrlEventListener listener, Object sender) {

        this.listener = listener;
        this.sender = sender;
    }

    @Override
    public void run() {
        listener.owner.shortenedLink.setText((String) sender);
    }
}
