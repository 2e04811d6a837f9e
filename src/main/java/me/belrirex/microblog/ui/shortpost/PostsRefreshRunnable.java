package me.belrirex.microblog.ui.shortpost;

import java.util.ArrayList;

import org.syrenia.sdk.post.handler.ResultCodes;

class PostsRefreshRunnable implements Runnable
{
	final ActivityShowUserActivities activity;
	private final Object data;
	
	PostsRefreshRunnable(ActivityShowUserActivities activity, Object data)
	{
		this.activity = activity;
		this.data = data;
	}
	
	/**
	 * Finishes a pull-to-refresh. It stops the spinner, puts the new posts at the top of the list,
	 * then reports SUCCESS.
	 */
	@Override
	public void run() 
	{
		activity.swipeRefresh.setRefreshing(false);
		activity.prependEntries((ArrayList) data);
		activity.onRequestState(ResultCodes.SUCCESS);
	}
}
