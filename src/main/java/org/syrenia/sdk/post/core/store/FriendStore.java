/*
 * Keeps followed users in memory, both as a map by id and as an ordered list, and mirrors changes
 * to storage through type-1 PostDispatcher requests. addFriend sends action 1, addFriends action
 * 8, removeFriend action 3, and requestLoad asks for action 4. The constructor registers the store
 * as a listener under its tag. The load result arrives later in onMessage, which rebuilds the list
 * and posts EVENT_FOLLOWS_LOADED.
 */
package org.syrenia.sdk.post.core.store;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import org.syrenia.sdk.core.messaging.MessageListener;
import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.core.database.PostDispatcher;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

public class FriendStore implements MessageListener {
	public static FriendStore getInstance(Context context) {
		if(instance == null) instance = new FriendStore(context);
		return instance;
	}
	private static FriendStore instance;
	private final String tag = FriendStore.class.getSimpleName();
	private Context context;
	private HashMap<String, FriendEntity> friendsByName;
	private ArrayList<FriendEntity> friendList;

	public FriendStore(Context context) {
		this.context = context;
		friendsByName = new HashMap<String, FriendEntity>();
		friendList = new ArrayList<FriendEntity>();
		PostDispatcher.getInstance(context).addListener(this);
	}

	/**
	 * The stored rows come back in onMessage with action 4.
	 */
	public void requestLoad() {
		MessageRequest r = new MessageRequest();
		r.setType(1);
		r.setKey(tag);
		r.setAction(4);
		PostDispatcher.getInstance(context).enqueue(r);
	}
	
	public FriendEntity getLastFriend() {
		return friendList.size() == 0 ? null : friendList.get(friendList.size() - 1);
	}

	public void addFriends(ArrayList<FriendEntity> friends) {
		if(friends==null) return;
		if(friends.size()==0) return;
		for(int i=0, l=friends.size(); i<l; i++) {
			// A known id updates the map but leaves the older object in the list, and an id
			// repeated within one batch is listed only once. The whole batch is still sent with
			// action 8, known ids included.
			if(!friendsByName.containsKey(friends.get(i).getId())) friendList.add(friends.get(i));
			friendsByName.put(friends.get(i).getId(), friends.get(i));
		}
		MessageRequest r = new MessageRequest();
		r.setType(1);
		r.setKey(tag);
		r.setAction(8);
		r.setData(friends.toArray(new FriendEntity[friends.size()]));
		PostDispatcher.getInstance(context).enqueue(r);
	}

	public void addFriend(FriendEntity friend) {
		// Only a new id is sent for storage with action 1; a known id just replaces the map entry.
		if(!friendsByName.containsKey(friend.getId())) {
			friendList.add(friend);
			MessageRequest r = new MessageRequest();
			r.setType(1);
			r.setKey(tag);
			r.setAction(1);
			r.setData(friend);
			PostDispatcher.getInstance(context).enqueue(r);
		}
		 friendsByName.put(friend.getId(), friend); 
	}

	public void removeFriend(String username) {
		if(friendsByName.containsKey(username)) {
			int ind = -1;
			// This is a linear search that skips null slots. An id in the map but not in the list
			// is still removed from the map and from storage.
			for(int i=0, l=friendList.size(); i<l; i++) {
				if( friendList.get(i)==null) continue;
				if(username.equals(friendList.get(i).getId())) {
					ind = i;
					break;
				}
			}
			if(ind > -1) friendList.remove(ind);
			friendsByName.remove(username);
			MessageRequest r = new MessageRequest();
			r.setType(1);
			r.setKey(tag);
			r.setAction(3);
			// Storage receives an entity built from the username alone.
			r.setData(new FriendEntity(username));
			PostDispatcher.getInstance(context).enqueue(r);
		}
	}
	
	public boolean isFriend(String username) {
		return friendsByName.containsKey(username);
	}

	@Override
	public String getKey() {
		return tag;
	}

	@Override
	public void onMessage(MessageRequest msg) {
		if(msg.getType() == 1) {
			// result of the load requested in requestLoad()
			if(msg.getAction()==4) {
				Cursor c = msg.getCursor();
				// A null or empty cursor leaves the list as it is. Otherwise the list is rebuilt
				// from the rows, while the map is only overwritten row by row and never cleared.
				if(c!=null && c.getCount()>0) {
					friendList.clear();
					c.moveToFirst();
					do {
						if(c.getCount()<=0) break;
						FriendEntity s = new FriendEntity();
						s.setId(c.getString(c.getColumnIndex("col_username")));
						s.setName(c.getString(c.getColumnIndex("col_name")));
						s.setImageUrl(c.getString(c.getColumnIndex("col_imageurl")));
						s.setDescription(c.getString(c.getColumnIndex("col_desc")));
						s.setCursorId(c.getString(c.getColumnIndex("col_docid")));
						// Every stored row is a followed user, so each is marked following and its
						// label refreshed.
						s.setFollowing(true);
						s.updateFollowLabel(context);
						friendList.add(s);
						friendsByName.put(s.getId(), s);
					} while(c.moveToNext());
				}
				// The cursor is closed here, and the event is posted whether or not any rows came
				// back.
				if(c!=null) c.close();
				EventBus.getInstance().post(PostEvent.EVENT_FOLLOWS_LOADED, msg);
			}
		}
	}
}
