package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import java.util.ArrayList;

import org.syrenia.sdk.post.handler.ResultCodes;

class PostsLoadedRunnable implements Runnable
{
	final ActivityShowUserActivities activity;
	private final Object data;
		
	PostsLoadedRunnable(ActivityShowUserActivities activity, Object data)
	{
		this.activity = activity;
		this.data = data;
	}
		
	/**
	 * Runs when a page of posts arrives. It hides both progress bars and clears the adapter's
	 * loading flag, then appends the posts and reports SUCCESS.
	 */
	@Override
	public void run() 
	{
		activity.pageLoadingBar.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.GONE);
		activity.adapter.finishLoading();
		
		// The cast is unchecked: data must be an ArrayList, or this throws ClassCastException.
		activity.appendEntries((ArrayList) data);
		
		activity.onRequestState(ResultCodes.SUCCESS);
	}
}
