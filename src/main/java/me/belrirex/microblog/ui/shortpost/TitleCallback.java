/*
 * Event listener for the posts activity that only stores a name; both event handlers have empty
 * bodies, so events it receives change nothing on screen.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;

class TitleCallback implements EventListener
{
	private String name;
	final ActivityShowUserActivities activity;

	TitleCallback(ActivityShowUserActivities activity)
	{
		this.activity = activity;
	}

	@Override
	public void setName(String name) 
	{
		this.name = name;
	}
	@Override
	public String getName() 
	{
		return name;
	}
	@Override
	public void onEventUpdate(Event e, Object args) 
	{
	}
	@Override
	public void onEvent(Event e, Object args) 
	{
	}
}
