/*
 * Checks the local tables for follows, likes and favourites by writing through one instance and
 * reading through another. FriendStore and PostReadStore load asynchronously, so the first test
 * waits for the kept rows before checking that the removed ones are absent. Favourites go through
 * PostDispatcher as type-2 MessageRequests under the key "test", and the loaded rows come back as
 * a Cursor to the listener with that key.
 */
package org.syrenia.sdk.post.core.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.belrirex.microblog.Harness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syrenia.sdk.core.messaging.MessageListener;
import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.post.core.database.PostDispatcher;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/** Follows, favourites and likes are saved, loaded and removed through PostDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void followsAndLikesSurviveInTheirTables() {
		// Each store gets one row that stays and one that is removed, so the reload covers both
		// the insert and the delete.
		FriendStore follows = new FriendStore(context);
		follows.addFriend(new FriendEntity("ali", "Ali", "a.png", ""));
		follows.addFriend(new FriendEntity("reza", "Reza", "r.png", ""));
		follows.removeFriend("reza");
		PostReadStore likes = new PostReadStore(context);
		likes.markLiked("p1");
		likes.markLiked("p2");
		likes.unmarkLiked("p2");

		FriendStore followsAgain = new FriendStore(context);
		followsAgain.requestLoad();
		PostReadStore likesAgain = new PostReadStore(context);
		likesAgain.loadAll();
		// The wait is on the kept rows, because the removed ones are absent both before and after
		// loading; waiting on them alone would pass too early.
		Harness.await(() -> followsAgain.isFriend("ali") && likesAgain.isLiked("p1"));
		assertFalse(followsAgain.isFriend("reza"));
		assertFalse(likesAgain.isLiked("p2"));
	}

	@Test
	public void favouritesAreSavedLoadedAndRemoved() {
		final List<String> loaded = new ArrayList<>();
		PostDispatcher dispatcher = PostDispatcher.getInstance(context);
		dispatcher.addListener(new MessageListener() {
			public String getKey() { return "test"; }
			public void onMessage(MessageRequest msg) {
				// Replies for other keys or actions are skipped.
				if (!"test".equals(msg.getKey()) || msg.getAction() != 4) return;
				Cursor c = msg.getCursor();
				loaded.clear();
				// Each row is read by column name as postId:text.
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) loaded.add(c.getString(c.getColumnIndex("col_postid")) + ":" + c.getString(c.getColumnIndex("col_text")));
				// "end" marks that a whole cursor was read, and the waits look for it. An empty
				// cursor still adds it.
				loaded.add("end");
				c.close();
			}
		});
		ShortPostEntity post = new ShortPostEntity();
		post.setPostId("f1");
		post.setText("hello");
		post.setCreatedAt("1000");
		// After action 1 with the post, an action-4 load lists it as "f1:hello". After action 3
		// with the same post, the same load lists nothing.
		send(dispatcher, 1, post);
		send(dispatcher, 4, null);
		Harness.await(() -> loaded.contains("end"));
		assertEquals("[f1:hello, end]", loaded.toString());
		send(dispatcher, 3, post);
		// Cleared before the second load, so the "end" left from the first load cannot end the
		// wait early.
		loaded.clear();
		send(dispatcher, 4, null);
		Harness.await(() -> loaded.contains("end"));
		assertEquals("[end]", loaded.toString());
	}

	/**
	 * Every message is type 2 with key "test", the key the listener answers to.
	 */
	void send(PostDispatcher dispatcher, int action, ShortPostEntity post) {
		MessageRequest r = new MessageRequest();
		r.setType(2);
		r.setKey("test");
		r.setAction(action);
		r.setData(post);
		dispatcher.enqueue(r);
	}
}
