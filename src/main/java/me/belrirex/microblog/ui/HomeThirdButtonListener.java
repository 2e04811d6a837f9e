package me.belrirex.microblog.ui;

import android.view.View;

class HomeThirdButtonListener implements View.OnClickListener {

    final Home home;

    HomeThirdButtonListener(Home home) {
        this.home = home;
    }

    /**
     * Forwards the click to the home screen, which owns the action.
     */
    @Override
    public void onClick(View view) {
        home.openUpdateProfile();
    }
}
