/*
 * Lets a user enter the activation PIN for an account taken from the intent or from stored
 * preferences, and runs the countdown before resend options appear. onCreate loads the user, binds
 * views and listeners, starts a countdown from ActivationManager's remaining wait, and registers a
 * network listener under the class name, which onDestroy removes. submitPincode parses the entered
 * PIN into the user and sends it through AuthRequest. The AuthRequest callbacks come back to
 * onResult and onSuccess, which post runnables to the UI thread. A non-String success
 * unsubscribes, opens Banners in a new task and closes this screen.
 */
package me.belrirex.microblog.ui.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.banners.Banners;
import me.belrirex.microblog.ui.utility.CustomActivity;

import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.AuthRequest;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.prefs.ActivationManager;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

public class ActivationActivity extends CustomActivity implements ResultCallback {
    /**
     * Name under which this activity's network listener is registered and removed.
     */
    private final String className = ActivationActivity.class.getSimpleName();
    private final int maxRetries = 6;
    private final int timerTickMillis = 1000;
    private final int countdownSeconds = 60;
    /**
     * Tick length passed to the countdown timer in startCountdown.
     */
    private final int countdownIntervalMillis = 500;
    ActivationActivity activity;
    AuthRequest authManager;
    EditText pincodeInput;
    Button activateButton;
    TextView timerMinView;
    TextView timerSecView;
    TextView smsButton;
    TextView ivrButton;
    TextView newNumberButton;
    TextView messageView;
    ProgressBar loadingBar;
    RelativeLayout errorLayout;
    /**
     * Null until loadUser runs; onCreate finishes the activity when it stays null, so the other
     * methods rely on it being set.
     */
    private UserEntity user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activation);

        authManager = new AuthRequest(getApplicationContext());
        // The callback is set before any request is sent, because results reach onResult and
        // onSuccess only through it.
        authManager.setCallback(this);
        activity = this;

        loadUser();

        // With no user there is nothing to activate. Calling finish inside onCreate makes Android
        // skip onStart, so onStart never touches the unbound errorLayout.
        if (user == null) {
            finish();
        } else {

            initViews();
            // Must follow initViews, which assigns the errorLayout that this call hands to the
            // base class.
            this.initErrorViews();
            startCountdown();

            // networkListener was already built by its field initializer when the object was
            // constructed, so it is non-null here. Any listener left under the same name is
            // removed before this one is added.
            networkListener.setName(className);
            NetworkManager.getInstance().removeListener(className);
            NetworkManager.getInstance().addListener(networkListener);
        }
    }

    /**
     * Removes the listener added in onCreate, so the manager drops this activity.
     */
    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().removeListener(className);
        super.onDestroy();
    }

    /**
     * Tries the "user" intent extra first and falls back to the entity stored in UserPreferences.
     * Any exception while reading either one leaves user null, so onCreate finishes.
     */
    private void loadUser() {
        try {
            user = getIntent().getParcelableExtra("user");

            if (user == null) {
                user = UserPreferences.getInstance(getApplicationContext())
                        .loadUserEntity();
            }
        } catch (Exception e) {
            user = null;
            e.printStackTrace();
        }
    }

    private void initViews() {
        pincodeInput = (EditText) findViewById(R.id.txt_pincode);
        timerMinView = (TextView) findViewById(R.id.txt_timer_min);
        timerSecView = (TextView) findViewById(R.id.txt_timer_sec);
        ivrButton = (TextView) findViewById(R.id.btn_ivr);
        newNumberButton = (TextView) findViewById(R.id.btn_new_number);
        smsButton = (TextView) findViewById(R.id.btn_sms);
        activateButton = (Button) findViewById(R.id.btn_activate);
        messageView = (TextView) findViewById(R.id.txt_msg);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        loadingBar.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);

        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);
        // Shows the error banner right away when there is no connection, before any network
        // callback arrives.
        if (NetworkUtils.isNetworkConnected(getApplicationContext()))
            errorLayout.setVisibility(View.GONE);
        else
            errorLayout.setVisibility(View.VISIBLE);

        activateButton.setEnabled(false);

        // Both timer digits read 00 until the countdown timer updates them.
        timerMinView.setText("00");
        timerSecView.setText("00");
        // The change-number, SMS and call options stay hidden until showResendOptions reveals
        // them.
        newNumberButton.setVisibility(View.GONE);
        smsButton.setVisibility(View.GONE);
        ivrButton.setVisibility(View.GONE);

        activateButton.setOnClickListener(new ActivationSubmitListener(this));
        pincodeInput.addTextChangedListener(new ActivationCodeWatcher(this));
        smsButton.setOnClickListener(new ActivationSmsListener(this));
        ivrButton.setOnClickListener(new ActivationCallListener(this));
        newNumberButton.setOnClickListener(new ActivationChangeNumberListener(this));

        ((TextView) findViewById(R.id.txt_user_telno)).setText("+"
                + user.getPhone());
    }

    /**
     * Hands the error container, image and text to fields inherited from CustomActivity and turns
     * its error handling on.
     */
    private void initErrorViews() {
        ImageView errorImage = (ImageView) findViewById(R.id.img_error);
        TextView errorText = (TextView) findViewById(R.id.txt_error);
        errorHandlingEnabled = true;
        errorContainer = errorLayout;
        errorImageView = errorImage;
        errorTextView = errorText;
    }

    /**
     * Does nothing when offline or when the trimmed input is empty. Otherwise the trimmed text is
     * parsed as an int, stored on the user and sent. Input such as "12a4" makes parseInt throw;
     * the exception is printed and no request goes out.
     */
    final void submitPincode() {
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
        } else if (pincodeInput.getText().toString().trim().length() == 0) {
        } else {
            try {
                user.setPinCode(Integer.parseInt(pincodeInput.getText()
                        .toString().trim()));
                authManager.setUser(user);
                authManager.sendActivation();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every result code goes to ActivationErrorRunnable. runOnUiThread lets that runnable update
     * views whichever thread delivered the callback.
     */
    @Override
    public void onResult(Context context, int code, Object data) {
        runOnUiThread(new ActivationErrorRunnable(this, code));
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // A String payload is handled by ActivationResetRunnable and the user stays on this
        // screen. Any other payload, null included, takes the leaving path below.
        if (data instanceof String) {
            runOnUiThread(
                    new ActivationResetRunnable(this));

        } else {
            runOnUiThread(
                    new ActivationRetryRunnable(this));
            authManager.unsubscribe();

            ActivationManager.getInstance(getApplicationContext()).setActivated(false);
            Intent intent = new Intent(getApplicationContext(), Banners.class);
            // The activity is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("parent_activity", ActivationActivity.class
                    .getSimpleName());
            startActivity(intent);
            SharedDialogBuilder.getInstance(getApplicationContext());
            SharedDialogBuilder.getInstance(getApplicationContext()).initialize();
            SharedDialogBuilder.getInstance(getApplicationContext()).refresh();
            finish();
        }
    }

    @Override
    public void onRefreshed(Context context, Object data) {
    }

    /**
     * The timer length is whatever wait ActivationManager reports as remaining, and the timer
     * ticks every countdownIntervalMillis.
     */
    final void startCountdown() {
        long remaining = ActivationManager.getInstance(getApplicationContext()).getRemainingWait();
        new ActivationCountdownTimer(this, remaining, countdownIntervalMillis)
                .start();
    }

    /**
     * Reveals the three options that initViews hid.
     */
    final void showResendOptions() {
        newNumberButton.setVisibility(View.VISIBLE);
        smsButton.setVisibility(View.VISIBLE);
        ivrButton.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to the UI thread; any exception thrown while posting is swallowed.
     */
    protected void hideErrorState() {
        try {
            runOnUiThread(
                    new HideActivationProgress(this));
        } catch (Exception e) {
        }
    }

    /**
     * Same as hideErrorState but with the other runnable; exceptions are swallowed.
     */
    final void showErrorState() {
        try {
            runOnUiThread(
                    new ShowActivationProgress(this));
        } catch (Exception e) {
        }
    }

    /**
     * Built when the object is constructed, before onCreate registers it under className.
     */
    protected ConnectionListener networkListener = new ActivationListener(this);

    /**
     * Checks connectivity again each time the screen becomes visible, so the banner matches the
     * state on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (NetworkUtils.isNetworkConnected(getApplicationContext()))
            errorLayout.setVisibility(View.GONE);
        else
            errorLayout.setVisibility(View.VISIBLE);
    }
}
