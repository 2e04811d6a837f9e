/*
 * Shows a contact form whose submit button, progress bar and error panel follow network state and
 * submission results. onCreate builds the toolbar, views and error views, then registers a network
 * listener under the class's simple name, which onDestroy removes. Result callbacks go through
 * runOnUiThread, so the runnables that change the form run on the UI thread.
 */
package me.belrirex.microblog.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;

public class ContactUsActivity extends CustomActivity implements ResultCallback
{
	private Toolbar toolbar;
	Context appContext;
	ContactUsActivity activity;
	final String TAG = ContactUsActivity.class.getSimpleName();
	EditText messageInput;
	TextView submitButton;
	ProgressBar progressBar;

	RelativeLayout errorLayout;

	/**
	 * Built with this activity when the object is constructed, so it exists before onCreate names
	 * and registers it.
	 */
	protected ConnectionListener networkListener = new ContactUsNetworkListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		appContext = getApplicationContext();
		setContentView(R.layout.activity_contactus);

		// Localized App Title on Top
		String appTitle = getResources().getString(R.string.app_name);
		this.setTitle(appTitle);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			// Tint StatusBar
			StatusBarTinter sysBar = new StatusBarTinter(this);
			sysBar.setStatusBarTintEnabled(true);
			sysBar.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
		}

		initToolbar();
		// initViews must come before initErrorViews, which hands errorLayout to the base class;
		// the reverse order would pass null.
		initViews();
		initErrorViews();

		// Register Screen with Network Listener
		this.networkListener.setName(TAG);
		// Any listener left under TAG is removed before this one is added.
		NetworkManager.getInstance().removeListener(TAG);
		NetworkManager.getInstance().addListener(this.networkListener);
	}

	@SuppressLint("NewApi")
	private void initToolbar()
	{
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null)
		{
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false); // show or hide the default home button
			getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the default title element
		}

		// Before Lollipop StatusBarTinter draws the tint; from Lollipop on the window colours the
		// bar, which needs drawn system bar backgrounds and no translucent status flag.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			// Tint StatusBar
			StatusBarTinter sysBar = new StatusBarTinter(this);
			sysBar.setStatusBarTintEnabled(true);
			sysBar.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
		}

		ImageView back = (ImageView) findViewById(R.id.btn_back);
		back.setOnClickListener(new ContactUsBackClickListener(this));
	}

	/**
	 * Resets the form to idle: progress hidden, submit enabled, and the error panel shown only
	 * while there is no network connection. Calling it again finds the views anew and resets their
	 * state, which showErrorCode relies on.
	 */
	private void initViews()
	{
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		messageInput = (EditText) findViewById(R.id.txt_text);
		submitButton = (TextView) findViewById(R.id.btn_submit);
		progressBar.setVisibility(View.GONE);
		submitButton.setEnabled(true);
		submitButton.setOnClickListener(new ContactUsSubmitClickListener(this));

		errorLayout = (RelativeLayout) findViewById(R.id.layout_error);
		if (NetworkUtils.isNetworkConnected(appContext))
		{
			errorLayout.setVisibility(View.GONE);
		}
		else
		{
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The error code is not read; every error resets the form to its idle state.
	 */
	void showErrorCode(int errorCode)
	{
		// refresh the contactus form
		initViews();
	}

	private void initErrorViews()
	{
		ImageView errorImage = (ImageView) findViewById(R.id.img_error);
		TextView errorText = (TextView) findViewById(R.id.txt_error);

		// Turns on the base class's error handling and gives it the panel, image and text to use.
		errorHandlingEnabled = true;
		super.errorContainer = errorLayout;
		super.errorImageView = errorImage;
		super.errorTextView = errorText;
	}

	@Override
	public void onResult(Context context, int resultCode, Object result)
	{
		// Every result code, whatever its value, goes to ContactUsErrorRunnable on the UI thread;
		// runOnUiThread runs it at once when already there, else posts it.
		runOnUiThread(new ContactUsErrorRunnable(this, resultCode));
	}

	@Override
	public void onSuccess(Context context, Object object)
	{
		// A success goes to ContactUsSubmittedRunnable on the UI thread.
		runOnUiThread(new ContactUsSubmittedRunnable(this));
	}

	@Override
	public void onRefreshed(Context context, Object object)
	{
	}

	/**
	 * Can be called from any thread, since the progress change is moved to the UI thread.
	 */
	void setLoading(boolean isLoading)
	{
		runOnUiThread(new ContactUsProgressRunnable(this, isLoading));
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Checked again on every start because connectivity may change while the activity is
		// stopped.
		if (NetworkUtils.isNetworkConnected(appContext))
		{
			errorLayout.setVisibility(View.GONE);
		}
		else
		{
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the listener added in onCreate, so the manager drops this activity.
	 */
	@Override
	protected void onDestroy()
	{
		NetworkManager.getInstance().removeListener(TAG);
		super.onDestroy();
	}

	protected void hideErrorLayout()
	{
		try
		{
			// Hides the error layout; any exception from posting is swallowed.
			runOnUiThread(new HideContactUsFormRunnable(this));
		}
		catch ( Exception e){}
	}

	final void showErrorLayout()
	{
        try
		{
            // Shows the error layout again; any exception from posting is swallowed.
            runOnUiThread(new ShowContactUsFormRunnable(this));
        }
		catch ( Exception e){}
	}
}
