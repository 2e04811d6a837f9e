/*
 * Rebuilds CommentEntity instances from a parcel through their parcel constructor, and gives
 * Android CommentEntity arrays of a requested size.
 */
package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

class CommentEntityCreator implements Parcelable.Creator<CommentEntity> {
	
	public CommentEntity createFromParcel(Parcel in) {
		return new CommentEntity(in);
	}
	
	public CommentEntity[] newArray(int size) {
		return new CommentEntity[size];
	}
	
}
