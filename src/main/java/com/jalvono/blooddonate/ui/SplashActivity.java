/*
 * Shows the splash layout full screen for about one second, then opens MainActivity if
 * PreferencesUtils reports a logged-in user and LoginActivity otherwise, finishing itself in both
 * cases. onCreate starts Crashlytics through Fabric. onResume schedules the delayed redirect, and
 * onPause cancels it and finishes, so leaving before the delay ends closes the splash without
 * opening either screen.
 */
package com.jalvono.blooddonate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    private Handler splashScreenHandler;

    /**
     * Delay in milliseconds between onResume and the redirect.
     */
    private static final long SPLASH_DISPLAY_TIME = 1000;

    private Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {

            Intent intent;
            PreferencesUtils pref = new PreferencesUtils();
            if (pref.isLoggedIn(SplashActivity.this)) {
                intent = new Intent(SplashActivity.this, MainActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is null only if onResume has never run, and then there is nothing to cancel.
        if (splashScreenHandler != null) {
            finish();
            splashScreenHandler.removeCallbacks(splashRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashScreenHandler == null) {
            splashScreenHandler = new Handler();
        }
        // A new delay is posted on every resume.
        splashScreenHandler.postDelayed(splashRunnable, SPLASH_DISPLAY_TIME);
    }
}
