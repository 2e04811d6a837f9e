/*
 * Opens the profile of a short post's author. It copies the post's author id, user name and user
 * image into a FriendEntity, which is passed to ActivityProfile under the "friend" extra.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.ui.users.ActivityProfile;

import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class ProfileClickListener implements View.OnClickListener {

    final CafeAdapter adapter;

    ProfileClickListener(CafeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // bindShortPost sets this tag on both the user name and the avatar, so either one opens
        // the same profile.
        int position = (int) v.getTag();

        ShortPostEntity ce = adapter.items.get(position).getShortPost();

        String id = ce.getAuthorId();
        String name = ce.getUserName();
        String imageGuid = ce.getUserImage();
        // A short post has no status field to copy, so the FriendEntity gets an empty string.
        String status = "";

        FriendEntity fe = new FriendEntity(id, name, imageGuid, status);

        Intent i = new Intent(adapter.context, ActivityProfile.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("friend", fe);

        adapter.context.startActivity(i);
    }
}
