/*
 * Robolectric tests that drive the home screen and the small screens around it (about, contact
 * form, share target and image viewer) through their views. Each test builds an activity, clicks
 * views, then checks the intent the click started, what the test backend received, the latest
 * toast or the log. The application and the backend are shared by every test in the run, so
 * backend checks either compare against a count taken just before the action or read the newest
 * request from the end of the list.
 */
package me.belrirex.microblog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.banners.Banners;
import me.belrirex.microblog.ui.search.SearchActivity;
import me.belrirex.microblog.ui.shortpost.ActivityShortPostsFavourites;
import me.belrirex.microblog.ui.shortpost.ActivityShowUserActivities;
import me.belrirex.microblog.ui.users.ActivityShowBlockList;
import me.belrirex.microblog.ui.users.ActivityShowUsersFollowing;
import me.belrirex.microblog.ui.users.ActivityUpdateProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Harness.backend();

    /**
     * Robolectric removes the intent from the application's queue of started activities, so each
     * call consumes one intent and returns null once none are left; calls must follow the clicks
     * one for one.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Compares class names rather than Class objects, because the started intent only carries a
     * component name.
     */
    private void opens(Class<?> screen, View button) {
        button.performClick();
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    @Test
    public void home_drawerHeaderAndRows_toolbarButtons_backConfirmsExit() {
        // Signing in comes before building Home, because the drawer header shows the signed-in
        // name checked on the next line.
        Harness.signIn("09121110001", "Sara");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("Sara", home.headerText.getText().toString());
        // Waits until Home's startup request to the imageday endpoint has reached the backend, so
        // that request cannot overlap the drawer clicks below.
        Harness.await(() -> backend.received("imageday").size() > 0);

        RecyclerView menu = home.menuRecycler;
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition returns null; 2000 px is tall enough to
        // bind all eight rows at once.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 2000);
        // The array order must match the drawer adapter's positions: entry i is the screen that
        // row i opens.
        Class<?>[] screens = {ActivityUpdateProfile.class, ActivityShowUsersFollowing.class, ActivityShowBlockList.class,
                ActivityShortPostsFavourites.class, ContactUsActivity.class, TermsActivity.class, Banners.class, AboutusActivity.class};
        for (int i = 0; i < screens.length; i++)
            opens(screens[i], menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menuRow));

        opens(ActivityShowUserActivities.class, home.findViewById(R.id.btn_notif));
        opens(SearchActivity.class, home.findViewById(R.id.btn_search));
        opens(ActivityUpdateProfile.class, home.findViewById(R.id.btn_myprofile));

        // Back does not finish Home straight away; it shows a dialog, and only its positive button
        // lets the activity finish.
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(home::isFinishing);
    }

    @Test
    public void about_showsVersion_websiteOpensSite() {
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.txt_version)).getText().toString();
        // Only the prefix is checked, because the version text carries more after the
        // trial_version string.
        assertTrue(version.startsWith(app.getString(R.string.trial_version)));
        about.findViewById(R.id.txt_website).performClick();
        Intent site = next();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://" + app.getString(R.string.website)), site.getData());
    }

    @Test
    public void contactUs_sendsFeedback_clears_skipsEmpty_offlineShowsPanel() {
        Harness.signIn("09121110002", "Kian");
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.txt_text);
        View submit = screen.findViewById(R.id.btn_submit);
        // Baseline count: both an empty field and a blank field must leave the feedback count
        // unchanged.
        int sent = backend.received("feedback").size();
        submit.performClick();
        text.setText("   ");
        submit.performClick();
        assertEquals(sent, backend.received("feedback").size());

        text.setText("great app");
        submit.performClick();
        // The field is cleared only after a successful send, so an empty field means the request
        // has completed.
        Harness.await(() -> text.getText().length() == 0);
        List<JSONObject> got = backend.received("feedback");
        assertEquals("great app", got.get(got.size() - 1).optString("text"));
        assertEquals(app.getString(R.string.txt_submitted_feedback), ShadowToast.getTextOfLatestToast());

        // With every network removed, ConnectivityManager reports no connection. Only an activity
        // created afterwards sees this, which is why a new instance is built to check the error
        // panel.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        ContactUsActivity offline = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void share_logsTheSharedText_andFinishes() {
        Harness.signIn("09121110003", "Dara");
        // Builds the kind of plain-text ACTION_SEND intent that another app's share sheet would
        // deliver.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
        // Only create() is run, because the activity must already be finishing once onCreate
        // returns.
        Activity share = Robolectric.buildActivity(ShareActivity.class, send).create().get();
        assertTrue(share.isFinishing());
        // The first log line under this tag must end with the shared text.
        assertTrue(ShadowLog.getLogsForTag("#+#").get(0).msg.endsWith("look at this"));
    }

    @Test
    public void imageView_sharesTheFile_backCloses() throws Exception {
        // Three bytes are enough, because the test only needs the file to exist at a real path.
        File image = File.createTempFile("cafe", ".png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        Intent open = new Intent(app, ImageViewActivity.class).putExtra("IMAGE_PATH", image.getPath());
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        viewer.findViewById(R.id.btn_share).performClick();
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does, so
        // the assertions read that inner intent.
        Intent shared = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Uri.fromFile(image), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing leaves the viewer open; only the back image closes it.
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.img_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
