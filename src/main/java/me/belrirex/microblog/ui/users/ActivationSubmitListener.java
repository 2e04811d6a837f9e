/*
 * Submits the entered activation code only when the device is online, first putting the screen
 * into a loading state; with no connection the tap does nothing.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.networkmanagement.NetworkUtils;

class ActivationSubmitListener implements View.OnClickListener {

    final ActivationActivity activity;

    ActivationSubmitListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Boolean network = NetworkUtils.isNetworkConnected(activity.getApplicationContext());

        if (network) {

            activity.errorLayout.setVisibility(View.GONE);
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.messageView.setVisibility(View.VISIBLE);
            // The button and field stay disabled while the request runs; ActivationErrorRunnable
            // and ActivationRetryRunnable enable them again.
            activity.activateButton.setEnabled(false);
            activity.pincodeInput.setEnabled(false);
            activity.submitPincode();
        }
    }
}
