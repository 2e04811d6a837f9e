/*
 * Opens the profile screen for the author of a clicked post. The post position comes from the
 * view's Integer tag, set by PostListAdapter when it binds the name and avatar views. The
 * FriendEntity goes into an ActivityProfile intent as the "friend" extra.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.ui.users.ActivityProfile;

import org.syrenia.sdk.post.core.entity.FriendEntity;

class UserClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    UserClickListener(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The FriendEntity is built from getAuthorId(), getUserName() and getUserImage(), in that
        // order, with an empty fourth value.
        int position = (Integer) view.getTag();

        String authorId = adapter.posts.get(position)
                .getAuthorId();
        String authorName = adapter.posts.get(position)
                .getUserName();
        String avatar = adapter.posts.get(position).getUserImage();
        FriendEntity author = new FriendEntity(authorId, authorName,
                avatar, "");

        Intent intent = new Intent(adapter.context, ActivityProfile.class);
        // NEW_TASK lets startActivity work when adapter.context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("friend", author);
        adapter.context.startActivity(intent);

    }
}
