/*
 * Reports the dialog's trimmed input to its callback, then closes the dialog.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class EditTextConfirmListener implements View.OnClickListener {

    final EditTextDialog dialog;

    EditTextConfirmListener(EditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // setCallback must have been called first; for example "  bob " is passed on as "bob".
        dialog.callback.onResult(dialog.inputField.getText().toString().trim());
        dialog.dismiss();
    }
}
