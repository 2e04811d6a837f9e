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

        // Follow and unfollow entries, and entries with blank content, open nothing. A null type
        // or null content throws here.
        if (!owner.items.get(position).getType()
                .equals("follow")
                && !owner.items.get(position).getType()
                .equals("unfollow")
                && owner.items.get(position).getContent().trim().length() != 0) {

            String id = owner.items.get(position).getContent();

            // Builds a minimal post holding only the content, with the extra set to null.
            ShortPostEntity post = new ShortPostEntity();
            post.setContent(id);
            post.setExtra(null);

            Intent intent = new Intent(owner.context, ActivityComments.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("post", post);
            owner.context.startActivity(intent);

        }
    }
}
