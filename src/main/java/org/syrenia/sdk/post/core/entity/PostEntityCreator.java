/*
 * Rebuilds a plain PostEntity from a parcel through its parcel constructor, and gives Android
 * PostEntity arrays of a requested size.
 */
package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

class PostEntityCreator implements Parcelable.Creator<PostEntity> {
	
	public PostEntity createFromParcel(Parcel in) {
		return new PostEntity(in);
	}
	
	public PostEntity[] newArray(int size) {
		return new PostEntity[size];
	}
	
}
