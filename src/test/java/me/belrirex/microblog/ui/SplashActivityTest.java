/*
 * Tests how the splash screen starts up. It asks for storage and phone-state permissions and
 * closes if they are refused. Once they are granted, it shows the version, starts MainService, and
 * routes by stored state: PreRegisterActivity when no user is stored and the app is not activated,
 * ActivationActivity once it is activated, and Home once a user is signed in. launch() runs one
 * full pass, including the answer to the permission request and the delayed navigation.
 */
package me.belrirex.microblog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.services.MainService;
import me.belrirex.microblog.ui.users.ActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.core.prefs.ActivationManager;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the splash; a permission request (made while not granted) is answered Allow or Deny. */
    private SplashActivity launch(boolean allow) {
        // Robolectric keeps a grant for the rest of the test, so launches after the first allowed
        // one may make no request at all.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Passes when a request was made or when allow is true, so a deny run must have seen the
        // permission request.
        assertTrue(allow || request != null);
        if (request != null) {
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                    Arrays.asList(request.requestedPermissions));
            if (allow)
                shadowOf(app).grantPermissions(request.requestedPermissions);
            int phone = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // Storage is always reported as granted and only phone state follows allow, so the
            // deny run refuses phone state alone.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, phone});
        }
        // Moves the main looper 500 ms ahead so that posted, delayed work runs before the caller
        // looks for the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    private String next(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void asksPermissions_deniedCloses_grantedStartsAndRoutesByState() {
        // Called only for its effect; the returned backend is not used.
        Harness.backend();
        Harness.online();
        // Runs first, before any grant exists, so the permission request is still made and can be
        // refused.
        assertTrue(launch(false).isFinishing());

        // Clearing the user preferences and the activation flag is what routes this launch to
        // PreRegisterActivity.
        UserPreferences.getInstance(app).clearAll();
        ActivationManager.getInstance(app).setActivated(false);
        SplashActivity splash = launch(true);
        // The expected text is the trial_version string, a space, then version_name passed through
        // DateFormatter.format.
        assertEquals(app.getString(R.string.trial_version) + " " + DateFormatter.format(app.getString(R.string.version_name)),
                ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PreRegisterActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        ActivationManager.getInstance(app).setActivated(true);
        // The preferences stay cleared, so only the activation flag has changed since the previous
        // launch.
        assertEquals(ActivationActivity.class.getName(), next(launch(true)));

        Harness.signIn("09121110001", "splash");
        assertEquals(Home.class.getName(), next(launch(true)));
    }
}
