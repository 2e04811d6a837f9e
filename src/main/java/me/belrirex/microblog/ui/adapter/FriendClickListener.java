/*
 * Opens the profile screen for the actor of a clicked ActivityListAdapter row. The row comes from
 * the view's Integer tag, and the item's title, image URL and thumb URL are packed into a
 * FriendEntity sent as the "friend" extra.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.ui.users.ActivityProfile;

import org.syrenia.sdk.post.core.entity.FriendEntity;

class FriendClickListener implements View.OnClickListener {
    final ActivityListAdapter owner;

    FriendClickListener(ActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        String id = owner.items.get(position).getTitle();
        String name = owner.items.get(position).getImageUrl();
        String avatar = owner.items.get(position).getThumbUrl();
        // The FriendEntity gets the actor's username, name and avatar in that order, plus an empty
        // fourth value.
        FriendEntity author = new FriendEntity(id, name, avatar, "");

        Intent intent = new Intent(owner.context, ActivityProfile.class);
        // NEW_TASK lets startActivity work when owner.context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("friend", author);
        owner.context.startActivity(intent);
    }
}
