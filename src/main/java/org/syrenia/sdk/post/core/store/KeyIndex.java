/*
 * Singleton set of string keys kept in a HashMap that maps each key to itself. There is no
 * removal, so a key stays for the life of the instance.
 */
package org.syrenia.sdk.post.core.store;

import android.content.Context;

import java.util.HashMap;

public class KeyIndex {
	public static KeyIndex getInstance(Context context) {
		if(instance == null) instance = new KeyIndex(context);
		return instance;
	}
	private static KeyIndex instance;
	private Context context;
	private HashMap<String, String> map;
	public KeyIndex(Context context) {
		this.context = context;
		this.map = new HashMap<String, String>();
	}
	/**
	 * Adding a key twice changes nothing, and HashMap accepts a null key.
	 */
	public void put(String key) {
		map.put(key, key);
	}
	public boolean contains(String key) {
		return map.containsKey(key);
	}
}
