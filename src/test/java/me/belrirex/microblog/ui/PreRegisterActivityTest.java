/*
 * One Robolectric test of the pre-registration screen. The terms checkbox switches the next button
 * between GONE and VISIBLE, the terms text opens TermsActivity, and next opens SignupActivity and
 * finishes the screen. A new instance created with no network shows the error panel.
 */
package me.belrirex.microblog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.users.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreRegisterActivityTest {
    @Test
    public void termsBoxGatesNext_linkOpensTerms_nextOpensSignup_offlineShowsError() {
        // The network must be up before the first build, otherwise this instance would open with
        // its error panel showing.
        Harness.online();
        PreRegisterActivity screen = Robolectric.buildActivity(PreRegisterActivity.class).setup().get();
        View next = screen.findViewById(R.id.btn_next), box = screen.findViewById(R.id.chk_law);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        // Each click toggles the box, so a second click must hide the next button again.
        box.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        box.performClick();
        assertEquals(View.GONE, next.getVisibility());

        screen.findViewById(R.id.txt_law).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The box was left unchecked above, so it is checked again to bring back the next button
        // before clicking it.
        box.performClick();
        next.performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Clearing the networks has no effect on the screen already built; only the new instance
        // is expected to show the error.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        PreRegisterActivity offline = Robolectric.buildActivity(PreRegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.layout_error).getVisibility());
    }
}
