package org.syrenia.sdk.post.core.entity;

/**
 * This class stores post counter values and a label.
 *
 */
public class PostCounters {

	// Counter label
	private String label;
	// Container for counter values
	private int count1, count2, count3, count4,
		count5, count6, count7, count8,
		count9, count10, count11, count12,
		count13;
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Counters start at 0 and are plain ints with no range checks. Negative values are stored as
	 * given.
	 */
	public int getPostCount() {
		return count1;
	}

	public void setPostCount(int count1) {
		this.count1 = count1;
	}

	
	public void setWroteCommentCount(int count2) {
		this.count2 = count2;
	}

	
	public void setReceivedCommentCount(int count3) {
		this.count3 = count3;
	}

	
	public void setVotedLikeCount(int count4) {
		this.count4 = count4;
	}

	
	public void setLikeCount(int count5) {
		this.count5 = count5;
	}

	
	public void setReportAbuseCount(int count6) {
		this.count6 = count6;
	}

	
	public void setAbusedPostCount(int count7) {
		this.count7 = count7;
	}

	public int getFollowsCount() {
		return count8;
	}
	public void setFollowingCount(int count8) {
		this.count8 = count8;
	}

	public int getFollowersCount() {
		return count9;
	}

	public void setFollowerCount(int count9) {
		this.count9 = count9;
	}

	
	public void setFavouriteCount(int count10) {
		this.count10 = count10;
	}

	
	public void setLastPostDate(int count11) {
		this.count11 = count11;
	}

	
	public void setTrueReportCount(int count12) {
		this.count12 = count12;
	}

	public int getVisitCount() {
		return count13;
	}
	
	public void setVisitCount(int count13) {
		this.count13 = count13;
	}

}
