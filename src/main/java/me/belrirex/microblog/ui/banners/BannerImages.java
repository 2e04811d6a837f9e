/*
 * Turns a banner drawable into a JPEG file on demand and hands back its path, writing at most once
 * per path.
 */
package me.belrirex.microblog.ui.banners;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;

import org.syrenia.sdk.core.util.ImageUtils;

/**
 * Banner pictures as files, for ImageViewActivity.
 */
class BannerImages {
    /**
     * Writes the drawable to targetPath as a JPEG unless the file is there, and returns the path.
     */
    static String prepareImage(Context context, String targetPath, int drawableRes) {
        // An existing file at the path is reused as it is, even if another drawable made it; new
        // files are saved with quality 90.
        if (!new File(targetPath).exists())
            ImageUtils.saveJpeg(BitmapFactory.decodeResource(context.getResources(), drawableRes), targetPath, 90);
        return targetPath;
    }
}
