/*
 * Copies the fields of the static config into static settings of the storage, API, database,
 * endpoint and preference classes. It then loads the user preferences and copies the saved
 * username and token into AppConfig, with debug and test modes turned off. config must be assigned
 * before init runs, or reading config.appKey throws a NullPointerException.
 */
package org.syrenia.sdk.post.core;

import android.content.Context;

import org.syrenia.sdk.core.Api.ApiConfig;
import org.syrenia.sdk.core.messaging.DatabaseHelper;
import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

public class SdkInitializer {
    public static SdkConfig config;

    public static void init(Context context){

        AppConfig.domain = config.appKey;

        StorageManager.setBasePath(config.appName);

        ApiConfig.setPlatform(config.platform);
        ApiConfig.setClientVersion(config.versionName);

        // PostDbHelper reads these two static fields in its constructor, so init must run before
        // any table or PostDbManager is created.
        DatabaseHelper.DATABASE_NAME = config.dbName;
        DatabaseHelper.DATABASE_VERSION = config.dbVersion;

        PostEndpoints.setBaseUrl(config.apiUrl);
        PostEndpoints.setDlUsrImgUrl(config.cdnUrl);

        UserPreferences.PREFS_NAME = config.prefName;
        // PREFS_NAME must be set first so that getInstance uses it.
        UserPreferences.getInstance(context).ensureInit();

        AppConfig.getInstance(context).setDebugMode(false);
        AppConfig.getInstance(context).setTestMode(false);
        // The username and token are read from the preferences initialised just above.
        AppConfig.getInstance(context).setUsername(UserPreferences.getInstance(context).getUsername());
        AppConfig.getInstance(context).setToken(UserPreferences.getInstance(context).getToken());

    }
}
