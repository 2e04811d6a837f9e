/*
 * Logs the action of each broadcast it gets; boot-completed and user-present actions are
 * recognised but lead to no further work here.
 */
package me.belrirex.microblog.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ServiceReceiver extends BroadcastReceiver
{
	private final String TAG = "ServiceReceiver";

    public ServiceReceiver()
	{
    }

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A null action skips both the log and the comparisons, which would otherwise throw.
		if (intent.getAction() != null)
		{
			Log.d(TAG, "intent.getAction() "+intent.getAction());
			if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
			{
			}
			else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
			{
			}
		}
	}
}
