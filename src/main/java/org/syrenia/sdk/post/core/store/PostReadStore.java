package org.syrenia.sdk.post.core.store;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

import org.syrenia.sdk.core.messaging.MessageListener;
import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.post.core.database.PostDispatcher;

/**
 * Set of liked post ids, loaded from and mirrored to storage through type-3 requests.
 */
public class PostReadStore implements MessageListener {
	public static PostReadStore getInstance(Context context) {
		if(instance == null) instance = new PostReadStore(context);
		return instance;
	}
	private static PostReadStore instance;
	private final String tag = PostReadStore.class.getSimpleName();
	private Context context;
	private HashMap<String, Boolean> postIds;
	public PostReadStore(Context context) {
		this.context = context;
		postIds = new HashMap<String, Boolean>();
		PostDispatcher.getInstance(context).addListener(this);
	}
	/**
	 * Persists only the first time an id is marked. saveLike skips null or blank ids, but the id
	 * is still recorded in memory untrimmed.
	 */
	public void markLiked(String postId) {
		if(!postIds.containsKey(postId)) {
			saveLike(postId);
			postIds.put(postId, true);
		}
	}
	/**
	 * Removal is sent with action 3. Ids not in memory send nothing.
	 */
	public void unmarkLiked(String postId) {
		if(postIds.containsKey(postId)) {
			postIds.remove(postId);
			MessageRequest r = new MessageRequest();
			r.setType(3);
			r.setKey(tag);
			r.setAction(3);
			r.setData(postId);
			PostDispatcher.getInstance(context).enqueue(r);
		}
	}
	public boolean isLiked(String postId) {
		return postIds.containsKey(postId);
	}
	public void saveLike(String postId) {
		if(postId==null) return;
		if(postId.trim().length()==0) return;
		MessageRequest r = new MessageRequest();
		r.setType(3);
		r.setKey(tag);
		r.setAction(1);
		r.setData(postId.trim());
		PostDispatcher.getInstance(context).enqueue(r);
	}
	/**
	 * Rows come back in onMessage with action 7 and are merged into postIds. Existing entries
	 * stay.
	 */
	public void loadAll() {
		MessageRequest r = new MessageRequest();
		r.setType(3);
		r.setKey(tag);
		r.setAction(7);
		PostDispatcher.getInstance(context).enqueue(r);
	}
	@Override
	public String getKey() {
		return tag;
	}
	@Override
	public void onMessage(MessageRequest msg) {
		if(msg.getType() == 3) {
			// result of the load requested in loadAll()
			if(msg.getAction()==7) {
				Cursor c = msg.getCursor();
				if(c!=null && c.getCount()>0) {
					c.moveToFirst();
					do {
						if(c.getCount()<=0) break;
						String s = c.getString(c.getColumnIndex("col_postid"));
						postIds.put(s, true);
					} while(c.moveToNext());
				}
				if(c!=null) c.close();
			}
		}
	}
}
