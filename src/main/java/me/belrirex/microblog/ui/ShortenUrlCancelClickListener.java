/*
 * Handles the cancel button. If a shortened link is showing, it is passed trimmed to the callback,
 * copied to the clipboard and confirmed with a toast. In every case the dialog then closes.
 */
package me.belrirex.microblog.ui;

import android.view.View;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.ToastHelper;

class ShortenUrlCancelClickListener implements View.OnClickListener {

    final ShortenUrlDialog owner;

    ShortenUrlCancelClickListener(ShortenUrlDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.shortenedLink.getText().toString().trim().length() > 0) {
            owner.callback.onResult(owner.shortenedLink.getText().toString().trim());
            // The clipboard receives the untrimmed text, while the callback received the trimmed
            // value.
            DialogHelper.copyToClipboard(owner.context, "",
                    owner.shortenedLink.getText().toString());

            ToastHelper.showToast(owner.context,
                    owner.context.getString(R.string.clipboard_copied_text),
                    Toast.LENGTH_SHORT);
        }
        owner.dismiss();
    }
}
