/*
 * Receives the text entered in the dialog that MentionUserClick opens and adds it to the compose
 * input.
 */
package me.belrirex.microblog.ui.shortpost;

import me.belrirex.microblog.ui.users.TextInputCallback;

class MentionUserCallback implements TextInputCallback {

    final MentionUserClick owner;

    MentionUserCallback(MentionUserClick owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String url) {
        // Blank results are dropped. Other results are added untrimmed, each on its own line.
        if (url.trim().length() != 0) {
            owner.activity.textInput.append("\n" + url + "\n");
        }
    }
}
