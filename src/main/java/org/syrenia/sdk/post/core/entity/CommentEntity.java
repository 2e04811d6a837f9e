package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentEntity extends PostEntity implements Parcelable {
	
	/**
	 * Comment id
	 */
	private String commentId;
	
	/**
	 * Selection flag
	 */
	public boolean selected = false;

	public CommentEntity() { super(); }

	public String getCommentId() {
		return this.commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * The parent's fields are written first and commentId goes last. The parcel constructor reads in
	 * that same order, so both sides must change together.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);

		out.writeString(this.commentId);
	}

	public static final Parcelable.Creator<CommentEntity> CREATOR = new CommentEntityCreator();
	
	public CommentEntity(Parcel in) {
		super(in);
		
		this.commentId = in.readString();
	}
	
}
