package org.syrenia.sdk.post.core.api;

import org.syrenia.sdk.http.HttpStatus;

public class PostEndpoints extends HttpStatus {
	
	public static PostEndpoints getInstance() {
		if (instance == null) {
			instance = new PostEndpoints();
		}
		return instance;
	}
	
	/**
	 * These URLs are computed once, when the class loads, from getAuthToken(). BASE_URL and
	 * ROOT_URL hold the same value.
	 */
	public static final String BASE_URL = String.valueOf(getAuthToken());
	public static final String DLUSRIMG_URL = getAuthToken()+"dlusrimg"+"/";
	public static final String DLIMGDAY_URL = getAuthToken()+"dlimgday"+"/";
	public static final String CAFEIMAGE_URL = getAuthToken()+"cafeimage"+"/";
	public static final String ROOT_URL = String.valueOf(getAuthToken());
	public static final String UPUSRIMG_URL = getAuthToken()+"upusrimg";
	/**
	 * Order matters: indexOfEndpoint returns the array position, so inserting or reordering shifts
	 * every later index.
	 */
	private static String[] names = {"register", "activation", "setprofile", "profile", "feedback", "friends", "newshortpost", "updateshortpost", "delshortpost", "shortpost", "shortpostbyauthor", "bestshortpost", "searchshortpost", "reportabuse", "follow", "likeshortpost", "getfollows", "getfollowers", "users", "upusrimg", "dlusrimg", "reportuser", "imageday", "dlimgday", "cafe", "shortpostbyid", "cafeimage", "terms", "newcomment", "comments", "block_comments", "post_status", "delcomment", "wholikeshortpost", "activities", "myfriendsposts", "visitprofile", "rmlike", "ivr", "termination", "block", "blocklist", "exception", "hashtag", "shorturl", "searchpost"};
	private static PostEndpoints instance;
	
	/**
	 * Linear search. Returns -1 for an unknown or null name.
	 */
	public int indexOfEndpoint(String name) {
		for(int i=0; i<names.length; i++) {
			if(names[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
	
}
