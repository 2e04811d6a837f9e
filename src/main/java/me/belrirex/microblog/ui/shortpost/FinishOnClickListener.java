/*
 * Closes the posts activity it was given whenever the view it is attached to is clicked, by
 * calling that activity's finish method.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final ActivityShowUserActivities activity;

    FinishOnClickListener(ActivityShowUserActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
