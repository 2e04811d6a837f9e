package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

class ActivationSmsListener implements View.OnClickListener {

    final ActivationActivity activity;

    ActivationSmsListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Boolean network = NetworkUtils.isNetworkConnected(activity.getApplicationContext());

        // With no network, the click does nothing.
        if (network) {

            activity.errorLayout.setVisibility(View.GONE);
            // Each value is read from a freshly loaded stored user entity. requestSms takes the
            // session key first, then the password.
            String password = UserPreferences.getInstance4(activity.getApplicationContext()).loadUserEntity().getPassword();
            String sessionKey = UserPreferences.getInstance4(activity.getApplicationContext()).loadUserEntity().getSessionKey();
            activity.authManager.requestSms(sessionKey, password);
        }
    }
}
