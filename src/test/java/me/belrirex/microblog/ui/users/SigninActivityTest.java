/*
 * Follows an existing account signing in on a device that holds none. The signup screen links to
 * sign-in, and sign-in takes only a phone number and sends a register request. Activation with the
 * backend's pin then restores the name stored for the account.
 */
package me.belrirex.microblog.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {
    @Test
    public void signupOffersSignin_phoneOnlyRegisters_activationStoresTheAccountsName() throws Exception {
        Harness.signIn("09121110003", "Reza");
        Harness.signOut(RuntimeEnvironment.getApplication()); // the account exists; this device holds none
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.btn_signin).performClick();
        assertEquals(SigninActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());

        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.txt_telno)).setText("09121110003");
        screen.findViewById(R.id.btn_next).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Sign-in uses the same confirmation dialog as registration, and the activation intent
        // arrives once the server has answered.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), intent.getComponent().getClassName());
        JSONObject sent = Harness.backend().received("register").get(Harness.backend().received("register").size() - 1);
        // The auth username is the number in international form without a plus: 09121110003
        // becomes 989121110003.
        assertEquals("989121110003", sent.getJSONObject("auth").getString("username"));
        // No name is entered on this screen, so the request carries a null nickname.
        assertTrue(sent.isNull("nickname"));

        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        ((EditText) activation.findViewById(R.id.txt_pincode)).setText(Harness.backend().lastPin("989121110003"));
        activation.findViewById(R.id.btn_activate).performClick();
        Harness.await(activation::isFinishing);
        // "Reza" was never typed on this device, so its arrival after activation shows the name
        // comes from the account; the wait is needed because it is stored after the screen
        // finishes.
        Harness.await(() -> "Reza".equals(UserPreferences.getInstance(activation).loadUserEntity().getDisplayName()));
    }
}
