/*
 * Wraps one SharedPreferences file with a single shared Editor. Every put or remove commits at
 * once, and every get catches any exception and returns a fixed default: null, false or -1. The
 * private ensureInit opens the file only while the fields are still null, so whichever code
 * assigns preferences and editor first decides the file used.
 */
package org.syrenia.sdk.post.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore  {
    protected SharedPreferences preferences;
    /**
     * One Editor is reused for every write; each write commits on its own, so a multi-key save is
     * a series of separate commits.
     */
    protected SharedPreferences.Editor editor;
    protected Context context;
    /**
     * Separate from UserPreferences' own instance field, so the two getInstance methods return
     * different objects.
     */
    private static PrefsStore instance;
    public static PrefsStore getInstance(Context context) {
		if(instance==null) {
			instance= new PrefsStore(context);
		}
		return instance;
	}
    
    public PrefsStore(Context context) {
        setContext(context);
    }
    public void setContext(Context context){
        this.context = context;
        // Once the fields are set, a later context change does not reopen the file.
        ensureInit();
    }
    
	public boolean isRegistered() {
		// A missing key reads as -1, so it counts as not registered.
		return getInt("pref_registered")==1;
	}
	private void ensureInit() {
		if(preferences==null) {
			preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		}
		if(editor==null) {
			editor = preferences.edit();
		}
	}
	public void putString(String key,String s) {
		ensureInit();
		editor.putString(key, s);
		editor.commit();
	}
	public void remove(String key) {
		ensureInit();
		editor.remove(key).commit();
	}
	public String getString(String key) {
		String ret=null;
		// Any exception, including one from ensureInit, leaves the default in place.
		try {
			ensureInit();
			ret=preferences.getString(key,null);
		} catch (Exception e) {
		}
		return ret;
	}
	public boolean getBoolean(String key) {
		boolean ret=false;
		try {
			ensureInit();
			ret=preferences.getBoolean(key,false);
		} catch (Exception e) {
		}
		return ret;
	}
	public void putBoolean(String key,boolean value) {
		ensureInit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	public void putLong(String key,long value) {
		ensureInit();
		editor.putLong(key, value);
		editor.commit();
	}
	public void putInt(String key,int value) {
		ensureInit();
		editor.putInt(key, value);
		editor.commit();
	}
	public long getLong(String key) {
		// A stored -1 cannot be told apart from a missing key.
		long ret=-1;
		try {
			ensureInit();
			ret=preferences.getLong(key,-1);
		} catch (Exception e) {
		}
		return ret;
	}
	public int getInt(String key) {
		int ret=-1;
		try {
			ensureInit();
			ret=preferences.getInt(key,-1);
		} catch (Exception e) {
		}
		return ret;
	}
}
