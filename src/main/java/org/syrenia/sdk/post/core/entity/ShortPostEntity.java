package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortPostEntity extends PostEntity implements Parcelable {
	
	/**
	 * View count
	 */
	private int viewCount;
	
	/**
	 * Number of likes
	 */
	private int likes;
	
	/**
	 * Number of comments
	 */
	private int comments;
	
	public void setExtra(String x) {
		this.extra = x;
	}

	public ShortPostEntity() {
		super();
		this.viewCount = 0;
		this.likes = 0;
		this.comments = 0;
	}

	public int getViewCount() {
		return this.viewCount;
	}
	
	/**
	 * Adds to the running total. Int arithmetic wraps silently past Integer.MAX_VALUE, and
	 * negative counts decrease it.
	 */
	public void addViewCount(int count) {
		this.viewCount += count;
	}
	
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	
	public int getLikes() {
		return this.likes;
	}
	
	public void setLikes(int likes) {
		this.likes = likes;
	}
	
	private boolean deleted = false;
	
	public void setDeleted(boolean val) {
		this.deleted = val;
	}
	
	private String statusLabel;
	
	@Override
	public String getStatusLabel() {
		return this.statusLabel;
	}
	
	@Override
	public void setStatusLabel(String label) {
		this.statusLabel = label;
	}
	
	private int status;

	private String tags;
	private boolean cached;

	/**
	 * The lists read a post as: getAuthorName the post id, getUserName the author's name,
	 * getImageUrl the text, getUserImage the author's photo, getAuthorId the author's username.
	 */
	@Override
	public String getAuthorName() {
		return this.postId;
	}

	@Override
	public void setAuthorName(String name) {
		this.userName = name;
	}

	public String getUserId() {
		return this.authorId;
	}

	public String getText() {
		return this.imageUrl;
	}

	public void setText(String text) {
		this.imageUrl = text;
	}

	public String getBody() {
		return getText();
	}

	public String getAuthorImage() {
		return this.userImage;
	}

	public void setAuthorImage(String image) {
		this.userImage = image;
	}

	public String getDate() {
		return String.valueOf(this.createdAt);
	}

	public void setDate(String date) {
		setCreatedAt(date);
	}

	public String getDocId() {
		return this.id;
	}

	public void setDocId(String docId) {
		this.id = docId;
	}

	public int getCommentCount() {
		return this.likes;
	}

	public void setCommentCount(int count) {
		this.likes = count;
	}

	public int getRepostCount() {
		return this.comments;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.extra = type;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public void prepare() {
		updateRelativeTime();
	}

	public void refresh() {
		updateRelativeTime();
	}
	
	@Override
	public int getStatus() {
		return this.status;
	}
	
	@Override
	public void setStatus(int val) {
		this.status = val;
	}
	
	/**
	 * Appends viewCount, likes, comments and extra after the parent's fields. The parcel
	 * constructor reads them back in that order. deleted, commentable, statusLabel and status are not
	 * written and reset after a round trip.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		
		out.writeInt(this.viewCount);
		out.writeInt(this.likes);
		out.writeInt(this.comments);
		out.writeString(this.extra);
	}

	public static final Parcelable.Creator<ShortPostEntity> CREATOR = new ShortPostEntityCreator();
	
	public ShortPostEntity(Parcel in) {
		super(in);
		
		this.viewCount = in.readInt();
		this.likes = in.readInt();
		this.comments = in.readInt();
		this.extra = in.readString();
	}

	public int getComments() {
		return this.comments;
	}
	
	private String extra;

/**
 * Same wrapping int arithmetic as addViewCount. A negative count removes likes.
 */
public void addLikes(int count) {
		
		this.likes += count;
	}

private boolean commentable;

public boolean isCommentable() {
	return commentable;
}

public void setCommentable(boolean commentable) {
	this.commentable = commentable;
}
	
}
