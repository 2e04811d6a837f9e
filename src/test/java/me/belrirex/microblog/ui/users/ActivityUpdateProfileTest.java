/*
 * Tests the signed-in user's own profile editor. Fields are changed through their edit dialogs and
 * the avatar through its popup and a gallery result. Each save is detected by waiting for a new
 * toast, after which the setprofile and upusrimg requests recorded by the backend are checked. The
 * second test walks the overflow menu: the first three rows open screens for the user's own
 * account, and the fourth terminates the account on the server and clears it locally.
 */
package me.belrirex.microblog.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.shortpost.ActivityShortPostsByAuthor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class ActivityUpdateProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Harness.backend();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JSONObject last(String endpoint) {
        // Returns the newest request sent to an endpoint; an empty list would make get(-1) throw.
        List<JSONObject> got = backend.received(endpoint);
        return got.get(got.size() - 1);
    }

    private static void edit(Activity screen, int field, String value) {
        // Tapping a field opens a dialog; the value is typed into its txt_text box and confirmed
        // with btn_add.
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_text)).setText(value);
        dialog.findViewById(R.id.btn_add).performClick();
    }

    /** Taps the avatar and a button of the popup (camera, gallery, remove). */
    private void attach(Activity screen, int button) {
        screen.findViewById(R.id.img_big_user).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    private static void save(Activity screen) {
        // Every save ends with a toast, so the count taken before the tap lets the wait spot the
        // new one.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_next).performClick();
        Harness.await(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, as the host (StartApp) draws
    public void editsNameAndDescription_picksAPhoto_saves() throws Exception {
        Harness.signIn("09125550101", "Reza");
        ActivityUpdateProfile screen = Robolectric.buildActivity(ActivityUpdateProfile.class).setup().get();
        // The description placeholder appears once the stored profile is shown, so the name is
        // read only after it.
        Harness.await(() -> text(screen, R.id.txt_desc).equals(screen.getString(R.string.empty_description)));
        assertEquals("Reza", text(screen, R.id.txt_name));

        File picked = new File(app.getCacheDir(), "picked.png");
        // A 300x200 PNG of a single colour, so the centre pixel keeps that colour however the
        // picture is fitted.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(32, 128, 192));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        attach(screen, R.id.btn_gallery);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // The gallery is launched for a result with request code 1, and the ACTION_GET_CONTENT
        // intent is carried in EXTRA_INTENT.
        assertEquals(1, gallery.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Returning the file's URI as the result makes the screen load the picture into the
        // avatar.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_big_user)).getDrawable()).getBitmap();
        // The 300x200 picture is shown with equal width and height.
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(Color.rgb(32, 128, 192), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        edit(screen, R.id.txt_name, "Reza Z");

        int uploads = backend.received("upusrimg").size();
        save(screen);
        // Saving with a new photo sends exactly one upusrimg request, and setprofile then carries
        // a non-empty imageUrl.
        assertEquals(uploads + 1, backend.received("upusrimg").size());
        JSONObject sent = last("setprofile");
        assertEquals("Reza Z", sent.getString("nickname"));
        // The untouched description is sent as an empty string, not as the placeholder text.
        assertEquals("", sent.getString("description"));
        assertFalse(sent.getString("imageUrl").isEmpty());
        assertEquals(screen.getString(R.string.text_update_profile_message), ShadowToast.getTextOfLatestToast());

        edit(screen, R.id.txt_desc, "  hello  ");
        save(screen);
        // Surrounding spaces are trimmed, so "  hello  " is sent as "hello".
        assertEquals("hello", last("setprofile").getString("description"));
    }

    private void pickMenuRow(Activity screen, int row) {
        screen.findViewById(R.id.btn_more).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, row, row);
    }

    @Test
    public void menuOpensMyPostsFollowingFollowers_logOutTerminatesTheAccount() throws Exception {
        String me = Harness.signIn("09125550102", "Neda").getId();
        ActivityUpdateProfile screen = Robolectric.buildActivity(ActivityUpdateProfile.class).setup().get();
        // Rows 0 to 2 open posts, following and followers, each given a FriendEntity with the
        // user's own id.
        Class<?>[] opens = {ActivityShortPostsByAuthor.class, ActivityShowUsersFollowing.class, ActivityShowUsersFollowers.class};
        for (int row = 0; row < 3; row++) {
            pickMenuRow(screen, row);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(opens[row].getName(), next.getComponent().getClassName());
            assertEquals(me, ((FriendEntity) next.getParcelableExtra("friend")).getId());
        }

        int terminations = backend.received("termination").size();
        pickMenuRow(screen, 3);
        // Row 3 asks for confirmation; accepting it sends termination with the user's id as the
        // auth username.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(() -> backend.received("termination").size() > terminations);
        assertEquals(me, last("termination").getJSONObject("auth").getString("username"));
        // Afterwards no user is stored, and registration opens with FLAG_ACTIVITY_CLEAR_TASK while
        // this screen finishes.
        assertNull(UserPreferences.getInstance(app).loadUserEntity());
        Intent registration = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        assertTrue((registration.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && screen.isFinishing());
    }
}
