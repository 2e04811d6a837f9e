/*
 * Rebuilds a UserEntity from a parcel through its parcel constructor, and gives Android UserEntity
 * arrays of a requested size.
 */
package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

class UserEntityCreator implements Parcelable.Creator<UserEntity> {

    public UserEntity createFromParcel(Parcel in) {
        return new UserEntity(in);
    }

    public UserEntity[] newArray(int size) {
        return new UserEntity[size];
    }

}
