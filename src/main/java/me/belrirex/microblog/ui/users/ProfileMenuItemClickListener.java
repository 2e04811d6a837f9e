/*
 * Handles taps in the profile screen's popup menu by row position: 0 opens short posts, 1 the
 * following list, 2 the followers list, and 3 the report dialog. The two list screens get the
 * profile's current friend in the "friend" extra, read at tap time.
 */
package me.belrirex.microblog.ui.users;

import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

class ProfileMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityProfile profile;
    private final ListPopupWindow popupWindow;

    ProfileMenuItemClickListener(ActivityProfile p, ListPopupWindow pw) {
        profile = p;
        popupWindow = pw;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                profile.openShortPosts();
                break;
            case 1:
                Intent intent = new Intent(profile.context, ActivityShowUsersFollowing.class);
                // NEW_TASK lets the start succeed from profile.context even when that context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("friend", profile.friend);
                profile.context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(profile.context, ActivityShowUsersFollowers.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("friend", profile.friend);
                profile.context.startActivity(intent);
                break;
            case 3:
                profile.showReportDialog();
                break;
        }
        // This runs after the switch, so the popup also closes for positions that have no case.
        popupWindow.dismiss();
    }
}
