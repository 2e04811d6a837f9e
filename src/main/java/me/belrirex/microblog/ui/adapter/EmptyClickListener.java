/*
 * Click listener whose onClick does nothing. CafeAdapter attaches it to the repost button, which
 * bindShortPost hides.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final CafeAdapter adapter;

    EmptyClickListener(CafeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
