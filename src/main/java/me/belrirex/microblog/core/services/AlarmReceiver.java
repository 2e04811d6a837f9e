/*
 * Reacts to each alarm broadcast with a background task that configures and initialises the SDK,
 * starts the main service if it is not running, then asks the shared dialog builder to fetch a
 * background image and run its scheduled sync.
 */
package me.belrirex.microblog.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import me.belrirex.microblog.core.SharedDialogBuilder;

public class AlarmReceiver extends BroadcastReceiver
{
	private Context context;

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		context = ctx;
		new AlarmTask().execute();
	}

	private class AlarmTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// A background thread has no Looper; preparing one lets the called code create
			// Handlers on it without throwing.
			if (Looper.myLooper() == null)
			{
				Looper.prepare();
			}

			ServiceStarter.configureAndStart(context);
			// further tasks:
			SharedDialogBuilder.getInstance(context).requestBackgroundImage();
			SharedDialogBuilder.getInstance(context).runScheduledSync();

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... pos)
		{

		}

		@Override
		protected void onPostExecute(Void result)
		{

		}
	}
}
