/*
 * Runs a sticky background service whose static flags tell other code whether it is up.
 * onStartCommand marks it running and hands startup to a ServiceStartRunnable on a new thread,
 * which may call scheduleAlarm; onDestroy clears the flags and releases any wake or Wi-Fi lock
 * still held when the matching AppConfig option is on.
 */
package me.belrirex.microblog.core.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;

import org.syrenia.sdk.post.core.prefs.AppConfig;

public class MainService extends Service
{
    private static PowerManager.WakeLock wakeLock = null;
    private static WifiManager.WifiLock wifiLock = null;

	public static MainService instance = null;
	public static boolean running = false;
	public static boolean alarmScheduled = false;
	IBinder binder;
	boolean rebindAllowed;
	String className = MainService.class.getName();

	public static boolean isRunning()
	{
		return running && instance != null;
	}

	@Override
	public void onCreate()
	{
		// The flags stay false between creation and the first start command, so isRunning reports
		// false until onStartCommand sets them.
		instance = null;
		running = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		MainService.instance = this;
		MainService.running = true;
		Thread t = new Thread(new ServiceStartRunnable(this));
		t.start();
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand and the startup thread again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return rebindAllowed;
	}

	@Override
	public void onRebind(Intent intent)
	{
	}

	@Override
	public void onDestroy()
	{
		running = false;
		instance = null;
		if (AppConfig.getInstance(getApplicationContext()).isWakeLockEnabled())
		{
			if (wakeLock != null)
			{
				wakeLock.release();
				wakeLock = null;
			}
		}

		if (AppConfig.getInstance(getApplicationContext()).isWifiLockEnabled())
		{
			if (wifiLock != null)
			{
				wifiLock.release();
				wifiLock = null;
			}
		}
	}

	final void scheduleAlarm(Context ctx)
	{
        // The static guard schedules the alarm at most once per process, however many times
        // startup runs.
        if (!alarmScheduled)
		{
            alarmScheduled = true;
            long checkTime = AppConfig.alarmInterval;
            Intent i = new Intent(ctx, AlarmReceiver.class);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(ctx, 0, i, 0);
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
            // The first alarm is due at once, then repeats roughly every AppConfig.alarmInterval
            // milliseconds, waking the device and reaching AlarmReceiver each time.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(), checkTime, alarmIntent);
        }
	}
}
