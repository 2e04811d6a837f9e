/*
 * A CoordinatorLayout behavior for a floating action button. It hides the button when the nested
 * content scrolls toward its end and shows it again when the content scrolls back. The two
 * framework callbacks cast the child view to FloatingActionButton and delegate to
 * acceptNestedScroll and handleNestedScroll. The behavior must therefore be attached only to a
 * FloatingActionButton. The constructor takes the (Context, AttributeSet) form, which lets it be
 * named from a layout.
 */
package me.belrirex.microblog.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import me.belrirex.microblog.ui.utility.DialogHelper;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior {
    private int scrollOffset;

    public ScrollingFABBehavior(Context from, AttributeSet attributes) {
        super(from, attributes);
        scrollOffset = DialogHelper.getScrollOffset(from);
    }

    public void handleNestedScroll(CoordinatorLayout parent, FloatingActionButton fab,
                                   View child, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        // dyConsumed is the part of the scroll the content actually used; a scroll at the end of
        // the list consumes 0, so the button keeps its state.
        super.onNestedScroll(parent, fab, child, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Positive dyConsumed means the content moved toward its end. The button is hidden as
        // INVISIBLE, because CoordinatorLayout sends no nested scroll to a GONE child.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE)
            fab.hide(new FabHiddenListener());
        else if (dyConsumed < 0 && fab.getVisibility() == View.INVISIBLE)
            fab.show();
    }

    public boolean acceptNestedScroll(CoordinatorLayout parent, FloatingActionButton fab,
                                      View directTargetChild, View target, int nestedScrollAxes) {
        // The test uses equality, so only purely vertical scrolls are tracked; a scroll reporting
        // both axes returns false and never reaches onNestedScroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(parent, (FloatingActionButton) child, target,
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        return acceptNestedScroll(parent, (FloatingActionButton) child, directTargetChild,
                target, nestedScrollAxes);
    }
}
