/*
 * Shows the terms text fetched by TermsHandler, with an error layout tied to connectivity.
 * onCreate builds the toolbar, registers a TermsNetworkListener under the class tag, sets up the
 * error views and starts the first request with this activity as callback. Results return through
 * onResult and onSuccess, which hand the view work to runnables through runOnUiThread. The network
 * listener drives hideErrorLayout and showErrorLayout the same way. The check button retries the
 * request, and onDestroy removes the listener by the same tag.
 */
package me.belrirex.microblog.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.StatusBarTinter;
import me.belrirex.microblog.ui.utility.views.MaterialProgressBar;

import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.impl.TermsHandler;

public class TermsActivity extends CustomActivity implements ResultCallback {

    private final String tag = TermsActivity.class.getSimpleName();

    private Toolbar toolbar;

    RelativeLayout errorLayout;
    MaterialProgressBar progressBar;
    TextView messageText;
    /**
     * Holds the same object as this; TermsCheckClickListener passes it as the callback for a
     * retried request.
     */
    TermsActivity self;
    /**
     * Built during field initialisation with this activity; onCreate names it before registering
     * it.
     */
    protected ConnectionListener networkListener = new TermsNetworkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        self = this;

        setupToolbar();
        messageText = (TextView) findViewById(R.id.txt_text);
        progressBar = (MaterialProgressBar) findViewById(R.id.pbar_loading);

        networkListener.setName(tag);
        // Removing by tag first drops any listener still registered under this tag by an earlier
        // instance, before the new one is added.
        NetworkManager.getInstance().removeListener(tag);
        NetworkManager.getInstance().addListener(networkListener);

        // errorLayout is assigned here; the hide and show runnables and the check listener read
        // it.
        setupErrorView();
        TermsHandler handler = new TermsHandler(getApplicationContext());
        handler.setCallback(self);
        handler.send();
        // The spinner stays visible until ShowErrorCodeRunnable or TermsTextRunnable hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the listener added in onCreate, so the manager drops this activity.
     */
    @Override
    protected void onDestroy() {
        // Uses the same tag given to the listener in onCreate, so this removes the listener
        // registered there.
        NetworkManager.getInstance().removeListener(tag);
        super.onDestroy();
    }

    private void setupErrorView() {
        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);
        // The error layout starts out matching connectivity at creation; later changes arrive
        // through the network listener.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        ImageView icon = (ImageView) findViewById(R.id.img_error);
        TextView caption = (TextView) findViewById(R.id.txt_error);

        // hand the error views over to the base activity
        errorHandlingEnabled = true;
        errorContainer = errorLayout;
        errorImageView = icon;
        errorTextView = caption;
    }

    /**
     * The lint warning is suppressed because setStatusBarColor needs API 21, and the version check
     * below guards that call.
     */
    @SuppressLint("NewApi")
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, the action bar setup is skipped; the back, title and check
        // views below are still looked up and used without null checks.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Before Lollipop, StatusBarTinter colours the status bar. From Lollipop on, the window
        // colours it, which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarTinter tintManager = new StatusBarTinter(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }

        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new TermsBackClickListener(this));

        TextView title = (TextView) findViewById(R.id.txt);
        title.setText(getString(R.string.terms));

        ImageView agreeButton = (ImageView) findViewById(R.id.btn_check);
        // The check icon reloads the terms while the device is online; see
        // TermsCheckClickListener.
        agreeButton.setOnClickListener(new TermsCheckClickListener(this));
    }

    @Override
    public void onResult(Context context, int errorCode, Object nullObject) {
        // errorCode reaches showResultCode after the spinner is hidden; the third argument is not
        // used.
        runOnUiThread(new ShowErrorCodeRunnable(this, errorCode));
    }

    @Override
    public void onSuccess(Context context, Object html) {
        // html must be a String, because TermsTextRunnable casts it.
        runOnUiThread(new TermsTextRunnable(this, html));
    }

    @Override
    public void onRefreshed(Context context, Object data) {

    }

    /**
     * Called by TermsNetworkListener on start and resume. Any exception thrown while posting is
     * caught and dropped, so it does not propagate back to the caller.
     */
    protected void hideErrorLayout() {
        try {
            runOnUiThread(new HideErrorLayoutRunnable(this));
        } catch (Exception ex) {
        }
    }

    /**
     * Called by TermsNetworkListener on pause. Like hideErrorLayout it catches posting failures,
     * and its runnable also reports NO_CONNECTION.
     */
    final void showErrorLayout() {
        try {
            runOnUiThread(new ShowErrorLayoutRunnable(this));
        } catch (Exception ex) {
        }
    }
}
