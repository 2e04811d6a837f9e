/*
 * Shows the about screen: a toolbar with a back button, a tinted status bar, a clickable website
 * line and a version line. onCreate sets the layout, runs initToolbar, then wires the website
 * listener and fills the version text.
 */
package me.belrirex.microblog.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

import org.syrenia.sdk.core.util.DateFormatter;

public class AboutusActivity extends CustomActivity
{
	private Toolbar toolbar;
	final String httpPrefix = "http://";
	TextView websiteText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);

		initToolbar();

		websiteText = (TextView) findViewById(R.id.txt_website);
		websiteText.setOnClickListener(new WebsiteClickListener(this));

		TextView versionText = (TextView) findViewById(R.id.txt_version);
		// The version line is the trial-version label, a space, and the version_name resource
		// passed through DateFormatter.format.
		versionText.setText(getString(R.string.trial_version)+" "+DateFormatter.format(getString(R.string.version_name)));
	}

	@SuppressLint("NewApi")
	private void initToolbar()
	{
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Without a toolbar in the layout the action bar setup is skipped, but status bar tinting
		// and the back button still run.
		if (toolbar != null)
		{
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false); // show or hide the default home button
			getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the default title element
		}

		// Before Lollipop there is no status bar colour API, so StatusBarTinter draws the tint;
		// from Lollipop on the window colours the bar itself.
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
			// The window must draw system bar backgrounds and must not be translucent for
			// setStatusBarColor to show.
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
		}

		ImageView back = (ImageView) findViewById(R.id.btn_back);
		back.setOnClickListener(new AboutusBackClickListener(this));
	}
}
