package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

class ActivationCallListener implements View.OnClickListener {

    final ActivationActivity activity;

    ActivationCallListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Boolean network = NetworkUtils.isNetworkConnected(activity.getApplicationContext());

        // With no network, the click does nothing.
        if (network) {

            activity.errorLayout.setVisibility(View.GONE);
            // Each value is read from a freshly loaded stored user entity. requestIvrCode takes the
            // user id first, then the phone.
            String phone = UserPreferences.getInstance(activity.getApplicationContext()).loadUserEntity().getPhone();
            String userId = UserPreferences.getInstance(activity.getApplicationContext()).loadUserEntity().getUserId();
            activity.authManager.requestIvrCode(userId, phone);
        }
    }
}
