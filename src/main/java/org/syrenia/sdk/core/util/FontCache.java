/*
 * Loads the app's typefaces from assets once into a keyed map, using a singleton built from the
 * first context supplied. The constructor fills the key-to-path table first, because loadFonts
 * iterates that table and reads assets through the stored context.
 */
package org.syrenia.sdk.core.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;
import java.util.Map;

public class FontCache {

    private Hashtable<String, Typeface> fonts;
    private Hashtable<String, String> fontPaths;

    private Context context;

    private static FontCache instance = null;

    /**
     * Later contexts are ignored once the instance exists.
     */
    public static FontCache getInstance(Context context) {
        if (instance == null) {
            instance = new FontCache(context);
        }
        return instance;
    }

    public FontCache(Context context) {

        // Must run before loadFonts, which calls getAssets on this context.
        this.setContext(context);

        this.fontPaths = new Hashtable<String, String>();
        this.initFontPaths();

        this.fonts = new Hashtable<String, Typeface>();
        this.loadFonts();

    }

    /**
     * Initializes font paths
     */
    private void initFontPaths() {

        this.fontPaths.put("irsans_regular", "fonts/IRANSansMobile.ttf");
        // The italic key points to the same file as the regular key, so both load the same
        // typeface.
        this.fontPaths.put("irsans_italic", "fonts/IRANSansMobile.ttf");
        this.fontPaths.put("irsans_bold", "fonts/IRANSansMobile_Bold.ttf");

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Loads fonts from the assets folder
     */
    private synchronized void loadFonts() {

        for (Map.Entry<String, String> entry : this.fontPaths.entrySet()) {
            String fontKey = entry.getKey();
            String fontPath = entry.getValue();

            try {
                // A font that fails to load is logged and skipped, so its key is absent from the
                // fonts map.
                Typeface font = Typeface.createFromAsset(this.context.getAssets(), fontPath);
                this.fonts.put(fontKey, font);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
