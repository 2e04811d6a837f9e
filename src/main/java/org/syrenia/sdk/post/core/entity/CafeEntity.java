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
	 * Writes the fields in a fixed order: nine strings, rating as an int, subtitle, timestamp as a
	 * long, then the two colors. Any reader must consume them in exactly this order and with the
	 * same types.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.name);
		out.writeString(this.address);
		out.writeString(this.addressText);
		out.writeString(this.phone);
		out.writeString(this.email);
		out.writeString(this.website);
		out.writeString(this.description);
		out.writeString(this.color);
		out.writeString(this.openingHours);
		out.writeString(this.imageUrl);
		out.writeInt(this.rating);
		out.writeString(this.subtitle);
		out.writeLong(this.timestamp);
		out.writeString(this.dimmedColor);
		out.writeString(this.backgroundColor);
	}

	private String name;

	public void setName(String name) {
		this.address = name;
	}

	private String address;

	private String addressText;

	public String getAddress() {
		return this.addressText;
	}

	public void setAddress(String address) {
		this.addressText = address;
	}

	/**
	 * Cafe phone number
	 */
	private String phone;

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * Cafe website
	 */
	private String website;
	
	public String getWebsite() {
		return this.website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * Cafe description
	 */
	private String description;	
	
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Cafe opening hours
	 */
	private String openingHours;
	
	public String getOpeningHours() {
		return this.openingHours;
	}

	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}
	
	/**
	 * Image URL of this cafe
	 */
	private String imageUrl;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Main color of the cafe
	 */
	private String color;

	public String getColor() {
		return this.color;
	}

	/**
	 * Null or blank input falls back to white. The dimmed color drops the first character and puts
	 * "#BF" in front of the rest, so "#1a2b3c" gives "#BF1a2b3c". Input is expected to start with
	 * a single "#".
	 */
	public void setColor(String color) {
		if (color == null || color.trim().length()==0) {
			color = "#ffffff";
		}
		this.color = color;
		// Any non-blank input is stored as given, and only its first character is dropped. A
		// one-character value therefore yields just "#BF".
		this.dimmedColor = "#BF"+color.substring(1);
	}
	
	/**
	 * Background color of the cafe
	 */
	private String backgroundColor;
	
	/**
	 * Main color with a fixed alpha prefix
	 */
	private String dimmedColor;

	/**
	 * Rating of this cafe
	 */
	private int rating;

	public int getRating() {
		return this.rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}
	
	/**
	 * Subtitle
	 */
	private String subtitle;
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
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
	 * Email
	 */
	private String email;	
	
	public String getEmail() {
		return this.email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setCafeId(String cafeId) {
		this.name = cafeId;
	}
	
	/**
	 * Null or blank input falls back to the all-zero "#00000000", which is fully transparent.
	 * Unlike setColor, no dimmed variant is derived here.
	 */
	public void setBackgroundColor(String bgColor) {
		if (bgColor==null || bgColor.trim().length()==0) {
			bgColor = "#00000000";
		}
		this.backgroundColor = bgColor;
	}

	private ShortPostEntity shortPost;

	public ShortPostEntity getShortPost() {
		return shortPost;
	}

	public void setShortPost(ShortPostEntity shortPostObj) {
		this.shortPost = shortPostObj;
	}
	

	/**
	 * Names the feed reads the reply's fields by: type, title, body, link, image, bgColor.
	 */
	public String getType() {
		return getEmail();
	}

	public String getTitle() {
		return getAddress();
	}

	public String getBody() {
		return getPhone();
	}

	public String getLink() {
		return getWebsite();
	}

	public String getImageName() {
		return imageUrl;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}
}
