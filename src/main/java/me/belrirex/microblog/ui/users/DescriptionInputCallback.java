/*
 * Takes the dialog's result text and copies it into the description view of the profile screen
 * held by the parent listener.
 */
package me.belrirex.microblog.ui.users;

class DescriptionInputCallback implements TextInputCallback {
    final EditDescriptionClickListener parent;

    DescriptionInputCallback(EditDescriptionClickListener p) {
        parent = p;
    }

    @Override
    public void onResult(String text) {
        parent.profile.descText.setText(text);
    }
}
