/*
 * Validates the registration form while the device is online and, if it passes, asks the user to
 * confirm the formatted number. Checks run in order and stop at the first failure: length, phone
 * validity, then the reserved nickname. Taps while offline do nothing.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.DialogHelper;
import org.syrenia.sdk.core.util.CommonUtils;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.networkmanagement.NetworkUtils;

class RegistrationSubmitListener implements View.OnClickListener {

    final RegistrationActivity activity;

    RegistrationSubmitListener(RegistrationActivity activityRegistration) {
        this.activity = activityRegistration;
    }

    @Override
    public void onClick(View view) {

        Boolean network = NetworkUtils.isNetworkConnected(activity.getApplicationContext());

        if (network) {

            // A trimmed phone under 10 characters or a trimmed name under 2 fails with result 402;
            // for example a 9-character phone fails even when the name is valid.
            if(activity.phoneInput.getText().toString().trim().length() < 10 ||
                    activity.nameInput.getText().toString().trim().length() < 2){

                activity.showResultCode(402);

            } else if(!CommonUtils.isValidPhone(activity.phoneInput.getText().toString().trim())){
                // An invalid phone shows a toast and also reports 402.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.invalid_telno), Toast.LENGTH_SHORT).show();
                activity.showResultCode(402);

            } else if(activity.nameInput.getText().toString().trim().equals(activity.getString(R.string.app_name_fa))){
                // A name equal to the app_name_fa string is refused with only a toast; no result
                // code is reported.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.text_invalid_nickname), Toast.LENGTH_SHORT).show();

            } else {
                // The trimmed phone goes through normalizePhone with prefix 98, then
                // DateFormatter.format for display. The confirm dialog shows it with a leading plus.
                String telno = CommonUtils.normalizePhone(activity.phoneInput.getText().toString().trim(), "98");
                telno = DateFormatter.format(telno);
                String msg = activity.getResources().getString(R.string.verify_telno);
                DialogHelper.showConfirmDialog("+" + telno, msg, activity.activity, 1, activity.activity);
            }
        }
    }
}
