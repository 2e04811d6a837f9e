package me.belrirex.microblog.ui.adapter;

import android.content.Intent;

import me.belrirex.microblog.ui.users.RegistrationActivity;
import me.belrirex.microblog.ui.utility.ConfirmListener;

import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

/**
 * Runs after the user confirms account termination and sends them back to registration.
 */
class LogoutConfirmListener implements ConfirmListener {
    final MenuAdapter adapter;

    LogoutConfirmListener(MenuAdapter menuAdapter) {
        this.adapter = menuAdapter;
    }

    @Override
    public void onConfirm(int dialog) {
        // terminateAccount sends the account's termination. It runs before preferences are
        // cleared, so the request still carries the stored user data.
        PostManager.getInstance(adapter.context).terminateAccount();
        // Wipes all stored user preferences for this account.
        UserPreferences.getInstance(adapter.context).clearAll();
        Intent intent = new Intent(adapter.context, RegistrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK is needed because the adapter context may not be an Activity; CLEAR_TASK
        // closes the screens of the terminated account, so back cannot return to them.
        adapter.context.startActivity(intent);
    }

    /**
     * Cancelling leaves everything as it was.
     */
    @Override
    public void onCancel(int dialog) {

    }
}
