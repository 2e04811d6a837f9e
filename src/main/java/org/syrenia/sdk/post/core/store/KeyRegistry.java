/*
 * Singleton set of string keys, held as a HashMap from each key to itself. Keys can be added and
 * tested but never removed.
 */
package org.syrenia.sdk.post.core.store;

import android.content.Context;

import java.util.HashMap;

public class KeyRegistry {
	public static KeyRegistry getInstance(Context context) {
		if(instance == null) instance = new KeyRegistry(context);
		return instance;
	}
	private static KeyRegistry instance;
	private Context context;
	private HashMap<String, String> map;
	public KeyRegistry(Context context) {
		this.context = context;
		this.map = new HashMap<String, String>();
	}
	/**
	 * Re-adding an existing key leaves the map as it was; a null key is accepted by HashMap.
	 */
	public void put(String key) {
		map.put(key, key);
	}
	public boolean contains(String key) {
		return map.containsKey(key);
	}
}
