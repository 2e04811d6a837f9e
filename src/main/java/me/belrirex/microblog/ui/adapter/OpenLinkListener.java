/*
 * Handles taps on ad images. A row with no usable link opens its image full screen through
 * CafeAdapter.openImage. Any other link string is handed to the system as a URI with ACTION_VIEW.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenLinkListener implements View.OnClickListener {

    final CafeAdapter adapter;

    OpenLinkListener(CafeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        String lnk = adapter.items.get(position).getLink();
        // Null, empty and whitespace-only links become "open". So "", "  " and the literal "open"
        // all lead to the image viewer.
        if (lnk == null || lnk.trim().length() == 0)
            lnk = "open";

        if (lnk.equals("open")) {
            adapter.openImage(adapter.items.get(position).getImageName());

            return;
        }

        // Any other string, for example a web URL, is parsed as-is. NEW_TASK is set because the
        // adapter's context may not be an Activity.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(lnk));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(i);
    }
}
