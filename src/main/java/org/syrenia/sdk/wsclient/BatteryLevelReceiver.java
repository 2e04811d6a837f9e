/*
 * Turns battery-level broadcasts into event bus posts: a level from 1 up to
 * SyncSettings.BATTERY_LOW_LEVEL posts EVENT_LOW_BATTERY, and any higher level posts
 * EVENT_BATTERY_OK.
 */
package org.syrenia.sdk.wsclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syrenia.sdk.core.config.SyncSettings;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventType;

public class BatteryLevelReceiver extends BroadcastReceiver {

	String tag = BatteryLevelReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null)
			return;
		// A missing "level" extra reads as 0, which matches neither branch, so nothing is posted.
		int level = intent.getIntExtra("level", 0);

		if (level <= SyncSettings.BATTERY_LOW_LEVEL && level > 0) {
			EventBus.getInstance().post(EventType.EVENT_LOW_BATTERY, null);
		} else if (level > SyncSettings.BATTERY_LOW_LEVEL) {
			EventBus.getInstance().post(EventType.EVENT_BATTERY_OK, null);
		}
	}
}
