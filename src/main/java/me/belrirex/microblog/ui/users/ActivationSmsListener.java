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
            // Each value is read from a freshly loaded stored user entity. requestSmsCode takes the
            // session key first, then the password.
            String password = UserPreferences.getInstance(activity.getApplicationContext()).loadUserEntity().getPhone();
            String sessionKey = UserPreferences.getInstance(activity.getApplicationContext()).loadUserEntity().getUserId();
            activity.authManager.requestSmsCode(sessionKey, password);
        }
    }
}
