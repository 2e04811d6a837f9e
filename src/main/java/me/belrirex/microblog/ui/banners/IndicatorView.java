/*
 * Draws a row of dot images with one marked as selected. setSize clears the inner container and
 * adds count empty dots. setIndex clamps the requested position into range, resets every dot to
 * empty and fills the chosen one. The XML count and index attributes are only stored; dots appear
 * only after setSize.
 */
package me.belrirex.microblog.ui.banners;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.belrirex.microblog.R;

public class IndicatorView extends LinearLayout {

    /**
     * Built by rebuildIndicators; it holds exactly count entries, one for each child of container.
     */
    private ImageView[] indicators;
    private LinearLayout container;
    private Context context;
    private int count;
    private int index;

    public IndicatorView(Context context) {
        super(context);
        this.context = context;
        // In the layout editor the inner layout is not inflated, so container stays null.
        if (isInEditMode()) return;
        inflateLayout(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        final int N = styledAttributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = styledAttributes.getIndex(i);
            // count sets the number of dots, index the selected one
            switch (attr) {
                case R.styleable.IndicatorView_count:
                    count = styledAttributes.getInteger(attr, 0);
                    break;
                case R.styleable.IndicatorView_index:
                    index = styledAttributes.getInteger(attr, 0);
                    break;
            }
        }
        styledAttributes.recycle();
        inflateLayout(this.context);
    }
    
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated layout its child; the R.id.layout view inside
        // it receives the dots.
        inflater.inflate(R.layout.indicator, this, true);
        container = (LinearLayout)findViewById(R.id.layout);
    }

    private void rebuildIndicators() {
        container.removeAllViews();
        // A fresh array replaces the old dots, which removeAllViews has already detached.
        indicators = new ImageView[count];
        // One params object is shared by every dot, and each dot wraps its image size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for(int i=0; i<count; i++) {
            indicators[i] = new ImageView(context);
            indicators[i].setLayoutParams(params);
            indicators[i].setImageResource(R.drawable.ic_indicator_empty);
            container.addView(indicators[i]);
        }
    }
    
    public void setSize(int size) {
        count = size;
        rebuildIndicators();
    }
    
    /**
     * Needs setSize to have run with a positive size, because the dot array is read here. Example:
     * with six dots, setIndex(6) clamps to 5 and setIndex(-1) to 0, filling the last or the first
     * dot.
     */
    public void setIndex(int i) {
        if(i >= count) {
            i = count - 1;
        }
        index = i < 0 ? 0 : i;
        // Clearing every dot first leaves exactly one dot filled after the call.
        for(int j=0; j<count; j++) {
            indicators[j].setImageResource(R.drawable.ic_indicator_empty);
        }
        indicators[index].setImageResource(R.drawable.ic_indicator_fill);
    }
    
}
