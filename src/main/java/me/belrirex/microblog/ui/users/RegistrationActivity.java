/*
 * Collects a phone number and a nickname, validates them, and sends them with RegisterRequest,
 * whose answer comes back through the ResultCallback methods. onCreate creates the request, binds
 * the views and error views in that order, and registers a network listener under this class's
 * tag, which onDestroy removes. onConfirm locks the inputs, shows progress and calls
 * submitRegistration, and hideProgress undoes that lock. The error banner's visibility follows
 * connectivity, checked in initViews and again in each onStart.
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

public class RegistrationActivity extends CustomActivity implements ConfirmListener, ResultCallback {
    /**
     * Key under which the network listener is registered and later removed.
     */
    private final String tag = RegistrationActivity.class.getSimpleName();

    /**
     * Passed to CommonUtils.normalizePhone with the trimmed phone text.
     */
    private final String countryCode = "98";
    /**
     * Minimum trimmed length of each field: a 9-character phone or a 1-character name is rejected,
     * while 10 and 2 pass.
     */
    private final int minPhoneLength = 10;
    private final int minNameLength = 2;

    /* UI */
    EditText phoneInput;
    EditText nameInput;
    Button nextButton;
    private TextView messageText;
    private ProgressBar progressBar;
    RelativeLayout errorLayout;

    RegistrationActivity activity;
    RegisterRequest registrar;

    protected ConnectionListener networkListener;


    /**
     * The listener is built here with this activity, before onCreate names and registers it.
     */
    public RegistrationActivity() {
        networkListener = new RegistrationNetworkCallback(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_register);
        // The request is built once per activity with the application context, and it reports back
        // to this activity.
        registrar = new RegisterRequest(this.getApplicationContext());
        registrar.setCallback(this);

        // initErrorViews must follow initViews, because it copies errorLayout, which initViews
        // assigns.
        initViews();
        initErrorViews();

        // The listener is named with the tag first, so the removal by tag here and in onDestroy
        // reaches it; any listener left under that tag is dropped before this one is added.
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
        nameInput = (EditText) findViewById(R.id.txt_name);

        nextButton = (Button) findViewById(R.id.btn_next);
        messageText = (TextView) findViewById(R.id.txt_msg);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        // The button starts disabled; the text watcher on the phone and name fields decides when it
        // becomes usable.
        nextButton.setEnabled(false);
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);

        /* Error Layout */
        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

        // The banner shows at creation when there is no network; onStart repeats the check.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        nextButton.setOnClickListener(new RegistrationSubmitListener(this));
        phoneInput.addTextChangedListener(new RegistrationTextWatcher(this));
        nameInput.addTextChangedListener(new RegistrationTextWatcher(this));
    }


    private void initErrorViews() {
        ImageView errorImageView = (ImageView) findViewById(R.id.img_error);
        TextView errorMessageView = (TextView) findViewById(R.id.txt_error);
        // These inherited fields point CustomActivity's error display at this screen's error
        // views.
        errorHandlingEnabled = true;
        errorContainer = errorLayout;
        this.errorImageView = errorImageView;
        errorTextView = errorMessageView;
    }


    private void submitRegistration() {
        /* Input Validations */
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            // Each failed check returns quietly, leaving the views as onConfirm set them; only
            // hideProgress re-enables them.
            return;
        }

        if (phoneInput.getText().toString().trim().length() < minPhoneLength) {
            return;
        }

        // The name must reach the minimum length after trimming, although the untrimmed text is
        // what is sent.
        if (nameInput.getText().toString().trim().length() < minNameLength) {
            return;
        }

        /* Prepare */
        errorLayout.setVisibility(View.GONE);

        // The phone is trimmed and then normalized with the country code before it is sent.
        final String phone = CommonUtils.normalizePhone(phoneInput.getText().toString().trim(), countryCode);
        registrar.setPhone(phone);
        registrar.setNickname(nameInput.getText().toString());

        /* Register */
        registrar.sendRegister();
    }


    @Override
    public void onResult(Context callerContext, int errcode, Object callerObj) {
        // The error code is carried into a runnable so that it is handled on the UI thread.
        this.runOnUiThread(new RegistrationErrorRunnable(this, errcode));
    }


    @Override
    public void onSuccess(Context callerContext, Object callerObj) {
        // The callback object is passed unchanged to a runnable on the UI thread.
        this.runOnUiThread(new RegistrationSuccessRunnable(this, callerObj));
    }


    /**
     * Locks all three inputs and shows progress before submitting, so the same entry cannot be
     * sent twice while the request is pending.
     */
    @Override
    public void onConfirm(int confirmFlag) {
        /* Prepare */
        nameInput.setEnabled(false);
        phoneInput.setEnabled(false);
        nextButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);

        /* Take action */
        submitRegistration();
    }


    @Override
    public void onCancel(int confirmFlag) {
        // A cancelled confirmation restores the inputs.
        hideProgress();
    }


    /**
     * Undoes onConfirm: hides progress and the message and re-enables both fields and the button.
     */
    final void hideProgress() {
        /* Restore the input state */
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        nameInput.setEnabled(true);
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
            // Posted to the UI thread; an exception thrown while posting is caught and dropped.
            runOnUiThread(new HideRegistrationProgress(this));
        } catch (Exception e) {
        }
    }


    final void showErrorState() {
        try {
            runOnUiThread(new ShowRegistrationProgress(this));
        } catch (Exception e) {
        }
    }
}
