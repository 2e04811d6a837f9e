/*
 * Opens the all-users screen from the following screen, with no extras. The intent is built from
 * the application context and has NEW_TASK set.
 */
package me.belrirex.microblog.ui.users;

import android.content.Intent;
import android.view.View;

class ShowAllUsersClickListener implements View.OnClickListener {
    final ActivityShowUsersFollowing following;

    ShowAllUsersClickListener(ActivityShowUsersFollowing f) {
        following = f;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(following.getApplicationContext(), ActivityShowAllUsers.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        following.startActivity(intent);
    }
}
