package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cafe entity
 */
public class CafeEntity implements Parcelable {

	@Override
	public int describeContents() { return 0; }

	/**
	 * Writes the fields in a fixed order: nine strings, rowIndex as an int, fontColor, timestamp as a
	 * long, then the two colors. Any reader must consume them in exactly this order and with the
	 * same types.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.cafeId);
		out.writeString(this.header);
		out.writeString(this.title);
		out.writeString(this.body);
		out.writeString(this.type);
		out.writeString(this.link);
		out.writeString(this.metadata);
		out.writeString(this.backgroundColor);
		out.writeString(this.backgroundImage);
		out.writeString(this.imageUrl);
		out.writeInt(this.rowIndex);
		out.writeString(this.fontColor);
		out.writeLong(this.timestamp);
		out.writeString(this.dimmedColor);
		out.writeString(this.fontBackgroundColor);
	}

	private String cafeId;

	public void setHeader(String header) {
		this.header = header;
	}

	private String header;

	private String title;

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Cafe body text
	 */
	private String body;

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * Cafe link
	 */
	private String link;
	
	public String getLink() {
		return this.link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Cafe metadata
	 */
	private String metadata;	
	
	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	/**
	 * Cafe background image
	 */
	private String backgroundImage;
	
	public String getBackgroundImage() {
		return this.backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	
	/**
	 * Image URL of this cafe
	 */
	private String imageUrl;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Background color of the cafe
	 */
	private String backgroundColor;

	public String getBackgroundColor() {
		return this.backgroundColor;
	}

	/**
	 * Null or blank input falls back to white. The dimmed color drops the first character and puts
	 * "#BF" in front of the rest, so "#1a2b3c" gives "#BF1a2b3c". Input is expected to start with
	 * a single "#".
	 */
	public void setBackgroundColor(String bgColor) {
		if (bgColor == null || bgColor.trim().length()==0) {
			bgColor = "#ffffff";
		}
		this.backgroundColor = bgColor;
		// Any non-blank input is stored as given, and only its first character is dropped. A
		// one-character value therefore yields just "#BF".
		this.dimmedColor = "#BF"+bgColor.substring(1);
	}
	
	/**
	 * Background color of the cafe's text
	 */
	private String fontBackgroundColor;
	
	/**
	 * Background color with a fixed alpha prefix
	 */
	private String dimmedColor;

	/**
	 * Row index of this cafe
	 */
	private int rowIndex;

	public int getRowIndex() {
		return this.rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	
	/**
	 * Font color
	 */
	private String fontColor;
	
	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
	
	/**
	 * Timestamp
	 */
	private long timestamp;
	
	public long getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Type
	 */
	private String type;	
	
	public String getType() {
		return this.type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setCafeId(String cafeId) {
		this.cafeId = cafeId;
	}
	
	/**
	 * Null or blank input falls back to the all-zero "#00000000", which is fully transparent.
	 * Unlike setBackgroundColor, no dimmed variant is derived here.
	 */
	public void setFontBackgroundColor(String fontBgColor) {
		if (fontBgColor==null || fontBgColor.trim().length()==0) {
			fontBgColor = "#00000000";
		}
		this.fontBackgroundColor = fontBgColor;
	}

	private ShortPostEntity shortPost;

	public ShortPostEntity getShortPost() {
		return shortPost;
	}

	public void setShortPost(ShortPostEntity shortPostObj) {
		this.shortPost = shortPostObj;
	}
	

	public String getImageName() {
		return imageUrl;
	}

	public String getFontBackgroundColor() {
		return fontBackgroundColor;
	}
}
