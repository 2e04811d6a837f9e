/*
 * Tracks how often and how quickly activation can be retried. It copies the counters from
 * UserPreferences on creation and writes each change both to UserPreferences' cached field and to
 * its stored key. recordAttempt counts a changed number and chooses the wait, and getRemainingWait
 * turns the last try time plus that wait into milliseconds left. recordAttempt neither stamps the
 * time nor stores the number; recordTryTime and setLastTelno do that.
 */
package org.syrenia.sdk.post.core.prefs;

import android.content.Context;

public class ActivationManager {
	private Context context;
	private int changeCount;
	/**
	 * Milliseconds since the epoch, as set by recordTryTime.
	 */
	private long lastTryTime;
	private String lastTelno;
	private boolean activated;
	/**
	 * Seconds, not milliseconds.
	 */
	private int waitingTime;
	private final int retryLimit = 1000;
	
	private static ActivationManager instance;
	public static ActivationManager getInstance(Context context) {
		if(instance==null) {
			instance=new ActivationManager(context);
		}
		return instance;
	}
	
	public ActivationManager(Context context) {
		this.context= context;
		// Refreshes UserPreferences' cached fields from storage so the getters below return stored
		// values.
		UserPreferences.getInstance(context).loadActivationState();
		this.changeCount =UserPreferences.getInstance(context).getChangeCount();
		this.lastTryTime=UserPreferences.getInstance(context).getLastTryTime();
		this.lastTelno=UserPreferences.getInstance(context).getLastTelno();
		this.activated=UserPreferences.getInstance(context).isActivated();
		this.waitingTime=UserPreferences.getInstance(context).getWaitingTime();
		
	}
	
	public long getRemainingWait() {
		// waiting time is kept in seconds
		long deadline=lastTryTime+(waitingTime*1000);
		long now=System.currentTimeMillis();
		if(now>=deadline) {
			return 0;
		}
		return deadline-now;
	}
	
	public void recordAttempt(String telno) {
		// A null lastTelno, as on the first attempt, counts as a change.
		if(lastTelno==null || !lastTelno.equals(telno)) {
			incrementChangeCount();
		}
		// From the sixth counted change onwards the wait is 600 s; before that it is 90 s.
		if(changeCount>=6) {
			setWaitingTime(10*60);
		}
		else {
			setWaitingTime(1*60+30);
		}
	}
	
	public boolean isActivated() {
		return activated;
	}
	public void setActivated(boolean activated) {
		this.activated = activated;
		UserPreferences.getInstance(context).setActivated(activated);
		UserPreferences.getInstance(context).putBoolean("pref_activated",activated);
	}
	public void setLastTelno(String lastTelno) {
		this.lastTelno = lastTelno;
		UserPreferences.getInstance(context).setLastTelno(lastTelno);
		UserPreferences.getInstance(context).putString("pref_act_last_telno",lastTelno);
	}
	public void recordTryTime() {
		this.lastTryTime = System.currentTimeMillis();
		UserPreferences.getInstance(context).setLastTryTime(lastTryTime);
		UserPreferences.getInstance(context).putLong("pref_act_last_try",lastTryTime);
	}
	public void incrementChangeCount() {
		// Reads UserPreferences' cached count rather than this field. The -1 that means "missing"
		// becomes 0, so the first increment stores 1.
		int ret=UserPreferences.getInstance(context).getChangeCount();
		if(ret<0) ret=0;
		ret=ret+1;
		this.changeCount = ret;
		UserPreferences.getInstance(context).setChangeCount(changeCount);
		UserPreferences.getInstance(context).putInt("pref_act_change_count",changeCount);
	}
	public void setWaitingTime(int waitingTime) {
		this.waitingTime = waitingTime;
		UserPreferences.getInstance(context).setWaitingTime(waitingTime);
		UserPreferences.getInstance(context).putInt("pref_act_waiting_time",waitingTime);
	}
}
