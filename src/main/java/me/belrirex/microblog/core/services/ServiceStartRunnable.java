/*
 * Runs the main service's startup off the main thread: it configures the SDK and starts the
 * service, sets up the shared dialog builder, and schedules the repeating alarm only when the user
 * has alarms enabled.
 */
package me.belrirex.microblog.core.services;

import android.os.Looper;

import me.belrirex.microblog.core.SharedDialogBuilder;

import org.syrenia.sdk.post.core.prefs.UserPreferences;

class ServiceStartRunnable implements Runnable
{
	final MainService mainService;

	ServiceStartRunnable(MainService service)
	{
		mainService = service;
	}

	@Override
	public void run()
	{
		// The new thread needs a Looper for any code that creates Handlers on it.
		if (Looper.myLooper() == null)
		{
			Looper.prepare();
		}
		ServiceStarter.configureAndStart(mainService.getApplicationContext());
		mainService.running = true;
		// initialize SharedDialogBuilder
		SharedDialogBuilder.getInstance(mainService.getApplicationContext());
		if (UserPreferences.getInstance(mainService.getApplicationContext()).isAlarmEnabled())
		{
			// start alarmService
			mainService.scheduleAlarm(mainService.getApplicationContext());
		}
	}
}
