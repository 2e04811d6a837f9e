/*
 * Opens the website named on the about screen with a view intent, building the address when the
 * user clicks.
 */
package me.belrirex.microblog.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteClickListener implements View.OnClickListener {

    final AboutusActivity activity;

    WebsiteClickListener(AboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the site whose address the link text shows.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.httpPrefix + activity.websiteText.getText()));
        // The address joins httpPrefix with the current link text, so the text must hold the
        // address without the prefix.
        activity.startActivity(intent);
    }
}
