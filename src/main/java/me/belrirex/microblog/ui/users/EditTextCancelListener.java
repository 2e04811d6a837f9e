/*
 * Closes its EditTextDialog without calling the dialog's callback, so nothing entered is reported.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class EditTextCancelListener implements View.OnClickListener {

    final EditTextDialog dialog;

    EditTextCancelListener(EditTextDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
