/*
 * Rebuilds a FriendEntity from a parcel through its parcel constructor, and gives Android
 * FriendEntity arrays of a requested size.
 */
package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Friend entity specific creator
 *
 */
class FriendEntityCreator implements Parcelable.Creator<FriendEntity> {

	public FriendEntity createFromParcel(Parcel in) {
		return new FriendEntity(in);
	}

	public FriendEntity[] newArray(int size) {
		return new FriendEntity[size];
	}
	
	
}
