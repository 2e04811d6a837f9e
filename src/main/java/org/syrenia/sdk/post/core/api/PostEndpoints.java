package org.syrenia.sdk.post.core.api;

import org.syrenia.sdk.http.HttpStatus;

public class PostEndpoints extends HttpStatus {
	
	/**
	 * The reply's errcode on success.
	 */
	public static int SUCCESS_CODE = STATUS_OK;
	/**
	 * likeshortpost and rmlike: the post was already liked, or not liked.
	 */
	public static int CODE_ALREADY_DONE = 208;
	
	public static PostEndpoints getInstance() {
		if (instance == null) {
			instance = new PostEndpoints();
		}
		return instance;
	}
	
	/**
	 * These URLs are computed by setBaseUrl from the base URL, DLUSRIMG_URL by setDlUsrImgUrl.
	 * BASE_URL and ROOT_URL hold the same value.
	 */
	public static String BASE_URL, DLUSRIMG_URL, DLIMGDAY_URL, CAFEIMAGE_URL, ROOT_URL, UPUSRIMG_URL;

	public static void setBaseUrl(String url) {
		HttpStatus.setBaseUrl(url);
		BASE_URL = String.valueOf(getBaseUrl());
		DLIMGDAY_URL = getBaseUrl()+"dlimgday"+"/";
		CAFEIMAGE_URL = getBaseUrl()+"cafeimage"+"/";
		ROOT_URL = String.valueOf(getBaseUrl());
		UPUSRIMG_URL = getBaseUrl()+"upusrimg";
	}

	public static void setDlUsrImgUrl(String url) {
		DLUSRIMG_URL = url+"dlusrimg"+"/";
	}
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
