/*
 * Opens the profile screen for the friend whose position is tagged on the clicked name or avatar,
 * passing that FriendEntity as the "friend" extra.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.ui.users.ActivityProfile;

class FriendProfileListener implements View.OnClickListener{
    final FriendAdapter adapter;

    FriendProfileListener(FriendAdapter friendAdapter) {
        adapter = friendAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ActivityProfile.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context starting the activity is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("friend", adapter.friends.get((int)v.getTag()));
        adapter.context.startActivity(intent);
    }
}
