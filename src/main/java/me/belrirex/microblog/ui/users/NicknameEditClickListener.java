/*
 * Opens an EditTextDialog filled with the current nickname; on confirm, NicknameSetter writes the
 * trimmed result back into the name field.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import me.belrirex.microblog.R;

class NicknameEditClickListener implements View.OnClickListener {

    final ActivityUpdateProfile activity;

    NicknameEditClickListener(ActivityUpdateProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each tap, so nothing carries over from an earlier edit.
        EditTextDialog dialog = new EditTextDialog(activity.activity);
        dialog.setCaption(activity.getString(R.string.txt_edit_nickname));
        dialog.setTitle(activity.getString(R.string.txt_write_nickname));
        dialog.setText(activity.nameText.getText().toString());
        dialog.setCallback(new NicknameSetter(this));
        dialog.show();
    }
}
