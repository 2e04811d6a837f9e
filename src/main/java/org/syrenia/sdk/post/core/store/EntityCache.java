/*
 * Entries are stored under the friend's own id and read back by username, so the two must be the
 * same string. getFresh returns whatever is cached, stale or not, and calls
 * PostManager.fetchProfile only as a side effect on a miss or an old entry. The other lookups and
 * counters never fetch. setFlagged, addCount and addFollowsCount change the cached object in place
 * and do nothing for users not cached.
 */
package org.syrenia.sdk.post.core.store;

import android.content.Context;
import android.support.v4.util.LruCache;

import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.entity.TimedFriend;

/**
 * Maintains an LRU cache of timed friend entries keyed by username;
 * entries older than MAX_AGE_SECONDS are dropped and fetched again.
 */
public class EntityCache {
	public static EntityCache getInstance(Context context) {
		if(instance == null) instance = new EntityCache(context);
		return instance;
	}
	private static EntityCache instance = null;

	private Context context;
	private LruCache<String, TimedFriend> cache;

	private final int MAX_ITEMS = 1000;
	private final int MAX_AGE_SECONDS = 1800;
	private final int MAX_BYTES = 1024 * 1024;

	/**
	 * 5 × 1,048,576 = 5,242,880, the capacity given to the LruCache.
	 */
	private int maxSize = MAX_BYTES * 5;

	public EntityCache(Context context) {
		this.context = context;
		cache = new LruCache<String, TimedFriend>(maxSize);
	}

	public void put(TimedFriend friend) {
		cache.put(friend.friend.getId(), friend);
	}

	public TimedFriend get(String username) {
		return cache.get(username);
	}

	public TimedFriend getFresh(String username) {
		TimedFriend friend = cache.get(username);
		if(friend == null) {
			PostManager.getInstance(context).fetchProfile(username);
		}
		else {
			// timestamp is in milliseconds and the age is taken in whole seconds. An entry 1800.9
			// s old is kept; one 1801 s old is dropped and refetched, though this call still
			// returns it.
			if( ((System.currentTimeMillis() - friend.timestamp) / 1000) > MAX_AGE_SECONDS) {
				cache.remove(username);
				PostManager.getInstance(context).fetchProfile(username);
			}
		}
		return friend;
	}

	public void setFlagged(String username, boolean flagged) {
		TimedFriend friend = cache.get(username);
		if(friend!=null) {
			friend.friend.setBlocked(flagged);
		}
	}

	public void addCount(String username, int count) {
		TimedFriend friend = cache.get(username);
		if(friend!=null) {
			// For example, a cached postCount of 10 with count -1 stores 9.
			int c = friend.state.getPostCount() + count;
			friend.state.setPostCount(c);
			cache.put(username, friend);
		}
	}
	
	/**
	 * Same as addCount but for the follows count (a follow or unfollow). Does nothing when the user is not cached.
	 */
	public void addFollowsCount(String username, int count) {
		TimedFriend friend = cache.get(username);
		if(friend!=null) {
			int c = friend.state.getFollowsCount() + count;
			friend.state.setFollowingCount(c);
			cache.put(username, friend);
		}
	}
}
