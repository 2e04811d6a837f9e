/*
 * Holds the display fields of one cached item together with a timestamp, and keeps a formatted
 * time text alongside it. The text is refreshed each time setTimestamp runs, or on demand through
 * updateTimeText. Until one of the two is called, the text stays null.
 */
package org.syrenia.sdk.post.core.entity;

import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.persian.DateUtils;

public class TimedCacheEntry {
	
	private String title;
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	

	
	/**
	 * Second title
	 */
	private String subtitle;
	
	public void setSubtitle(String s) {
		this.subtitle = s;
	}
	
	/**
	 * Image URL (Original)
	 */
	private String imageUrl;
	
	public String getImageUrl() {
		return this.imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Image URL (Thumbnail)
	 */
	private String thumbUrl;
	
	public String getThumbUrl() {
		return this.thumbUrl;
	}	
	
	public void setThumbUrl(String url) {
		this.thumbUrl = url;
	}
	
	private String author;
	
	public String getAuthor() {
		return this.author;
	}
	
	public void setAuthor(String data) {
		this.author = data;
	}
	
	private String summary;
	
	public String getSummary() {
		return this.summary;
	}
	
	public void setSummary(String data) {
		this.summary = data;
	}
	
	private long timestamp;
	
	public long getTimestamp() {
		return this.timestamp;
	}
	
	/**
	 * The value is stored before formatting because updateTimeText reads it back through
	 * getTimestamp. The text is computed once here and does not change on its own afterwards.
	 */
	public void setTimestamp(long value) {
		this.timestamp = value;
		this.updateTimeText();
	}
	
	private String timeText;
	
	/**
	 * Returns null until setTimestamp or updateTimeText has run at least once.
	 */
	public String getTimeText() {
		return this.timeText;
	}
	
	public void updateTimeText() {
		this.timeText = DateFormatter.format(DateUtils.timeAgo(this.getTimestamp()));
	}
	
	private String id;
	
	public String getId() {
		return this.id;
	}
	
	public void setId(String data) {
		this.id = data;
	}
	
	private String link;
	
	public String getLink() {
		return this.link;
	}
	
	public void setLink(String data) {
		this.link = data;
	}
	
}
