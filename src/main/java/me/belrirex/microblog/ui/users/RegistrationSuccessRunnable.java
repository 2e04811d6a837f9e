/*
 * Runs after a successful registration. It reports SUCCESS, ends the registrar's subscription,
 * records the normalized phone and try time in ActivationManager, then opens the activation screen
 * with the user entity and finishes this screen.
 */
package me.belrirex.microblog.ui.users;

import android.content.Intent;

import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.core.util.CommonUtils;
import org.syrenia.sdk.post.core.prefs.ActivationManager;

class RegistrationSuccessRunnable implements Runnable {

    final RegistrationActivity activity;

    private final Object user;

    RegistrationSuccessRunnable(RegistrationActivity activity, Object user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        activity.showResultCode(ResultCodes.SUCCESS);
        // user must be a UserEntity, or this cast throws ClassCastException.
        UserEntity entity = (UserEntity) user;
        activity.registrar.unsubscribe();
        // Unlike RegistrationSubmitListener, the phone is not trimmed here before normalizePhone.
        String telno = activity.phoneInput.getText().toString();
        telno = CommonUtils.normalizePhone(telno, "98");
        ActivationManager.getInstance(activity.getApplicationContext()).setActivated(true);
        ActivationManager.getInstance(activity.getApplicationContext()).recordAttempt(telno);
        ActivationManager.getInstance(activity.getApplicationContext()).recordTryTime();
        ActivationManager.getInstance(activity.getApplicationContext()).setLastTelno(telno);

        Intent intent = new Intent(activity.getApplicationContext(), ActivationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entity is passed on as the extra named "user".
        intent.putExtra("user", entity);
        activity.startActivity(intent);
        activity.finish();
    }
}
