/*
 * Tests the registration screen's number check and its submission. An invalid number is refused on
 * the device with a toast and an error line. A valid one is confirmed in a dialog, registered, and
 * then opens the activation screen. The register count taken at the start proves the refused
 * attempt sent nothing.
 */
package me.belrirex.microblog.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.services.ServiceStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    @Test
    public void refusedNumberSendsNothing_confirmedNumberRegistersAndOpensActivation() throws Exception {
        Backend backend = Harness.backend();
        Harness.online();
        // Services are started and any stored account is dropped, so the screen opens signed out.
        ServiceStarter.configureAndStart(RuntimeEnvironment.getApplication());
        Harness.signOut(RuntimeEnvironment.getApplication());
        int sent = backend.received("register").size();
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.txt_telno);
        // An 11-digit number leaves the next button enabled, so the refusal comes from the check
        // run on the tap.
        phone.setText("12345678901");
        ((EditText) screen.findViewById(R.id.txt_name)).setText("Sara");
        assertTrue(screen.findViewById(R.id.btn_next).isEnabled());
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(screen.getString(R.string.invalid_telno), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.error_invalid_telno), ((TextView) screen.findViewById(R.id.txt_error)).getText().toString());

        phone.setText("09121110002");
        screen.findViewById(R.id.btn_next).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title shows 09121110002 with its leading 0 replaced by +98, written in
        // Persian digits.
        assertEquals("+۹۸۹۱۲۱۱۱۰۰۰۲", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Activation starts only after the server answers; peek polls without consuming the
        // intent.
        Harness.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("user"));
        // Exactly one register request was added since the start, so the invalid attempt sent
        // none.
        assertEquals(sent + 1, backend.received("register").size());
        assertEquals("Sara", backend.received("register").get(sent).getString("nickname"));
    }
}
