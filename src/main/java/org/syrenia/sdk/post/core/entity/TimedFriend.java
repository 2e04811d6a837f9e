package org.syrenia.sdk.post.core.entity;

/**
 * Pairs a friend with its post counters and the time it was created.
 *
 */
public class TimedFriend {

	/**
	 * Constructors
	 */
	
	public TimedFriend() {
	}

	public TimedFriend(FriendEntity friend, PostCounters state) {
		this.friend = friend;
		this.state = state;
	}

	/**
	 * Properties
	 */
	
	public FriendEntity friend;
	public PostCounters state;
	/**
	 * Set in epoch milliseconds when the object is built, whichever constructor runs. It is not
	 * refreshed when friend or state change.
	 */
	public long timestamp = System.currentTimeMillis();

}
