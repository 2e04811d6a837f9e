/*
 * Handles taps in the update-profile menu by row position: 0 opens the author's posts, 1 the
 * following list, 2 the followers list, and 3 the account-termination confirmation. Both list
 * screens receive the FriendEntity given at construction as the "friend" extra, not a value read
 * from the screen at tap time.
 */
package me.belrirex.microblog.ui.users;

import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import org.syrenia.sdk.post.core.entity.FriendEntity;

class ProfileMenuPopupListener implements AdapterView.OnItemClickListener {
    final ActivityUpdateProfile profile;
    private final FriendEntity entity;
    private final ListPopupWindow popupWindow;

    ProfileMenuPopupListener(ActivityUpdateProfile p, FriendEntity e, ListPopupWindow pw) {
        profile = p;
        entity = e;
        popupWindow = pw;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                profile.openAuthorPosts();
                break;
            case 1:
                Intent intent = new Intent(profile.context, ActivityShowUsersFollowing.class);
                // NEW_TASK lets the start succeed from profile.context even when that context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("friend", entity);
                profile.context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(profile.context, ActivityShowUsersFollowers.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("friend", entity);
                profile.context.startActivity(intent);
                break;
            case 3:
                profile.confirmTerminateAccount();
                break;

        }
        // This runs after every position, so the popup closes even when no case matches.
        popupWindow.dismiss();
    }
}
