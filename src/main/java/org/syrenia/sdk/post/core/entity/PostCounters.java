/*
 * Plain holder for a label and thirteen int counters, filled one at a time through setters. No
 * value is checked or derived, so any int, negatives included, is stored as given, and every
 * counter starts at zero. Only postCount, followingCount, followerCount and visitCount can be read
 * back here.
 */
package org.syrenia.sdk.post.core.entity;

/**
 * This class stores post counter values and a label.
 *
 */
public class PostCounters {

	// Counter label
	private String label;
	// Container for counter values
	private int postCount, wroteCommentCount, receivedCommentCount, votedLikeCount,
		likeCount, reportAbuseCount, abusedPostCount, followingCount,
		followerCount, favouriteCount, lastPostDate, trueReportCount,
		visitCount;
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getPostCount() {
		return postCount;
	}

	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}

	
	public void setWroteCommentCount(int wroteCommentCount) {
		this.wroteCommentCount = wroteCommentCount;
	}

	
	public void setReceivedCommentCount(int receivedCommentCount) {
		this.receivedCommentCount = receivedCommentCount;
	}

	
	public void setVotedLikeCount(int votedLikeCount) {
		this.votedLikeCount = votedLikeCount;
	}

	
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	
	public void setReportAbuseCount(int reportAbuseCount) {
		this.reportAbuseCount = reportAbuseCount;
	}

	
	public void setAbusedPostCount(int abusedPostCount) {
		this.abusedPostCount = abusedPostCount;
	}

	/**
	 * Reads followingCount, the value stored by setFollowingCount, even though the getter's name
	 * differs from the field's.
	 */
	public int getFollowsCount() {
		return followingCount;
	}
	public void setFollowingCount(int followingCount) {
		this.followingCount = followingCount;
	}

	/**
	 * Returns followerCount exactly as last stored by setFollowerCount, or zero if it was never
	 * set.
	 */
	public int getFollowersCount() {
		return followerCount;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	
	public void setFavouriteCount(int favouriteCount) {
		this.favouriteCount = favouriteCount;
	}

	
	/**
	 * lastPostDate is held as an int like the counters and is stored exactly as passed.
	 */
	public void setLastPostDate(int lastPostDate) {
		this.lastPostDate = lastPostDate;
	}

	
	public void setTrueReportCount(int trueReportCount) {
		this.trueReportCount = trueReportCount;
	}

	public int getVisitCount() {
		return visitCount;
	}
	
	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

}
