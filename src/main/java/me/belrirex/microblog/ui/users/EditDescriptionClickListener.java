/*
 * On click, opens an edit-text dialog filled with the current description. A
 * DescriptionInputCallback built from this listener writes the dialog's result back into that same
 * description view.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import me.belrirex.microblog.R;

class EditDescriptionClickListener implements View.OnClickListener {
    final ActivityUpdateProfile profile;

    EditDescriptionClickListener(ActivityUpdateProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        EditTextDialog dialog = new EditTextDialog(profile.activity);
        dialog.setCaption(profile.getString(R.string.txt_edit_description));
        dialog.setTitle(profile.getString(R.string.txt_write_description));
        // The dialog starts from the text already shown, so the user edits it instead of retyping
        // it.
        dialog.setText(profile.descText.getText().toString());
        dialog.setCallback(new DescriptionInputCallback(this));
        dialog.show();
    }
}
