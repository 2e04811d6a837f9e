/*
 * On click, sends the search field's current text, which can be empty, to the screen's
 * onSearchQuery.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ActivityShowUserBase base;

    SearchClickListener(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        base.onSearchQuery(base.searchText.getText().toString());
    }
}
