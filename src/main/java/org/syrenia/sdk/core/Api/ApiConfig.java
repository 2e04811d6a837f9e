/*
 * Holds the platform name and client version as process-wide static strings that callers set once
 * and read back later. The getters return the stored values without reading their context
 * argument.
 */
package org.syrenia.sdk.core.Api;

import android.content.Context;

public class ApiConfig {

    public static String platform;
    public static String clientVersion;

    public static String getPlatform(Context context) {
        return platform;
    }

    public static void setPlatform(String val) {
        platform = val;
    }

    public static void setClientVersion(String val) {
        clientVersion = val;
    }

    public static String getClientVersion(Context context) {
        return clientVersion;
    }

}
