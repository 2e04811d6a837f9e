/*
 * When online, checks the sign-in phone number and either reports result 402 or asks the user to
 * confirm the normalized number; taps while offline do nothing.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.DialogHelper;
import org.syrenia.sdk.core.util.CommonUtils;
import org.syrenia.sdk.networkmanagement.NetworkUtils;

class SigninSubmitListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninSubmitListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Boolean network = NetworkUtils.isNetworkConnected(activity.getApplicationContext());

        if (network) {

            // Only the trimmed length is checked here; there is no phone validity check as in
            // registration.
            if(activity.phoneInput.getText().toString().trim().length() < 10){

                activity.showResultCode(402);

            } else {
                // The untrimmed text is normalized with prefix 98 and, unlike registration, is not
                // passed through DateFormatter before being shown with a leading plus.
                String telno = CommonUtils.normalizePhone(activity.phoneInput.getText().toString(), "98");
                String msg = activity.getResources().getString(R.string.verify_telno);
                DialogHelper.showConfirmDialog("+" + telno, msg, activity.activity, 1, activity.activity);
            }
        }
    }
}
