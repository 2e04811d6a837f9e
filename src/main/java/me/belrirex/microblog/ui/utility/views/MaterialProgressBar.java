/*
 * Forces indeterminate mode after the XML attributes are applied, so the bar spins whatever the
 * layout sets.
 */
package me.belrirex.microblog.ui.utility.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's spinner: an indeterminate progress bar.
 */
public class MaterialProgressBar extends ProgressBar {
    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
