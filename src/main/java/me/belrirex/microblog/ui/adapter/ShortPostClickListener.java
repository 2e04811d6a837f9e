package me.belrirex.microblog.ui.adapter;

import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.ui.shortpost.ActivityComments;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class ShortPostClickListener implements View.OnClickListener {
    final ActivityListAdapter owner;

    ShortPostClickListener(ActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();

        // Follow and unfollow entries, and entries with a blank post id, open nothing. A null action
        // or null post id throws here.
        if (!owner.items.get(position).getSummary()
                .equals("follow")
                && !owner.items.get(position).getSummary()
                .equals("unfollow")
                && owner.items.get(position).getAuthor().trim().length() != 0) {

            String id = owner.items.get(position).getAuthor();

            // Builds a minimal post holding only the post id, with the type set to null.
            ShortPostEntity post = new ShortPostEntity();
            post.setPostId(id);
            post.setType(null);

            Intent intent = new Intent(owner.context, ActivityComments.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("post", post);
            owner.context.startActivity(intent);

        }
    }
}
