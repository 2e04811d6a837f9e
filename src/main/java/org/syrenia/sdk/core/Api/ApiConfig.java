package org.syrenia.sdk.core.Api;

import android.content.Context;

/**
 * Both values live in static fields shared by the whole process; they stay null until set, and the
 * last setter call wins.
 */
public class ApiConfig {

    public static String apiKey;
    public static String apiSecret;

    public static String getApiKey(Context context) {
        return apiKey;
    }

    public static void setApiKey(String val) {
        apiKey = val;
    }

    public static void setApiSecret(String val) {
        apiSecret = val;
    }

    public static String getApiSecret(Context context) {
        return apiSecret;
    }

}
