/*
 * Click handler for the compose screen's cancel action. It calls confirmExit rather than finishing
 * the activity directly.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class NewShortPostCancelClick implements View.OnClickListener {

    final NewShortPostActivity activity;

    NewShortPostCancelClick(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
