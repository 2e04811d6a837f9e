package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortPostEntity extends PostEntity implements Parcelable {
	
	/**
	 * Number of likes
	 */
	private int likeCount;
	
	/**
	 * Number of comments
	 */
	private int commentCount;
	
	/**
	 * Number of reposts
	 */
	private int repostCount;
	
	public ShortPostEntity() {
		super();
		this.likeCount = 0;
		this.commentCount = 0;
		this.repostCount = 0;
	}

	public int getLikeCount() {
		return this.likeCount;
	}
	
	/**
	 * Adds to the running total. Int arithmetic wraps silently past Integer.MAX_VALUE, and
	 * negative counts decrease it.
	 */
	public void addLikeCount(int count) {
		this.likeCount += count;
	}
	
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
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

	public String getDate() {
		return String.valueOf(this.createdAt);
	}

	public int getCommentCount() {
		return this.commentCount;
	}

	public void setCommentCount(int count) {
		this.commentCount = count;
	}

	public int getRepostCount() {
		return this.repostCount;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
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
	 * Appends likeCount, commentCount, repostCount and type after the parent's fields. The parcel
	 * constructor reads them back in that order. deleted, commentable, statusLabel and status are not
	 * written and reset after a round trip.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		
		out.writeInt(this.likeCount);
		out.writeInt(this.commentCount);
		out.writeInt(this.repostCount);
		out.writeString(this.type);
	}

	public static final Parcelable.Creator<ShortPostEntity> CREATOR = new ShortPostEntityCreator();
	
	public ShortPostEntity(Parcel in) {
		super(in);
		
		this.likeCount = in.readInt();
		this.commentCount = in.readInt();
		this.repostCount = in.readInt();
		this.type = in.readString();
	}

	private String type;

/**
 * Same wrapping int arithmetic as addLikeCount. A negative count removes comments.
 */
public void addCommentCount(int count) {
		
		this.commentCount += count;
	}

private boolean commentable;

public boolean isCommentable() {
	return commentable;
}

public void setCommentable(boolean commentable) {
	this.commentable = commentable;
}
	
}
