/*
 * Paths are rebuilt on every call from the static basePath. A setBasePath call, before or after
 * getInstance, therefore changes every later path.
 */
package org.syrenia.sdk.filetransfer;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders, under the app's external files (or its internal files) in a folder named
 * by the base path: 1 photos taken by the camera, 2 downloaded images, and a temp folder.
 */
public class StorageManager {

	private static StorageManager instance;
	private static String basePath = "";
	private final Context context;

	private StorageManager(Context context) {
		// Keeps the application context, so an Activity that is passed in is not held by the
		// singleton.
		this.context = context.getApplicationContext();
	}

	public static synchronized StorageManager getInstance(Context context) {
		if (instance == null) {
			instance = new StorageManager(context);
		}
		return instance;
	}

	public static void setBasePath(String path) {
		basePath = path;
	}

	private String getRoot() {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			// getExternalFilesDir gives null when external storage is unavailable, and internal
			// files are used then.
			root = context.getFilesDir();
		}
		// For example, root /r and base path mb give /r/mb, so photos go to /r/mb/photos.
		return root.getAbsolutePath() + "/" + basePath;
	}

	public String getDirectory(int type) {
		// Only 1 means photos. Every other type, 2 included, maps to images.
		return getRoot() + (type == 1 ? "/photos" : "/images");
	}

	public String getTempDirectory() {
		return getRoot() + "/temp";
	}

	public void createDirectories() {
		new File(getDirectory(1)).mkdirs();
		new File(getDirectory(2)).mkdirs();
		new File(getTempDirectory()).mkdirs();
	}

	/**
	 * A name unique by time, e.g. "ali_1450000000000.jpg".
	 */
	public String buildFileName(String base, String ext) {
		// Two calls with the same base in the same millisecond give the same name.
		return base + "_" + System.currentTimeMillis() + "." + ext;
	}

	public static void copyFile(File src, File dst) throws IOException {
		dst.getParentFile().mkdirs();
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at end of file, which ends the loop. Both streams close even
				// when the copy fails.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
