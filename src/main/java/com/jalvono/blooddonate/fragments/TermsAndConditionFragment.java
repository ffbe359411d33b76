/*
 * Inflates fragment_terms_and_condition and returns it unchanged, with no state or listeners. The
 * empty public constructor lets the framework recreate the fragment.
 */
package com.jalvono.blooddonate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.blooddonate.R;

public class TermsAndConditionFragment extends Fragment {

    public TermsAndConditionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_condition, container, false);
        return view;
    }
}
