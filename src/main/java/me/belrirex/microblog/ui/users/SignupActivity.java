/*
 * Entry screen offering two buttons, one leading to registration and one to sign-in, each handled
 * by a listener class that holds this activity.
 */
package me.belrirex.microblog.ui.users;

import android.os.Bundle;
import android.widget.Button;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;

public class SignupActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initViews();
    }


    /**
     * The layout must be set before this runs, so that both buttons can be found.
     */
    private void initViews() {
        Button registerButton = (Button) findViewById(R.id.btn_signup);
        Button loginButton = (Button) findViewById(R.id.btn_signin);

        /* Add click listeners */
        registerButton.setOnClickListener(new SignupToRegistrationListener(this));
        loginButton.setOnClickListener(new SignupToSigninListener(this));
    }
}
