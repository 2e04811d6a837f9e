/*
 * Runnable that applies one enabled state to the add, cancel and copy buttons and the URL input
 * together.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class ShortenUrlProgressRunnable implements Runnable {

    final ShortenUrlDialog owner;

    private final boolean enabled;

    ShortenUrlProgressRunnable(ShortenUrlDialog owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        owner.addButton.setEnabled(enabled);
        owner.cancelButton.setEnabled(enabled);
        owner.copyButton.setEnabled(enabled);
        owner.urlInput.setEnabled(enabled);

        // The spinner is shown and then hidden again only when enabled, so it ends up visible
        // exactly while the controls are disabled.
        owner.progressBar.setVisibility(View.VISIBLE);
        if (enabled) owner.progressBar.setVisibility(View.GONE);
    }
}
