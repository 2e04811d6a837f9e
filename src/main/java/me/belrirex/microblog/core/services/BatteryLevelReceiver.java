/*
 * Turns battery-change broadcasts into low-battery or battery-OK events on the event bus, using
 * AppConfig.lowBatteryLevel as the threshold.
 */
package me.belrirex.microblog.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventType;
import org.syrenia.sdk.post.core.prefs.AppConfig;

public class BatteryLevelReceiver extends BroadcastReceiver
{
	String TAG = "BatteryLevelReceiver";
	@Override
    public void onReceive(Context context, Intent intent)
	{
        String action = intent.getAction();

        if(action != null)
		{
            // A missing level extra reads as 0, which fails both tests below, so no event is
            // posted; with a threshold of 15, level 15 posts low and 16 posts OK.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

			if (level <= AppConfig.lowBatteryLevel && level > 0)
			{
				EventBus.getInstance().post(EventType.EVENT_LOW_BATTERY, null);
			}
			else if (level > AppConfig.lowBatteryLevel)
			{
				EventBus.getInstance().post(EventType.EVENT_BATTERY_OK, null);
			}
        }
    }
}
