/*
 * Mutable public fields with no defaults set here: strings start null and dbVersion starts at
 * zero.
 */
package org.syrenia.sdk.post.core;

/**
 * Values the app hands to SdkInitializer.init.
 */
public class SdkConfig {
    public String appName;
    public String appKey;
    public String platform;
    public String versionName;
    public String dbName;
    public int dbVersion;
    public String prefName;
    public String apiUrl;
    public String cdnUrl;
}
