/*
 * Drives the phone-activation screen end to end against the test backend. register() fills in the
 * registration screen and accepts its dialog, and the intent it captures builds ActivationActivity
 * twice. The first screen goes through the countdown, a wrong pin, an SMS resend, a voice-call
 * resend and then the right pin. The second, built after activation, shows that a used pin can no
 * longer be resent. Time is advanced by idling the main looper, and server work is awaited through
 * visible state or the backend's recorded requests.
 */
package me.belrirex.microblog.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.services.ServiceStarter;
import me.belrirex.microblog.ui.banners.Banners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers 0912 111 0004 on the registration screen and returns the intent it opens activation with. */
    private Intent register() {
        // Services are started and any stored account is dropped, so the registration screen opens
        // signed out.
        ServiceStarter.configureAndStart(app);
        Harness.signOut(app);
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.txt_name)).setText("Mina");
        ((EditText) screen.findViewById(R.id.txt_telno)).setText("09121110004");
        screen.findViewById(R.id.btn_next).performClick();
        // Next only shows a confirmation dialog; the register request goes out when its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Activation is started only after the server answers, so peek polls without consuming the
        // intent and getNextStartedActivity then takes it.
        Harness.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(ActivationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void countdown_wrongPin_resendSmsAndCall_pinActivates_laterResendRefused_changeNumberGoesBack() {
        Backend backend = Harness.backend();
        Harness.online();
        Intent intent = register();
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        // The typed 09121110004 is shown in international form: the leading 0 becomes +98, giving
        // +989121110004.
        assertEquals("+989121110004", text(screen, R.id.txt_user_telno));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the countdown, the minute field reads "01" and the SMS button is still
        // hidden.
        assertEquals("01", text(screen, R.id.txt_timer_min));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_sms).getVisibility());

        EditText pin = screen.findViewById(R.id.txt_pincode);
        pin.setText("000000");
        screen.findViewById(R.id.btn_activate).performClick();
        Harness.await(() -> screen.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.error_wrong_pin), text(screen, R.id.txt_error));

        // A further 90 seconds runs the countdown out, and that is what brings the SMS button
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_sms).getVisibility());
        // Counts are taken before tapping, so each wait checks for exactly one new sms or ivr
        // request.
        int sms = backend.received("sms").size(), ivr = backend.received("ivr").size();
        screen.findViewById(R.id.btn_sms).performClick();
        Harness.await(() -> backend.received("sms").size() == sms + 1);
        screen.findViewById(R.id.btn_ivr).performClick();
        Harness.await(() -> backend.received("ivr").size() == ivr + 1);

        // The backend keys pins by the number without the plus sign; this is the latest code, sent
        // after both resends.
        pin.setText(backend.lastPin("989121110004"));
        screen.findViewById(R.id.btn_activate).performClick();
        Harness.await(screen::isFinishing);
        Intent banners = shadowOf(screen).getNextStartedActivity();
        assertEquals(Banners.class.getName(), banners.getComponent().getClassName());
        assertEquals("ActivationActivity", banners.getStringExtra("parent_activity"));
        assertTrue(UserPreferences.getInstance(app).isRegistered());

        ActivationActivity again = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        // The pin is used up, so the server refuses a resend: the screen shows the error, not a fresh countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        again.findViewById(R.id.btn_sms).performClick();
        Harness.await(() -> again.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        // After the refused resend, the SMS button stays visible instead of a new countdown
        // starting.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_sms).getVisibility());
        again.findViewById(R.id.btn_new_number).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Choosing a new number returns to registration and clears the registered flag set above.
        assertFalse(UserPreferences.getInstance(app).isRegistered());
    }
}
