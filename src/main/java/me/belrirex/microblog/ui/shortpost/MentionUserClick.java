/*
 * Click handler on the compose screen that opens a ShortenUrlDialog. Its result goes to
 * MentionUserCallback, which appends it to the text input.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import me.belrirex.microblog.ui.ShortenUrlDialog;

class MentionUserClick implements View.OnClickListener {

    final NewShortPostActivity activity;

    MentionUserClick(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShortenUrlDialog dialog = new ShortenUrlDialog(activity.activity);
        dialog.setCallback(new MentionUserCallback(this));
        dialog.show();
    }
}
