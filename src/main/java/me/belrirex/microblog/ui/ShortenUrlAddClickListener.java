/*
 * Handles the dialog's add button. It trims the typed URL and ignores it if empty. A URL that
 * fails Android's WEB_URL pattern gets an invalid-URL toast. Otherwise the dialog's controls are
 * disabled and SharedDialogBuilder is asked to shorten the URL. The controls stay disabled until
 * ShortenUrlEventListener re-enables them.
 */
package me.belrirex.microblog.ui;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ToastHelper;

class ShortenUrlAddClickListener implements View.OnClickListener {

    final ShortenUrlDialog owner;

    ShortenUrlAddClickListener(ShortenUrlDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String url = owner.urlInput.getText().toString().trim();
        // The nested ifs have no braces, so the else belongs to the WEB_URL check, and an empty
        // URL does nothing at all.
        if (url.length() != 0)
            if (!Patterns.WEB_URL.matcher(url).matches())
                ToastHelper.showToast(owner.context, owner.context.getString(R.string.invalid_url), Toast.LENGTH_SHORT);
            else {
                owner.setControlsEnabled(false);
                SharedDialogBuilder.getInstance(owner.context).shortenUrl(owner.urlInput.getText()
                        .toString().trim());
            }
    }
}
