/*
 * Builds the SDK configuration from app resources, installs it and initialises the SDK, then
 * starts the main service and the battery receivers if the service is not already running.
 */
package me.belrirex.microblog.core.services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Locale;

import me.belrirex.microblog.R;

import org.syrenia.sdk.post.core.SdkConfig;
import org.syrenia.sdk.post.core.SdkInitializer;

public class ServiceStarter
{
	public static void configureAndStart(Context context)
	{
		String appName = context.getString(R.string.app_name);
		// The names derive from the lowercased app name: an app name of "Microblog" gives appName
		// and appKey "microblog", database "microblog_db" and preferences "microblog_pref".
		appName = appName.toLowerCase(Locale.getDefault());
		SdkConfig config = new SdkConfig();
		config.appName = appName;
		config.appKey = appName;
		config.platform = "android";
		config.versionName = context.getString(R.string.version_name);
		config.dbName = appName + "_db";
		config.dbVersion = 1;
		config.prefName = appName + "_pref";
		// The system properties microblog.apiUrl and microblog.cdnUrl point the app at another backend.
		config.apiUrl = System.getProperty("microblog.apiUrl", "http://api.service.example/");
		config.cdnUrl = System.getProperty("microblog.cdnUrl", "http://cdn.service.example/");
		// Configuration and initialisation run on every call, each alarm firing included, before
		// the service check below.
		SdkInitializer.config = config;
		SdkInitializer.init(context);
		startMainService(context);
	}

	public static void startMainService(Context context)
	{
		// When the service is already running, neither the start nor the receiver registration
		// repeats.
		if (!MainService.isRunning() )
		{
			context.startService(new Intent(context, MainService.class));
			// The battery level reaches only receivers registered at run time.
			IntentFilter battery = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// Both receivers are registered on the application context, so they are not tied to
			// the caller's lifetime.
			context.getApplicationContext().registerReceiver(new BatteryLevelReceiver(), battery);
			context.getApplicationContext().registerReceiver(new org.syrenia.sdk.wsclient.BatteryLevelReceiver(), battery);
		}
	}
}
