/*
 * Sends the profile page's next button to Banners.goHome; setBanners must already have set the
 * fragment's banners field when a click comes in.
 */
package me.belrirex.microblog.ui.banners;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    NextClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.banners.goHome();
    }
}
