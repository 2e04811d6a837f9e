/*
 * On each alarm broadcast, takes the shared wake and Wi-Fi locks and schedules their release after
 * the lock timeout.
 */
package org.syrenia.sdk.wsclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	String tag = AlarmReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		WakeLockManager.getInstance(context).acquireLocks(true);
	}
}
