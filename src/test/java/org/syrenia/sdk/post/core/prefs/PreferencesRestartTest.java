/*
 * Saves a user through the UserPreferences singleton, then builds a fresh UserPreferences on the
 * same context. This shows the values come back from storage, not from the first instance's
 * memory.
 */
package org.syrenia.sdk.post.core.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syrenia.sdk.post.core.entity.UserEntity;

/** The signed-in user, token and settings are saved, then loaded by a new start. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesRestartTest {

	@Test
	public void theUserTokenAndSettingsSurviveARestart() {
		Context context = RuntimeEnvironment.getApplication();
		UserEntity user = new UserEntity();
		user.setId("ali");
		user.setToken("tok");
		user.setDisplayName("Ali");
		UserPreferences.getInstance(context).saveUser(user);
		// Activation is set and then cleared, so the reload must see the later false rather than
		// any earlier write.
		ActivationManager.getInstance(context).setActivated(true);
		ActivationManager.getInstance(context).setActivated(false);

		UserPreferences restarted = new UserPreferences(context);
		// ensureInit is called on the new instance before any of its getters.
		restarted.ensureInit();
		assertEquals("ali", restarted.getUsername());
		assertEquals("tok", restarted.getToken());
		assertEquals("Ali", restarted.loadUserEntity().getDisplayName());
		assertFalse(restarted.isActivated());
	}
}
