package org.syrenia.sdk.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.TypedValue;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static ImageUtils instance = null;
    private Context context;

    /**
     * Lazily created singleton; the first context passed is kept.
     */
    public static ImageUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtils(context);
        }
        return instance;
    }

    public ImageUtils(Context context) {
        this.context = context;
    }

    /**
     * Crops the centered square whose side is the shorter dimension, e.g. 400x300 gives x=50, y=0
     * and a 300x300 result. The source is not recycled.
     */
    public static Bitmap cropToSquare(Bitmap srcBmp) {
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();

        int widthResult = (height > width) ? width : height;
        // Equals width when the image is taller, otherwise height; either way the shorter side.
        int heightresult = (height > width) ? height - (height - width) : height;

        int x = (width - height) / 2;
        if (x < 0) {
            x = 0;
        }
        int y = (height - width) / 2;
        if (y < 0) {
            y = 0;
        }

        return Bitmap.createBitmap(
                srcBmp,
                x,
                y,
                widthResult,
                heightresult
        );
    }

    public static boolean saveJpeg(Bitmap bitmap, String location, int quality) {
        // Negative quality falls back to 40 and values above 100 are capped at 100.
        if (quality < 0) {
            quality = 40;
        } else if (quality > 100) {
            quality = 100;
        }

        FileOutputStream out = null;
        boolean ok = false;
        try {
            out = new FileOutputStream(location);
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Once the stream is open, the result is the compression's, and false if closing fails
            if (out != null) {
                try {
                    out.close();
                    return ok;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Calculate a scaling factor for bitmap down-sampling
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: 4000x3000 for a 2000x1000 target gives ratios 3 and 2, so 2; images already
        // within bounds keep 1. The decoder may round the factor down to a power of two.
        if (height > reqHeight || width > reqWidth) {
            // Use the smaller of the height and width ratios
            inSampleSize = Math.round(( (float) height / (float) reqHeight));
            final int inWidthSampleSize = Math.round(( (float) width / (float) reqWidth));

            if (inSampleSize >= inWidthSampleSize)
                inSampleSize = inWidthSampleSize;
        }

        return inSampleSize;
    }

    /**
     * Converts dp to pixels
     */
    public int dpToPx(int dp) {
        // The result is truncated: 3dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Decode the given file, and returns a bitmap scaled to the given width
     */
    public Bitmap decodeScaled(String filename, int destinationWidth) {
        // Read the image bounds first
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read and no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // Raw height and width of image
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;

        // Example: 4000x3000 to width 1000 gives factor 0.25 and target height 750.
        float scaleFactor = (float) destinationWidth / sourceWidth;

        int targetWidth = destinationWidth;
        int targetHeight = (int) (scaleFactor * (float) options.outHeight);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

        // Decode bitmap with inSampleSize set
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Second pass decodes pixels; RGB_565 uses two bytes per pixel and keeps no alpha.
        options.inJustDecodeBounds = false;
        // outWidth and outHeight are output fields; the final size comes from inSampleSize alone,
        // so the width may differ from destinationWidth.
        options.outWidth = targetWidth;
        options.outHeight = targetHeight;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * Rotates the bitmap according to the EXIF orientation of the given file; returns null if the file can't be read
     */
    public static Bitmap fixOrientation(Bitmap bitmap, String fileLocation) {
        try {
            ExifInterface exif = new ExifInterface(fileLocation);
            // EXIF orientations 6, 8 and 3 are turned by 90, 270 and 180 degrees; any other or
            // missing value leaves the bitmap as it is.
            if ("6".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                // rotate recycles the bitmap passed in, so callers must use only the returned one.
                bitmap = rotate(bitmap, 90);
            } else if ("8".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                bitmap = rotate(bitmap, 270);
            } else if ("3".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                bitmap = rotate(bitmap, 180);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the input bitmap is not recycled and null is returned.
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Rotates the bitmap by the given degrees and recycles the source
     */
    public static Bitmap rotate(Bitmap source, int degrees) {
        int w = source.getWidth();
        int h = source.getHeight();

        Matrix mtx = new Matrix();
        mtx.postRotate(degrees);

        // filter=true smooths the rotated pixels; for 90 and 270 the result has width and height
        // swapped.
        Bitmap rotatedBMP = Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
        // The source is recycled, so callers must not draw or read it afterwards.
        source.recycle();

        return rotatedBMP;
    }

}
