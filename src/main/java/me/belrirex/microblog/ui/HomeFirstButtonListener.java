package me.belrirex.microblog.ui;

import android.view.View;

class HomeFirstButtonListener implements View.OnClickListener {

    final Home home;

    HomeFirstButtonListener(Home home) {
        this.home = home;
    }

    /**
     * Forwards the click to the home screen, which owns the action.
     */
    @Override
    public void onClick(View view) {
        home.openUserActivities();
    }
}
