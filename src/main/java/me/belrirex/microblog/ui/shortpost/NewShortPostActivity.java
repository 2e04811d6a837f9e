/*
 * Lets the user write and send a short post through a NewShortPostRequest. onCreate wires up the
 * text field, the character counter, the send and back buttons and the network listener. It then
 * prefills the text from an EXTRA_TEXT intent, and onNewIntent does the same for a later intent.
 * Request results come back through the ResultCallback methods, which post runnables to the UI
 * thread. The back key goes through confirmExit, which asks before leaving with a non-empty draft.
 */
package me.belrirex.microblog.ui.shortpost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;

import org.syrenia.sdk.post.handler.ResultCallback;

public class NewShortPostActivity extends CustomActivity implements ResultCallback {

    /**
     * The Tag.
     */
    private final String tag = NewShortPostActivity.class.getSimpleName();

    /**
     * The Toolbar.
     */
    private Toolbar toolbar;

    /**
     * The Loading bar.
     */
    ProgressBar loadingBar;

    /**
     * The Error layout.
     */
    RelativeLayout errorLayout;

    /**
     * The Activity.
     */
    NewShortPostActivity activity;

    /**
     * The Text input.
     */
    EditText textInput;

    /**
     * The Counter text.
     */
    private TextView counterText;

    /**
     * The Send button.
     */
    Button sendButton;

    /**
     * The Post sender.
     */
    org.syrenia.sdk.post.request.NewShortPostRequest postSender;

    /**
     * The Network listener.
     */
    protected org.syrenia.sdk.networkmanagement.ConnectionListener networkListener = new NewShortPostNetworkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shortpost);
        // Built with the application context and given this activity as its callback before any
        // send can happen.
        postSender = new org.syrenia.sdk.post.request.NewShortPostRequest(getApplicationContext());
        postSender.setCallback(this);
        activity = this;
        initToolbar();
        // initViews must come before initErrorViews, which reads errorLayout, and before
        // updateCounter, which reads textInput and counterText.
        initViews();
        initErrorViews();
        // Shows the count for the empty field before any typing, for example 0 characters.
        updateCounter();
        networkListener.setName(tag);
        // Removing any listener with the same tag first keeps a single network listener per tag.
        org.syrenia.sdk.networkmanagement.NetworkManager.getInstance().removeListener(tag);
        org.syrenia.sdk.networkmanagement.NetworkManager.getInstance().addListener(networkListener);
        try {
            // getExtras() returns null for an intent without extras; the exception this causes is
            // caught and the field stays as it is.
            if (getIntent().getExtras().containsKey(Intent.EXTRA_TEXT)) {
                String value = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                textInput.setText(value);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it the block below would read
        // the old one.
        setIntent(intent);
        try {
            if (getIntent().getExtras().containsKey(Intent.EXTRA_TEXT)) {
                String value = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                // Replaces any text already typed with the text from the new intent.
                textInput.setText(value);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Init error views.
     */
    private void initErrorViews() {
        ImageView emptyImageView = (ImageView) findViewById(R.id.img_error);
        TextView emptyDescTextView = (TextView) findViewById(R.id.txt_error);
        errorHandlingEnabled = true;
        // errorLayout has already been assigned by initViews at this point.
        errorContainer = errorLayout;
        errorImageView = emptyImageView;
        errorTextView = emptyDescTextView;
    }

    /**
     * Update event based on status
     *
     * @param code  result
     */
    final void onRequestState(int code) {
        // Only forwards the code; no progress views are touched here.
        showResultCode(code);
    }

    /**
     * Init views.
     */
    private void initViews() {
        textInput = (EditText) findViewById(R.id.txt_words);
        counterText = (TextView) findViewById(R.id.txt_counter);
        sendButton = (Button) findViewById(R.id.btn_send);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        loadingBar.setVisibility(View.GONE);
        // Each text change goes to NewShortPostTextWatcher.
        textInput.addTextChangedListener(new NewShortPostTextWatcher(this));
        sendButton.setOnClickListener(new NewShortPostSubmitClick(this));
        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);
        // The error layout is shown up front when offline; onStart repeats this check.
        if (org.syrenia.sdk.networkmanagement.NetworkUtils.isNetworkConnected(getApplicationContext())) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        ImageView shortenButton = (ImageView) findViewById(R.id.btn_shorten_url);
        shortenButton.setOnClickListener(new MentionUserClick(this));
    }

    /**
     * Update counter view.
     */
    final void updateCounter() {
        // Counts chars of the current text. For example, 12 typed chars gives "12 <character>
        // <from> N <character>", where N is AppConfig.maxPostLength.
        int length = textInput.getText().toString().length();
        String count = length + " " + getString(R.string.character) + " " + getString(R.string.from) + " " + org.syrenia.sdk.post.core.prefs.AppConfig.maxPostLength + " " + getString(R.string.character);
        // The built string passes through DateFormatter.format before it is displayed.
        counterText.setText(org.syrenia.sdk.core.util.DateFormatter.format(count));
    }

    /**
     * Sets toolbar.
     */
    @SuppressLint("NewApi")
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            me.belrirex.microblog.ui.utility.StatusBarTinter statusBarTinter = new me.belrirex.microblog.ui.utility.StatusBarTinter(this);
            statusBarTinter.setStatusBarTintEnabled(true);
            statusBarTinter.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new NewShortPostCancelClick(this));
    }

    @Override
    public void onResult(Context context, final int code, final Object object) {
        // The code goes to ShowNewPostStatusRunnable on the UI thread.
        runOnUiThread(new ShowNewPostStatusRunnable(this, code));
    }

    @Override
    public void onSuccess(Context context, final Object object) {
        // Success is handled by ShortPostSubmittedRunnable on the UI thread; the result object is
        // not passed on.
        runOnUiThread(new ShortPostSubmittedRunnable(this));
    }

    @Override
    public void onRefreshed(Context context, final Object object) {
        //Not Used
    }

    /**
     * Confirm exit.
     */
    final void confirmExit() {
        // length() counts the characters in the field; an empty field closes without asking.
        if (textInput.length() == 0) {
            finish();
        } else {
            // A non-empty draft first asks for confirmation, and NewShortPostDialogListener
            // handles the answer.
            me.belrirex.microblog.ui.utility.DialogHelper.showConfirmDialog(getResources().getString(R.string.warning), getResources().getString(R.string.check_exit_unfinished_post), activity, 1, new NewShortPostDialogListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes the activity directly; it always goes through confirmExit.
        confirmExit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rechecked each time the activity becomes visible, because connectivity may have changed
        // while it was stopped.
        if (org.syrenia.sdk.networkmanagement.NetworkUtils.isNetworkConnected(getApplicationContext())) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide error.
     */
    protected void hideError() {
        try {
            // Posted to the UI thread; any exception thrown while posting is ignored.
            runOnUiThread(new HideSubmitProgressRunnable(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * Show error.
     */
    final void showError() {
        try {
            // Posted to the UI thread; any exception thrown while posting is ignored.
            runOnUiThread(new ShowNewPostProgressRunnable(this));
        } catch (Exception ignored) {
        }
    }
}
