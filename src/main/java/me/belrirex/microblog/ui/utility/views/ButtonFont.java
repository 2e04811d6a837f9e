/*
 * Replaces the button's typeface at construction with FontManager's face for the same style, so
 * bold or italic set in XML survives.
 */
package me.belrirex.microblog.ui.utility.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import me.belrirex.microblog.core.font.FontManager;

/**
 * Drawn in the app's font (FontManager), in the style the layout gives.
 */
public class ButtonFont extends AppCompatButton {
    public ButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview. A null typeface counts as Typeface.NORMAL.
        if (!isInEditMode())
            setTypeface(FontManager.getInstance(context.getApplicationContext())
                    .getTypefaceForStyle(getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle()));
    }
}
