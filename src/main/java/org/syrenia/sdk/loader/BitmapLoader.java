/*
 * Keeps decoded bitmaps in an LruCache weighed in bytes and sized from the device memory class,
 * and leaves fetching by URL to subclasses. loadBitmapWithFallback tries the subclass loadBitmap
 * first and otherwise decodes a bundled resource, caching it under its own key. The Listener built
 * here forwards each ImageTask to the subclass processTask. Subclasses supply initialize,
 * processTask and loadBitmap.
 */
package org.syrenia.sdk.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

public abstract class BitmapLoader {
	protected Context context;
	protected String tag = BitmapLoader.class.getSimpleName();
	/**
	 * Field initializers run before the constructor body, so listener already exists when setName
	 * is called below.
	 */
	protected Listener listener = new BitmapLoaderListener(this);
	protected LruCache<String, Bitmap> cache; 
	public BitmapLoader(Context context) { 
		this.context = context;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final int memoryClass = am.getMemoryClass();
		// Uses a seventh of the per-app memory class as a byte budget; for example, a memory class
		// of 64 gives 1024*1024*64/7 = 9586980 bytes.
		final int cacheSize = 1024 * 1024 * memoryClass / 7;
		cache = new BitmapLruCache(this, cacheSize); 
		listener.setName(tag);
		// Runs inside the base constructor, before any subclass constructor body, so subclass
		// fields are still at their defaults here.
		initialize();

	}

	public abstract void initialize();

	protected abstract void processTask(ImageTask task);

	public abstract Bitmap loadBitmap(String url, String key, int imageType);

	/**
	 * LruCache rejects null keys and values, so either null is dropped here.
	 */
	public void putBitmap(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public void putFileBitmap(String key, String filepath) {
		if (key != null && filepath != null) {
			// decodeFile returns null when the file cannot be decoded, and putBitmap then stores
			// nothing.
			Bitmap bitmap = BitmapFactory.decodeFile(filepath);
			putBitmap(key, bitmap);
		}
	}
	
	public Bitmap loadBitmapWithFallback(String urlToLoad, String keyToCache, String fallbackResourceKey, int fallbackResource, int imageType) {
		Bitmap bitmap = null;
		try {
			// A null or whitespace-only URL skips the subclass load and goes straight to the
			// fallback resource.
			if (urlToLoad == null || urlToLoad.trim().length() == 0) {
				bitmap = getCachedResource(fallbackResourceKey, fallbackResource);
			} else {
				bitmap = loadBitmap(urlToLoad, keyToCache, imageType);
				if (bitmap == null) {
					bitmap = getCachedResource(fallbackResourceKey, fallbackResource);
				}
			}
		} catch (Exception e) {
			// Any Exception from loadBitmap also falls back; the result can still be null if the
			// resource fails to decode.
			bitmap = getCachedResource(fallbackResourceKey, fallbackResource);
		}
		return bitmap;
	}
	
	public Bitmap getCachedResource(String key, int resourceId) {
		Bitmap bitmap = cache.get(key);
		if (bitmap == null) {
			// On a miss, decodes the resource and stores it, then reads the cache again; the
			// result stays null if decoding fails.
			loadResource(key, resourceId);
			bitmap = cache.get(key);
		}
		return bitmap;
	}
	
	public void loadResource(String key, int resourceId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		if (bitmap != null) {
			putBitmap(key, bitmap);
		}
	}
}
