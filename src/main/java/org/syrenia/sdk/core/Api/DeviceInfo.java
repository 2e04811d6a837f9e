/*
 * Reads device values from android.os.Build and TelephonyManager on every call, caching nothing.
 * The shared instance, made on first use, holds no state.
 */
package org.syrenia.sdk.core.Api;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device's system values sent with every request.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Null when the phone state may not be read.
     */
    public String getImei(Context context) {
        try {
            // Any exception gives null, such as a SecurityException without the phone state
            // permission or a missing telephony service. getDeviceId itself may also return null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getSerial() {
        return Build.SERIAL;
    }
}
