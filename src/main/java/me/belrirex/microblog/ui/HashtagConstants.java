/*
 * Holds the hashtag regex and the content URI prefix used for hashtags.
 */
package me.belrirex.microblog.ui;

import java.util.regex.Pattern;

public class HashtagConstants {

	/**
	 * Group 1 is '#' plus one or more word characters: in "hi #java_8!" it captures "#java_8".
	 */
	public static Pattern hashtagPattern = Pattern.compile("(#\\w+)");
	public static String hashtagPrefix = "content://me.belrirex.hashtag/";
}
