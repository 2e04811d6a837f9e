/*
 * Screen shown before registration, where the user must accept terms before the next button
 * appears. In onCreate it registers a named connection listener with the NetworkManager singleton
 * and removes it in onDestroy. At setup, it shows or hides an error panel from the current
 * connectivity. Later changes arrive on the listener, which reaches the activity through
 * hideErrorLayout and showErrorLayout. Those two methods post their work to the UI thread.
 */
package me.belrirex.microblog.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.views.ButtonFont;
import me.belrirex.microblog.ui.utility.views.CheckBoxFont;
import me.belrirex.microblog.ui.utility.views.TextViewFont;

import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;

public class PreRegisterActivity extends CustomActivity {

    private TextViewFont lawText;
    CheckBoxFont lawCheckBox;
    ButtonFont nextButton;
    RelativeLayout errorLayout;
    private final String className = PreRegisterActivity.class.getSimpleName();

    protected ConnectionListener networkListener = new PreRegisterNetworkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pre_register);

        // The listener is named after this class, and any listener under that name is removed
        // first, so a recreated activity never leaves two registered.
        networkListener.setName(className);
        NetworkManager.getInstance().removeListener(className);
        NetworkManager.getInstance().addListener(networkListener);

        setupViews();
    }

    /**
     * Removes the listener added in onCreate, so the manager drops this activity.
     */
    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().removeListener(className);
        super.onDestroy();
    }

    private void setupViews() {
        nextButton = (ButtonFont) findViewById(R.id.btn_next);
        lawText = (TextViewFont) findViewById(R.id.txt_law);
        lawCheckBox = (CheckBoxFont) findViewById(R.id.chk_law);

        // The listener is attached before setChecked(false), so it also receives that initial
        // state change.
        lawCheckBox.setOnCheckedChangeListener(new PreRegisterCheckedListener(this));

        // The box always starts unchecked, so the next button starts hidden.
        lawCheckBox.setChecked(false);
        if (lawCheckBox.isChecked()) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }

        nextButton.setOnClickListener(new OpenRegistrationClickListener(this));
        lawText.setOnClickListener(new OpenTermsClickListener(this));

        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);
        // This is only the connectivity state at setup; later changes come through
        // networkListener.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

    }

    protected void hideErrorLayout() {
        try {
            // Any exception from posting to the UI thread is caught and dropped, so callers on
            // other threads never see it.
            runOnUiThread(new HidePreRegisterProgressRunnable(this));
        } catch (Exception e) {
        }
    }

    final void showErrorLayout() {
        try {
            runOnUiThread(new ShowPreRegisterProgressRunnable(this));
        } catch (Exception e) {
        }

    }
}
