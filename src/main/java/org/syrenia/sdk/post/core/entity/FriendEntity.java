package org.syrenia.sdk.post.core.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.Resources;
import org.syrenia.sdk.persian.DateUtils;

/**
 * Friend Entity
 */
public class FriendEntity implements Parcelable {

	/**
	 * Several configuration constructors
	 */
	
	public FriendEntity() {
		initDefaults();
	}

	public FriendEntity(String id) {
		initDefaults();
		this.setId(id);
	}

	public FriendEntity(String id, String name, String imageUrl, String description) {
		this.initDefaults();
		this.setId(id);
		this.setName(name);
		this.setImageUrl(imageUrl);
		this.setDescription(description);
	}

	/**
	 * Initializes object with its required default parameters
	 */
	private void initDefaults() {
		this.setFollowing(false);
		// Going through setVisible keeps visibility at View.GONE. The int default would be 0,
		// which is View.VISIBLE.
		this.setVisible(false);
	}

	/**
	 * Generates a clone of this
	 */
	@Override
	public Object clone() throws CloneNotSupportedException { return copy(); }
	
	@Override
	public int describeContents() { return 0; }

	private String id;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String name;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String imageUrl;

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Only id, name, imageUrl, description and the two flags are written. The cursor id, image
	 * path, labels, visibility and dates come back as defaults after a round trip. The flags
	 * travel as one byte each, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.id);
		out.writeString(this.name);
		out.writeString(this.imageUrl);
		out.writeString(this.description);
		
		out.writeByte((byte) (following ? 1 : 0));
		out.writeByte((byte) (blocked ? 1 : 0));
	}
	
	public static final Parcelable.Creator<FriendEntity> CREATOR = new FriendEntityCreator();
	
	/**
	 * Order and types must mirror writeToParcel exactly. Any nonzero byte reads back as true.
	 */
	public FriendEntity(Parcel in) {
		initDefaults();
		this.id = in.readString();
		this.name = in.readString();
		this.imageUrl = in.readString();
		this.description = in.readString();
		
		this.following = in.readByte() != 0;
		this.blocked = in.readByte() != 0;
	}
	
	/**
	 * The cursor of a list page (the reply's _id).
	 */
	private String cursorId;
	
	public String getCursorId() {
		return this.cursorId;
	}
	
	public void setCursorId(String cursorId) {
		this.cursorId = cursorId;
	}
	
	private String imagePath;
	
	public String getImagePath() {
		return this.imagePath;
	}
	
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	private String description;

	public String getDescription() {
		return this.description;
	}

	/**
	 * Newlines and carriage returns become spaces so the description fits on one line. For example,
	 * "a\r\nb" becomes "a  b". A null description throws NullPointerException, and the four-argument
	 * constructor passes its description straight here.
	 */
	public void setDescription(String description) { this.description = description.replaceAll("\n", " ").replaceAll("\r", " "); }
	
	/**
	 * Following flag
	 */
	
	private boolean following;
	
	public boolean isFollowing() {
		return this.following;
	}
	
	public void setFollowing(boolean following) {
		this.following = following;
	}
	
	/**
	 * Blocked flag
	 */
	private boolean blocked;
	
	public boolean isBlocked() {
		return this.blocked;
	}
	
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
	
	private String followLabel;
	
	public String getFollowLabel() {
		return this.followLabel;
	}

	/** Update follow label value based on the following flag */
	public void updateFollowLabel(Context ctx) {
		// The label is not updated by setFollowing. Call this again with a Context after the flag
		// changes.
		if (this.isFollowing()) {
			followLabel = ctx.getString(Resources.Strings.i_follow);
		}
		else {
			followLabel = ctx.getString(Resources.Strings.i_dont_follow);
		}
	}

	private boolean visible;
	
	public boolean isVisible() {
		return this.visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
		// Kept in step with visible: true maps to View.VISIBLE and false maps to View.GONE.
		this.visibility = visible ? View.VISIBLE : View.GONE;
	}
	
	private int visibility;
	
	public int getVisibility() {
		return this.visibility;
	}
	
	public FriendEntity copy() {
		// The default constructor runs initDefaults first. The assignments below then overwrite
		// visible and visibility. Strings are shared references. blocked, createdAt, createdText,
		// lastSeen and lastSeenText are not copied and keep their defaults.
		FriendEntity clone = new FriendEntity();
		clone.description = this.description;
		clone.imagePath = this.imagePath;
		clone.following = this.following;
		clone.followLabel = this.followLabel;
		clone.cursorId = this.cursorId;
		clone.imageUrl = this.imageUrl;
		clone.visible = this.visible;
		clone.name = this.name;
		clone.visibility = this.visibility;
		clone.id = this.id;
		
		return clone;
	}
	
	private long createdAt;
	
	public long getCreatedAt() {
		return this.createdAt;
	}
	
	public void setCreatedAt(long value) {
		this.createdAt = value;
	}
	
	private String createdText;
	
	public String getCreatedText() {
		return this.createdText;
	}
	
	/**
	 * Update the created text
	 */
	public void updateCreatedText() {
		this.createdText = DateFormatter.format(DateUtils.timeAgo(this.getCreatedAt()));
	}
	
	private long lastSeen;
	
	public long getLastSeen() {
		return this.lastSeen;
	}
	
	/**
	 * lastSeenText is recomputed on every set. createdText, by contrast, changes only when
	 * updateCreatedText is called.
	 */
	public void setLastSeen(long value) {
		this.lastSeen = value;
		this.lastSeenText = DateFormatter.format(DateUtils.timeAgo(this.getLastSeen()));
	}
	
	private String lastSeenText;
	
	public String getLastSeenText() {
		return this.lastSeenText;
	}
	
}
