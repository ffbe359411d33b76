/*
 * Each activity holds its own progress dialog, so showProgressDialog and dismissProgressDialog
 * must be called on the same instance. isConnectingToInternet is static so that BaseFragment can
 * call it with any Context.
 */
package com.jalvono.blooddonate.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Shared helpers of the app's screens: one progress dialog, the keyboard, connectivity and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    /**
     * The dialog is created once and then reused, so repeated calls never stack dialogs; it cannot
     * be cancelled, so only dismissProgressDialog closes it.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        // Nothing is shown while the activity is finishing, when its window may already be going
        // away.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call when nothing is showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The view only supplies the window token, so any view attached to the window works.
     */
    public void hideKeyBord(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network; isConnected reports the network link, not
        // whether a server can be reached.
        return info != null && info.isConnected();
    }

    /**
     * The toast uses the given context, not necessarily this activity.
     */
    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
