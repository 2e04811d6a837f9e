/*
 * Carries one post's ids, author details, text, thumbnail, status and creation time, and moves
 * them across Android parcels. A parcel carries no field names, so writeToParcel and the parcel
 * constructor must list the same fields in the same order with the same types. Subclasses call the
 * parent's versions first and then append their own fields. The relative time text is derived from
 * createdAt by updateRelativeTime, and getRelativeTime recomputes it on every read.
 */
package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.persian.DateUtils;

public class PostEntity implements Parcelable {
	
	public PostEntity() {}

	protected String id;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Post author
	 */
	protected String authorId;

	public String getAuthorId() {
		return this.authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	protected String postId;

	public String getPostId() {
		return this.postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}
	
	protected String authorName;
	
	public String getAuthorName() {
		return this.authorName;
	}
	
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * Content Body
	 */
	protected String content;

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Text
	 */
	protected String text;
	
	public String getText() {
		return this.text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Image URL (Thumbnail)
	 */
	protected String thumbUrl;
	
	public void setThumbUrl(String url) {
		this.thumbUrl = url;
	}
	
	/**
	 * Create timestamp
	 */
	protected long createdAt;
	
	protected String createdText, updatedText;
	
	public long getCreatedAt() {
		return this.createdAt;
	}

	/**
	 * The time arrives as a string and is parsed as a base-ten long, so "42" stores 42. Null,
	 * blank or non-numeric input throws NumberFormatException and leaves createdAt unchanged.
	 */
	public void setCreatedAt(String createdAt) {
		this.createdAt = Long.parseLong(createdAt);
	}
	
	/**
	 * Author's name
	 */
	protected String userName;
	
	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Author's image
	 */
	protected String userImage;
	
	public String getUserImage() {
		return this.userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	
	protected String relativeTime;
	
	/**
	 * Recomputes before returning, so a relativeTime read from a parcel or computed earlier is
	 * replaced by a fresh value derived from createdAt.
	 */
	public String getRelativeTime() {
		this.updateRelativeTime();
		return this.relativeTime;
	}

	/**
	 * Re-computes relative time
	 */
	public void updateRelativeTime() {
		this.relativeTime = DateFormatter.format(DateUtils.timeAgo(this.getCreatedAt()));
	}
	
	/**
	 * pinned is not written to the parcel, so it reads back as false after a round trip.
	 */
	public boolean pinned = false;

	/**
	 * Android finds this static field by the name CREATOR when unparceling. Each subclass declares
	 * its own CREATOR so that it is rebuilt as its own type.
	 */
	public static final Parcelable.Creator<PostEntity> CREATOR = new PostEntityCreator();
	
	/**
	 * Read order must match writeToParcel exactly: id, author, content, images, createdAt, the
	 * four texts, relativeTime, status, statusLabel. Adding a field means changing both sides at the
	 * same position.
	 */
	public PostEntity(Parcel in) {
		this.id = in.readString();
		this.authorId = in.readString();
		this.authorName = in.readString();
		this.content = in.readString();
		this.text = in.readString();
		this.thumbUrl = in.readString();
		this.createdAt = in.readLong();
		this.createdText = in.readString();
		this.updatedText = in.readString();
		this.userName = in.readString();
		this.userImage = in.readString();
		this.relativeTime = in.readString();
		this.status = in.readInt();
		this.statusLabel = in.readString();
		// postId is read last, matching its position at the end of writeToParcel. A subclass's
		// parcel constructor continues reading right after it.
		this.postId = in.readString();
	}
	
	/**
	 * Returns 0 because no file descriptors are written to the parcel.
	 */
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.id);
		out.writeString(this.authorId);
		out.writeString(this.authorName);
		out.writeString(this.content);
		out.writeString(this.text);
		out.writeString(this.thumbUrl);
		out.writeLong(this.createdAt);
		out.writeString(this.createdText);
		out.writeString(this.updatedText);
		out.writeString(this.userName);
		out.writeString(this.userImage);
		out.writeString(this.relativeTime);
		// status is the only int among strings here, so changing its type or position shifts every
		// later read, including the subclasses' appended fields.
		out.writeInt(status);
		out.writeString(statusLabel);
		out.writeString(this.postId);
	}
	
	protected String statusLabel;
	
	public String getStatusLabel() {
		return this.statusLabel;
	}
	
	public void setStatusLabel(String label) {
		this.statusLabel = label;
	}
	
	/**
	 * Status
	 */
	protected int status;
	
	public int getStatus() {
		return this.status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

}
