/*
 * Holds one image job as mutable fields: key, path, bitmap, imageType and type. TaskQueue workers
 * send type 0 to handleLoad and type 1 to handleStore, and drop any other value. The path doubles
 * as the duplicate check in TaskQueue's pending map.
 */
package org.syrenia.sdk.loader;

import android.graphics.Bitmap;

public class ImageTask {
	private String key;
	private String path;
	private Bitmap bitmap;
	private int imageType;
	private int type;

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
