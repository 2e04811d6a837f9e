/*
 * Handles the copy icon. With a shortened link present, it sends the trimmed link to the callback,
 * copies the text, shows a toast and closes the dialog.
 */
package me.belrirex.microblog.ui;

import android.view.View;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.ToastHelper;

class ShortenUrlCopyClickListener implements View.OnClickListener {

    final ShortenUrlDialog owner;

    ShortenUrlCopyClickListener(ShortenUrlDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.shortenedLink.getText().toString().trim().length() != 0) {
            owner.callback.onResult(owner.shortenedLink.getText().toString().trim());
            DialogHelper.copyToClipboard(owner.context, "",
                    owner.shortenedLink.getText().toString());

            ToastHelper.showToast(owner.context,
                    owner.context.getString(R.string.clipboard_copied_text),
                    Toast.LENGTH_SHORT);

            // Dismissal happens only inside the check, so with an empty link the tap does nothing
            // and the dialog stays open.
            owner.dismiss();
        }
    }
}
