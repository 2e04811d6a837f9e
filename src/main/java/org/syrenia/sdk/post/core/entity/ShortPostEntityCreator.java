/*
 * Rebuilds ShortPostEntity objects from a parcel, reading the parent's fields first and then its
 * counters, and supplies arrays of them.
 */
package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ShortPostEntityCreator implements Parcelable.Creator<ShortPostEntity> {
	
	public ShortPostEntity createFromParcel(Parcel in) {
		return new ShortPostEntity(in);
	}
	
	public ShortPostEntity[] newArray(int size) {
		return new ShortPostEntity[size];
	}
	
}
