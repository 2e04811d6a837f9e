/*
 * Subclass of the loader's ImageTask that adds nothing; BitmapCache builds these to queue work on
 * ImageLoader.
 */
package org.syrenia.sdk.post.core.image;

public class ImageTask extends org.syrenia.sdk.loader.ImageTask {
	
}
