/*
 * A share target with no screen of its own. It starts the services, logs the shared text when the
 * user is registered and the intent carries EXTRA_TEXT, and then always finishes.
 */
package me.belrirex.microblog.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import me.belrirex.microblog.core.services.ServiceStarter;
import me.belrirex.microblog.ui.utility.CustomActivity;

import org.syrenia.sdk.post.core.prefs.UserPreferences;

public class ShareActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceStarter.configureAndStart(getApplicationContext());
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (preferences.isRegistered()) {
            // Unregistered users, or intents without EXTRA_TEXT, fall straight through to
            // finish().
            if (getIntent().getExtras().containsKey(Intent.EXTRA_TEXT)) {
                String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                Log.d("#+#", "=========SHARING======  " + sharedText);
            }
        }
        finish();
    }
}
