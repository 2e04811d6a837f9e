/*
 * Puts the confirmed dialog text into the profile screen's name field, reached through the
 * listener.
 */
package me.belrirex.microblog.ui.users;

class NicknameSetter implements TextInputCallback {

    final NicknameEditClickListener listener;

    NicknameSetter(NicknameEditClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String text) {
        listener.activity.nameText.setText(text);
    }
}
