/*
 * One Robolectric test of the banner pager and its six indicator dots. Opened with a
 * parent_activity extra, the pager starts on its last page, and the filled dot follows the current
 * page. The next button starts Home and finishes the banners, and Home built from that intent must
 * show four tabs. filledDot finds the filled dot from the resource each dot's drawable was created
 * from.
 */
package me.belrirex.microblog.ui.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannersTest {
    /** The position of the filled dot. */
    private static int filledDot(Banners banners) {
        // Expects exactly six dots; returns -1 when no dot uses the filled drawable.
        ViewGroup dots = banners.findViewById(R.id.layout);
        assertEquals(6, dots.getChildCount());
        for (int i = 0; i < dots.getChildCount(); i++)
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.ic_indicator_fill)
                return i;
        return -1;
    }

    @Test
    public void pagesFollowIndicator_nextGoesHome_homeOpensWithTabs() {
        Harness.signIn("09121110005", "Nima");
        // With this extra the pager is expected to open at item 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Banners.class).putExtra("parent_activity", "ActivationActivity");
        Banners banners = Robolectric.buildActivity(Banners.class, intent).setup().get();
        ViewPager pager = banners.findViewById(R.id.viewpager);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(5, filledDot(banners));
        pager.setCurrentItem(0);
        // The dots are redrawn through work posted to the main looper, so the looper must be
        // drained before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, filledDot(banners));

        // Looked up inside the pager, so the button comes from one of the pager's page views.
        pager.findViewById(R.id.btn_next).performClick();
        Intent home = shadowOf(banners).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue(banners.isFinishing());
        // Home is built from the very intent that Banners started, so the check covers what that
        // intent delivers.
        Home screen = Robolectric.buildActivity(Home.class, home).setup().get();
        assertEquals(4, ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount());
    }
}
