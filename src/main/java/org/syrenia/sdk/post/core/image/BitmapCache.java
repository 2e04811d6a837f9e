/*
 * Memory-first bitmap lookup over the shared ImageLoader queue. loadBitmap answers from the
 * in-memory cache at once; on a miss it queues an ImageTask and returns null, and the bitmap
 * reaches callers later through ImageLoader's listeners. processTask puts each finished bitmap
 * into the cache before notifying, so a later loadBitmap for the same path hits.
 */
package org.syrenia.sdk.post.core.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.loader.BitmapLoader;

public class BitmapCache extends BitmapLoader {
	private static BitmapCache instance = null;

	public static BitmapCache getInstance(Context context) {
		if(instance == null) instance = new BitmapCache(context);
		return instance;
	}

	public BitmapCache(Context context) {
		super(context);
	}

	@Override
	public void initialize() {
		//Register callback to ImageLoader 
		listener.setName(tag);
		ImageLoader.getInstance(context).setCallback(listener);
	}

	@Override
	public Bitmap loadBitmap(String path, String key, int imageType) {
		if(path==null) return null;
		if(path.trim().length()==0) return null;
		Bitmap bitmap = cache.get(path);
		if(bitmap==null) {
			// On a miss, a file already on disk queues a type 0 task and a missing file queues a
			// type 1 task. When the path is "wallpaper" or imageType is 8, nothing is queued and
			// every call keeps returning null.
			String f = StorageManager.getInstance(context).getDirectory(2) + "/" + path;
			// type 8 paths are absolute
			if(imageType==8){
				f = path;
			}
			if((new File(f)).exists()) {
				ImageTask task = new ImageTask();
				task.setType(0);
				task.setPath(path);
				task.setImageType(imageType);
				task.setKey(key);
				ImageLoader.getInstance(context).enqueue(task);
			}
			else if(!path.equals("wallpaper") && imageType!=8) {
				ImageTask task = new ImageTask();
				task.setType(1);
				task.setPath(path);
				task.setImageType(imageType);
				task.setKey(key);
				ImageLoader.getInstance(context).enqueue(task);
			}
		}
		return bitmap;
	}

	@Override
	protected void processTask(org.syrenia.sdk.loader.ImageTask task){
		if(task.getBitmap() != null){
			// Tasks without a bitmap are neither cached nor announced.
			cache.put(task.getPath(), task.getBitmap());
			ImageLoader.getInstance(context).notifyListeners(task);

		}
	}
}
