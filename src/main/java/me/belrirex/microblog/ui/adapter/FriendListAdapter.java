/*
 * Binds block-list rows on top of FriendAdapter. Each row shows the name, a checkbox labelled from
 * R.string.block whose checked state mirrors isBlocked(), a progress bar and a cached avatar. The
 * name, avatar and checkbox carry the row position as their tag so the shared listeners can find
 * the entity. toggleChecked flips the blocked flag, marks the entity visible and reports the
 * position to selectionListener.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import me.belrirex.microblog.R;

import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.entity.FriendEntity;

public class FriendListAdapter extends FriendAdapter {

	public FriendListAdapter(ArrayList<FriendEntity> friends, Context context,
			RecyclerView recyclerView) {
		super(friends, context, recyclerView);
	}

	@Override
	protected void bindFriend(FriendHolder holder, int position) {
		holder.nameText.setText(friends.get(position).getName());
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(checkListener);
		// getVisibility() is passed straight through as a View visibility value.
		holder.progressBar.setVisibility(friends.get(position)
				.getVisibility());
		// Disabled while the entity is visible, which toggleChecked sets, so after a toggle the
		// box stays disabled on rebind until isVisible() is false again.
		holder.checkBox.setEnabled(!friends.get(position).isVisible());
		holder.checkBox.setText(context.getString(R.string.block));
		holder.checkBox.setChecked(friends.get(position).isBlocked());

		holder.nameText.setTag(position);
		holder.avatar.setTag(position);

		holder.nameText.setOnClickListener(profileListener);
		holder.avatar.setOnClickListener(profileListener);

		// The avatar is keyed by getImageUrl(), and getFilter() serves as the cache key argument.
		Bitmap bmpAvatar = BitmapCache.getInstance(context)
				.loadBitmapWithFallback(
						friends.get(position)
								.getImageUrl(), getFilter(),
						"ic_user",
						R.drawable.ic_user, 3);
		holder.avatar.setImageBitmap(bmpAvatar);
	}

	@Override
	protected void toggleChecked(int position) {
		// The entity is updated before the callback, so the listener already sees the new blocked
		// and visible state.
		boolean blocked = !friends.get(position).isBlocked();
		friends.get(position).setBlocked(blocked);
		friends.get(position).setVisible(true);
		selectionListener.onItemAction(position);
	}
}
