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
            // user id first, then the phone.
            String phone = UserPreferences.getInstance(activity.getApplicationContext()).loadUserEntity().getPhone();
            String userId = UserPreferences.getInstance(activity.getApplicationContext()).loadUserEntity().getUserId();
            activity.authManager.requestSmsCode(userId, phone);
        }
    }
}
