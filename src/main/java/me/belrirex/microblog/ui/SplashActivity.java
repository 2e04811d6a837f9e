/*
 * Launch screen. It first makes sure storage-write and phone-state permissions are granted, asking
 * for them on Android M and later. After that it shows the splash layout, moves an old app folder
 * to a hidden name, starts the services and writes the version text. Finally it schedules a
 * delayed runnable. openNextScreen picks the next screen from the registration and activation
 * state, and finishes the splash either way.
 */
package me.belrirex.microblog.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.core.services.ServiceStarter;
import me.belrirex.microblog.ui.users.ActivationActivity;
import me.belrirex.microblog.ui.utility.CustomActivity;

import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.core.prefs.ActivationManager;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

public class SplashActivity extends CustomActivity {
    /**
     * The splash delay reuses AppConfig.pollDelay and is passed as milliseconds to postDelayed.
     */
    private final int splashDelay = AppConfig.pollDelay;
    Handler handler = new Handler();

    /**
     * The request code ties onRequestPermissionsResult to this request; results carrying any other
     * code go to the superclass.
     */
    private final int permissionRequestCode = 1234;

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @TargetApi(23)
    private void checkPermissions() {
        // Below M, permissions are granted at install time, so the splash is shown at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int phone = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // Missing even one of the two permissions makes the app ask for both.
            if (write != PackageManager.PERMISSION_GRANTED
                    || phone != PackageManager.PERMISSION_GRANTED)
                requestPermissions(permissions, permissionRequestCode);
            else
                showSplashScreen();
        } else
            showSplashScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // All requested permissions must come back granted. For example, [GRANTED, DENIED]
            // gives check = 1, which is not 2, so the activity finishes. An interrupted request
            // returns an empty array, which also fails the length test and finishes.
            if (grantResults.length == this.permissions.length) {
                int check = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        check++;
                }
                if (check == this.permissions.length)
                    showSplashScreen();
                else finish();
            } else finish();
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
    }

    final void openNextScreen() {
        // Registered users go to Home. Otherwise an activated account goes to ActivationActivity,
        // and anyone else goes to PreRegisterActivity. The splash is finished after any of the
        // three.
        if (UserPreferences.getInstance(getApplicationContext()).isRegistered()) {
            SharedDialogBuilder.getInstance(getApplicationContext());
            Intent intent = new Intent(getApplicationContext(), Home.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (ActivationManager.getInstance(getApplicationContext()).isActivated()) {
            Intent intent = new Intent(getApplicationContext(), ActivationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), PreRegisterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    private void renameLegacyFolder() {
        // The folder name is the app name in lower case, from the app_name resource.
        String AppName = getApplicationContext().getString(R.string.app_name).toLowerCase(Locale.getDefault());
        String oldDirPath = Environment.getExternalStorageDirectory() + "/" + AppName + "/";
        File oldDir = new File(oldDirPath);
        if (oldDir.exists()) {
            // The new name keeps the path and adds a leading dot, which hides the folder in usual
            // file listings. If the rename fails, the old folder stays, and the move is tried
            // again on the next launch.
            String newPath = Environment.getExternalStorageDirectory() + "/." + AppName + "/";
            oldDir.renameTo(new File(newPath));
        }

    }

    private void showSplashScreen() {
        // The layout is only set after the permissions pass, so a denied request finishes without
        // ever showing the splash.
        setContentView(R.layout.activity_splash);

        renameLegacyFolder();
        ServiceStarter.configureAndStart(getApplicationContext());

        TextView txtVersion = (TextView) findViewById(R.id.txt_version);
        txtVersion.setText(getString(R.string.trial_version) + " " + DateFormatter.format(getString(R.string.version_name)));

        Handler handler = new Handler();
        // Navigation is deferred by splashDelay through a fresh Handler.
        handler.postDelayed(new SplashNavigateRunnable(this), splashDelay);
    }
}
