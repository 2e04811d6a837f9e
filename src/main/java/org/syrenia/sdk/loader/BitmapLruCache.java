/*
 * Is the LruCache behind BitmapLoader, weighing each bitmap in bytes so that the cache size is a
 * byte budget.
 */
package org.syrenia.sdk.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> { 
	final BitmapLoader owner;
	BitmapLruCache(BitmapLoader owner,int size) {
		super(size); 
		this.owner = owner;
		
	}

	/**
	 * Uses getByteCount on API 12 and later; earlier versions compute rows times row bytes, so 100
	 * rows of 400 bytes weigh 40000.
	 */
	protected int sizeOf(String key, Bitmap value) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return value.getByteCount();
		}
		return value.getRowBytes() * value.getHeight();
	}

	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		if (oldValue != null && oldValue.isRecycled() == true) {
			oldValue.recycle();
		}
	}
}
