/*
 * Each helper looks up the host through getActivity() on every call instead of keeping it, then
 * casts it to BaseActivity, so placing the fragment in any other activity type throws
 * ClassCastException. Progress, keyboard and toast calls are skipped while there is no host.
 */
package com.jalvono.blooddonate.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvono.blooddonate.ui.BaseActivity;

/**
 * Hands the BaseActivity helpers to the fragments; does nothing once the fragment is detached.
 */
public class BaseFragment extends Fragment {

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showProgressDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissProgressDialog();
        }
    }

    public void hideKeyBord(View view) {
        if (getBaseActivity() != null) {
            getBaseActivity().hideKeyBord(view);
        }
    }

    /**
     * Needs no host: it checks the passed context and calls the static check, so a null context
     * yields false.
     */
    public boolean isConnectingToInternet(Context context) {
        return context != null && BaseActivity.isConnectingToInternet(context);
    }

    /**
     * The toast uses the host activity as its context.
     */
    public void showToast(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(getBaseActivity(), message);
        }
    }
}
