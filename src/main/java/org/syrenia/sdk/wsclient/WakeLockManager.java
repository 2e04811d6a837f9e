/*
 * Keeps the device awake around network work, and also keeps Wi-Fi awake when the network type is
 * 0. start arms a repeating alarm whose broadcast reaches AlarmReceiver, which calls
 * acquireLocks(true); that takes the locks and posts ReleaseRunnable to release them after
 * lockTimeoutMs. stop cancels the alarm and drops both locks at once. One instance is shared
 * across the process and keeps the context from the first getInstance call.
 */
package org.syrenia.sdk.wsclient;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;

import org.syrenia.sdk.networkmanagement.NetworkUtils;

public class WakeLockManager {

	/**
	 * Repeat interval for the alarm, 600000 ms (10 minutes) by default; it is read only when
	 * scheduleAlarm runs, so a change takes effect at the next start.
	 */
	private int alarmIntervalMs;
	private int lockTimeoutMs;
	private Context context;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Created in the constructor without a Looper argument, so it runs releaseTask on the thread
	 * that first built the manager, and that thread needs a Looper.
	 */
	Handler handler;
	/**
	 * Shared by scheduleAlarm and cancelAlarm so both obtain the same PendingIntent, which lets
	 * cancel remove the scheduled alarm.
	 */
	private final int alarmRequestCode = 9874563;
	private final String wakeLockTag = "BatteryManager";

	public WakeLockManager(Context context) {
		this.context = context;
		this.lockTimeoutMs = 60000;
		this.handler = new Handler();
		this.alarmIntervalMs = 10 * 60 * 1000;
	}

	private static WakeLockManager instance;
	private WifiManager.WifiLock mWifiLock;

	public static WakeLockManager getInstance(Context context) {
		if (instance == null) {
			instance = new WakeLockManager(context);
		}
		return instance;
	}

	/**
	 * Battery Manager
	 */
	public void acquireWakeLock() {
		try {
			PowerManager pwrMgr = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A new lock object is created on every call and replaces the stored one, which
			// releaseWakeLock then checks.
			mWakeLock = pwrMgr.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
			mWakeLock.acquire();
		} catch (Exception ex) {
		}
	}

	public void releaseWakeLock() {
		try {
			if (mWakeLock != null && mWakeLock.isHeld())
				mWakeLock.release();
		} catch (Exception ex) {
		}
	}

	/**
	 * WifiLock Manager
	 */
	public void acquireWifiLock() {
		try {
			WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			mWifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL,
					wakeLockTag);
			mWifiLock.acquire();
		} catch (Exception ex) {
		}
	}

	public void releaseWifiLock() {
		try {
			if (mWifiLock != null && mWifiLock.isHeld())
				mWifiLock.release();

		} catch (Exception ex) {
		}
	}

	public void acquireLocks(boolean scheduleUnlock) {
		try {
			if (NetworkUtils.getNetworkType(context) == 0) {
				acquireWifiLock();
			}
			acquireWakeLock();

			// Without a scheduled release, the locks stay held until releaseLocks or stop runs.
			if (scheduleUnlock)
				handler.postDelayed(releaseTask, lockTimeoutMs);
		} catch (Exception e) {
		}
	}

	public void setLockTimeoutMs(int timeoutMs) {
		lockTimeoutMs = timeoutMs;
	}

	public void releaseLocks() {
		releaseWifiLock();
		releaseWakeLock();
	}

	Runnable releaseTask = new ReleaseRunnable(this);

	public void setAlarmIntervalMs(int intervalMs) {
		alarmIntervalMs = intervalMs;
	}

	public void stop() {
		cancelAlarm();
		releaseWifiLock();
		releaseWakeLock();
	}

	public void start() {
		scheduleAlarm();
	}

	private void scheduleAlarm() {
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				alarmRequestCode, alarmIntent, 0);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
				alarmIntervalMs, pendingIntent);
	}

	private void cancelAlarm() {
		try {
			Intent alarmIntent = new Intent(context, AlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					alarmRequestCode, alarmIntent, 0);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pendingIntent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
