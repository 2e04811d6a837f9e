/*
 * Holds one user's identity, device details, the nonces and timestamps from each side, and a
 * derived token, and carries them across Android parcels. writeToParcel and the parcel constructor
 * move all eighteen fields in one fixed order, so the two must be edited together. computeToken
 * hashes the id, nonce, timestamp, pin and imei fields into token. No setter recomputes it, so
 * callers must set those fields first and call computeToken afterwards. A token read from a parcel
 * is taken as stored and is not recomputed.
 */
package org.syrenia.sdk.post.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {

    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * name has no getter; it leaves the object only through writeToParcel.
     */
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    private String displayName;

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private String avatar;

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * serverNonce and serverTimestamp enter only tailToken in computeToken, while clientNonce,
     * clientTimestamp and pinCode enter only headToken; id enters both.
     */
    private String serverNonce;

    public String getServerNonce() {
        return this.serverNonce;
    }

    public void setServerNonce(String serverNonce) {
        this.serverNonce = serverNonce;
    }

    private long serverTimestamp;

    public long getServerTimestamp() {
        return this.serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    private String clientNonce;

    public String getClientNonce() {
        return this.clientNonce;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    private long clientTimestamp;

    public long getClientTimestamp() {
        return this.clientTimestamp;
    }

    public void setClientTimestamp(long clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    /**
     * Because pinCode is an int, computeToken hashes it in plain decimal with no leading zeros, so
     * 42 contributes the text "42".
     */
    private int pinCode;

    public int getPinCode() {
        return this.pinCode;
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }

    /**
     * setToken stores any value unchecked, and a later computeToken call overwrites it.
     */
    private String token;

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserEntity() {
    }

    /**
     * Reads the eighteen values in writeToParcel's order with matching types. Reading a long where
     * an int was written, or skipping a value, misaligns every field after it.
     */
    public UserEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.displayName = in.readString();
        this.avatar = in.readString();
        this.serverNonce = in.readString();
        this.serverTimestamp = in.readLong();
        this.clientNonce = in.readString();
        this.clientTimestamp = in.readLong();
        this.pinCode = in.readInt();
        this.token = in.readString();
        this.imei = in.readString();
        this.deviceModel = in.readString();
        this.osVersion = in.readString();
        this.clientVersion = in.readString();
        this.savedAt = in.readLong();
        this.userId = in.readString();
        this.description = in.readString();
        this.phone = in.readString();
    }
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    private String imei;

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    private String deviceModel;

    /**
     * deviceModel, osVersion and clientVersion have setters only; like name, they leave the object
     * only through writeToParcel.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    private String osVersion;

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    private String clientVersion;

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * savedAt has a setter but no getter, so it is only written to the parcel and read back from
     * it.
     */
    private long savedAt;

    public void setSavedAt(long savedAt) {
        this.savedAt = savedAt;
    }

    /**
     * userId is a separate field from id, and only id takes part in computeToken.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String description;

    /**
     * Order and types here define the parcel layout read by the parcel constructor: strings, longs
     * at serverTimestamp, clientTimestamp and savedAt, and an int at pinCode.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.displayName);
        out.writeString(this.avatar);
        out.writeString(this.serverNonce);
        out.writeLong(this.serverTimestamp);
        out.writeString(this.clientNonce);
        out.writeLong(this.clientTimestamp);
        out.writeInt(this.pinCode);
        out.writeString(this.token);
        out.writeString(this.imei);
        out.writeString(this.deviceModel);
        out.writeString(this.osVersion);
        out.writeString(this.clientVersion);
        out.writeLong(this.savedAt);
        out.writeString(this.userId);
        out.writeString(this.description);
        out.writeString(this.phone);
    }

    // this is a helper method, not defined by Parcelable
    public void computeToken() {
        // Java concatenation renders null fields as "null" and numbers in decimal. So id "7",
        // clientNonce null, clientTimestamp 0 and pinCode 1 feed "7null01" to sha1Hex.
        String headToken = org.syrenia.sdk.core.util.CommonUtils.sha1Hex(this.id + this.clientNonce + this.clientTimestamp + this.pinCode);
        // This second partial hash is built the same way from id, serverNonce, serverTimestamp and
        // imei. A null imei also appears in it as the text "null".
        String tailToken = org.syrenia.sdk.core.util.CommonUtils.sha1Hex(this.id + this.serverNonce + this.serverTimestamp + this.imei);

        // The token is sha1Hex of the two partial results joined together. Changing id,
        // clientNonce, clientTimestamp, pinCode, serverNonce, serverTimestamp or the imei field
        // leaves the stored token stale until this runs again.
        this.token = org.syrenia.sdk.core.util.CommonUtils.sha1Hex(headToken + tailToken);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    /**
     * Android looks up this static CREATOR field to rebuild a UserEntity from a parcel; it
     * delegates to UserEntityCreator.
     */
    public static final Parcelable.Creator<UserEntity> CREATOR = new UserEntityCreator();

}
