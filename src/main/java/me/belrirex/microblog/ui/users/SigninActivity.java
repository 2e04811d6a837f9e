/*
 * Signs in with a phone number alone, using the same RegisterRequest as registration but with a
 * null nickname, and receives the answer through the ResultCallback methods. onCreate builds the
 * request, binds the views and error views in that order, and registers a network listener under
 * this class's tag, which onDestroy removes. onConfirm locks the input and shows progress before
 * submitSignin sends the number, and hideProgress restores the input. The error banner's
 * visibility follows connectivity, checked in initViews and again in each onStart.
 */
package me.belrirex.microblog.ui.users;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.ConfirmListener;
import me.belrirex.microblog.ui.utility.CustomActivity;

import org.syrenia.sdk.core.util.CommonUtils;
import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.RegisterRequest;

public class SigninActivity extends CustomActivity implements ConfirmListener, ResultCallback {
    /**
     * Key under which the network listener is registered and later removed.
     */
    private final String tag = SigninActivity.class.getSimpleName();

    /**
     * Passed to CommonUtils.normalizePhone when the number is sent.
     */
    private final String countryCode = "98";
    /**
     * Minimum trimmed phone length: 9 characters are rejected, 10 are accepted.
     */
    private final int minPhoneLength = 10;

    /* UI */
    EditText phoneInput;
    Button nextButton;
    private TextView messageText;
    private ProgressBar progressBar;
    RelativeLayout errorLayout;

    SigninActivity activity;
    RegisterRequest registrar;

    protected ConnectionListener networkListener;


    public SigninActivity() {
        networkListener = new SigninNetworkCallback(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_signin);
        // Built once per activity with the application context, and it reports back to this
        // activity.
        registrar = new RegisterRequest(this.getApplicationContext());
        registrar.setCallback(this);

        initViews();
        initErrorViews();

        // Named before registration so that the removal by tag here and in onDestroy reaches this
        // listener.
        networkListener.setName(tag);
        NetworkManager.getInstance().removeListener(tag);
        NetworkManager.getInstance().addListener(networkListener);
    }

    /**
     * Removes the listener added in onCreate, so the manager drops this activity.
     */
    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().removeListener(tag);
        super.onDestroy();
    }


    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.txt_telno);

        nextButton = (Button) findViewById(R.id.btn_next);
        messageText = (TextView) findViewById(R.id.txt_msg);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        // The button starts disabled and stays so until the phone field's text watcher changes it.
        nextButton.setEnabled(false);
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);

        /* Error Layout */
        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        nextButton.setOnClickListener(new SigninSubmitListener(this));
        phoneInput.addTextChangedListener(new SigninTextWatcher(this));
    }


    private void initErrorViews() {
        ImageView errorImageView = (ImageView) findViewById(R.id.img_error);
        TextView errorMessageView = (TextView) findViewById(R.id.txt_error);
        // These inherited fields point CustomActivity's error display at this screen's error
        // views, so errorLayout must already be bound by initViews.
        errorHandlingEnabled = true;
        errorContainer = errorLayout;
        this.errorImageView = errorImageView;
        errorTextView = errorMessageView;
    }


    private void submitSignin() {
        /* Input Validations */
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            // Each failed check returns quietly, leaving the input locked as onConfirm set it
            // until hideProgress runs.
            return;
        }

        if (phoneInput.getText().toString().trim().length() < minPhoneLength) {
            return;
        }

        /* Prepare */
        errorLayout.setVisibility(View.GONE);

        final String phone = CommonUtils.normalizePhone(phoneInput.getText().toString(), countryCode);
        registrar.setPhone(phone);
        // Sign-in sends no nickname, unlike registration, which sends the name here.
        registrar.setNickname(null);

        /* Register */
        registrar.sendRegister();
    }


    @Override
    public void onResult(Context callerContext, int errcode, Object callerObj) {
        // The error code is carried into a runnable so it is handled on the UI thread.
        this.runOnUiThread(new SigninErrorRunnable(this, errcode));
    }


    @Override
    public void onSuccess(Context callerContext, Object callerObj) {
        // The callback object is passed unchanged to a runnable on the UI thread.
        this.runOnUiThread(new SigninSuccessRunnable(this, callerObj));
    }


    /**
     * Locks the field and the button and shows progress before the request, so a second send
     * cannot start while one is pending.
     */
    @Override
    public void onConfirm(int confirmFlag) {
        /* Prepare */
        phoneInput.setEnabled(false);
        nextButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);

        /* Take action */
        submitSignin();
    }


    @Override
    public void onCancel(int confirmFlag) {
        hideProgress();
    }


    /**
     * Undoes onConfirm, and also runs when the confirmation is cancelled.
     */
    final void hideProgress() {
        /* Restore the input state */
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        phoneInput.setEnabled(true);
        nextButton.setEnabled(true);
    }


    @Override
    public void onRefreshed(Context callerContext, Object callerObj) {

    }


    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the banner each time the screen becomes visible again.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }


    protected void hideErrorState() {
        try {
            runOnUiThread(new HideSigninProgress(this));
        } catch (Exception e) {
        }
    }


    final void showErrorState() {
        try {
            runOnUiThread(new ShowSigninProgress(this));
        } catch (Exception e) {
        }
    }
}
