/*
 * Tests the terms screen first against an address where nothing answers and then against the test
 * backend. The failed load shows the error_server text, the retry button loads the terms from the
 * backend and hides the error, and the back button finishes the screen. pointAt switches the
 * server address of the whole SDK between the two.
 */
package me.belrirex.microblog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.services.ServiceStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syrenia.sdk.wsclient.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {
    /** Points the SDK (its config and its client's cached base URL) at url. */
    private static void pointAt(String url) {
        // The property is set before configureAndStart is called so the configuration picks it up;
        // setBaseUrl then replaces the address the client has cached.
        System.setProperty("microblog.apiUrl", url);
        ServiceStarter.configureAndStart(RuntimeEnvironment.getApplication());
        ServerConfig.setBaseUrl(url);
    }

    @Test
    public void failedLoadShowsError_retryLoadsTermsFromBackend_backCloses() {
        String url = Harness.backend().url();
        Harness.online();
        TermsActivity screen;
        pointAt("http://127.0.0.1:1/"); // nothing answers there
        // The finally block restores the backend address even if the await fails, so later tests
        // in the same run do not inherit the dead address.
        try {
            screen = Robolectric.buildActivity(TermsActivity.class).setup().get();
            View error = screen.findViewById(R.id.layout_error);
            Harness.await(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            pointAt(url);
        }
        TextView errorText = screen.findViewById(R.id.txt_error), text = screen.findViewById(R.id.txt_text);
        assertEquals(screen.getString(R.string.error_server), errorText.getText().toString());

        screen.findViewById(R.id.btn_check).performClick();
        // The terms text served by the backend contains this phrase, so finding it shows the retry
        // load went through.
        Harness.await(() -> text.getText().toString().contains("Be kind"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_error).getVisibility());
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
