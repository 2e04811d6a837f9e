/*
 * Text watcher for the compose input that asks the activity to update its counter on every text
 * change. The before and after callbacks are left empty.
 */
package me.belrirex.microblog.ui.shortpost;

import android.text.Editable;
import android.text.TextWatcher;

class NewShortPostTextWatcher implements TextWatcher {

    final NewShortPostActivity activity;

    NewShortPostTextWatcher(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.updateCounter();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
