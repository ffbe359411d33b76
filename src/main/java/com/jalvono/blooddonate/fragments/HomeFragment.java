/*
 * Lists blood donors fetched from the web service, optionally narrowed to a saved city, with a
 * search box, pull-to-refresh and a periodic reload. onCreateView binds the views; onViewCreated
 * then runs init, which sets up icons and the adapter and starts polling when online, followed by
 * setListener. Poll ticks, refresh, retry and clearing the search all call showData; its reply
 * updates the unread badge on MainActivity and goes through filterData. Typing calls
 * showDonorBySearch, which also ends in filterData. filterData refills alBloodDonor in place, and
 * the adapter and onItemClick both read that same list.
 */
package com.jalvono.blooddonate.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.adapters.BloodDonorAdapter;
import com.jalvono.blooddonate.models.bloodDonor.BloodDonorModel;
import com.jalvono.blooddonate.models.bloodDonor.Donor;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.ui.OtherUserProfileActivity;
import com.jalvono.blooddonate.utils.CommonUtils;
import com.jalvono.blooddonate.utils.CustomTextView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home fragment which shows list of blood donors
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, AdapterView.OnItemClickListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lst_blood_donors)
    ListView lstBloodDonors;
    @Bind(R.id.tv_no_donors)
    CustomTextView tvNoDonors;
    @Bind(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private BloodDonorAdapter bloodDonorAdapter;
    /**
     * The adapter holds this same list object and filterData clears and refills it in place.
     * Reassigning the field after init would detach it from what the adapter shows.
     */
    ArrayList<Donor> alBloodDonor;
    /**
     * Created in init. filterData null-checks it, but showData and showDonorBySearch use it
     * directly, so they rely on init having run.
     */
    PreferencesUtils utils;
    /**
     * Set only when polling starts. It stays null when init finds no connection, which is why
     * onDestroyView checks it.
     */
    private Timer timer;

    public HomeFragment() {
        // Created in the constructor, so the list exists before init builds the adapter and is
        // kept when the view is recreated.
        alBloodDonor = new ArrayList<>();
    }

    /**
     * init views
     */
    private void init() {
        utils = new PreferencesUtils();
        hideKeyBord(etSearch);
        Drawable searchDr = getResources().getDrawable(R.drawable.search);
        // setCompoundDrawables uses the drawable's current bounds, so a 70 by 70 square is set
        // first.
        searchDr.setBounds(0, 0, 70, 70);
        ScaleDrawable sd = new ScaleDrawable(searchDr, 0, 0.0f, 0.0f);
        // getDrawable returns the drawable the ScaleDrawable wraps. drawable2 is therefore
        // searchDr itself, with its 70 by 70 bounds, and the scale settings play no part.
        Drawable drawable2 = sd.getDrawable();
        etSearch.setCompoundDrawables(drawable2, null, null, null);
        Drawable drawableLauncher = getResources().getDrawable(R.mipmap.ic_launcher);
        // The same pattern applies to the no-donors label icon, at 100 by 100.
        drawableLauncher.setBounds(0, 0, 100, 100);
        ScaleDrawable sLauncher = new ScaleDrawable(drawableLauncher, 0, 0.0f, 0.0f);
        Drawable donorImg = sLauncher.getDrawable();
        tvNoDonors.setCompoundDrawables(donorImg, null, null, null);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        bloodDonorAdapter = new BloodDonorAdapter(getActivity(), alBloodDonor);
        lstBloodDonors.setAdapter(bloodDonorAdapter);
        // Offline, only a snackbar is shown and no timer is created. The list then stays empty
        // until a refresh, a retry or a search loads data.
        if (!isConnectingToInternet(getActivity())) {
            showSnackBar(etSearch, "No internet connection!");
        } else {
            startDonorPolling();
        }
    }

    /**
     * Periodically reload the donor list
     */
    private void startDonorPolling() {
        // The dialog is dismissed by a showData reply or by a failure other than ConnectException.
        showProgressDialog();
        TimerTask pollTask = new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer's thread and may fire after the fragment is detached.
                // getActivity is null then, and showData, which needs the activity to read the
                // user id preference, is skipped.
                if (getActivity() != null) {
                    showData();
                }
            }
        };
        timer = new Timer();
        // The first load runs after 1000 ms, then every 10000 ms at a fixed rate on the Timer's
        // thread. Ticks are skipped while the fragment is detached, and onDestroyView cancels the
        // timer.
        timer.scheduleAtFixedRate(pollTask, 1000, 10000);
    }

    private void filterData(BloodDonorModel response) {
        if (getActivity() != null) {
            // A null or empty donor list returns without clearing, so the current rows and the
            // no-donors label stay as they were.
            if (response.getBloodDonorResponse().getDonor() != null && !response.getBloodDonorResponse().getDonor().isEmpty()) {
                alBloodDonor.clear();
                if (utils != null) {
                    // With a saved city name, only donors whose city name equals it exactly
                    // (case-sensitive) are kept; otherwise every donor is kept. For example, a
                    // saved city X with donors in X, Y and X gives two rows.
                    if (!TextUtils.isEmpty(utils.getPreferenceString(getActivity(), PrefEntity.CHANGE_CITY_NAME))) {
                        for (int i = 0; i < response.getBloodDonorResponse().getDonor().size(); i++) {
                            if (utils.getPreferenceString(getActivity(), PrefEntity.CHANGE_CITY_NAME).equals(response.getBloodDonorResponse().getDonor().get(i).getCityName())) {
                                // Each kept donor's phone is passed through
                                // CommonUtils.base64ToString and written back into the response
                                // object before the donor is added.
                                String phoneNo = CommonUtils.base64ToString(response.getBloodDonorResponse().getDonor().get(i).getPhone());
                                response.getBloodDonorResponse().getDonor().get(i).setPhone(phoneNo);
                                alBloodDonor.add(response.getBloodDonorResponse().getDonor().get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < response.getBloodDonorResponse().getDonor().size(); i++) {
                            String phoneNo = CommonUtils.base64ToString(response.getBloodDonorResponse().getDonor().get(i).getPhone());
                            response.getBloodDonorResponse().getDonor().get(i).setPhone(phoneNo);
                            alBloodDonor.add(response.getBloodDonorResponse().getDonor().get(i));
                        }
                    }
                    // The label shows when the filter keeps nobody, for example a saved city that
                    // matches none of the returned donors.
                    if (alBloodDonor.isEmpty()) {
                        tvNoDonors.setVisibility(View.VISIBLE);
                    } else {
                        tvNoDonors.setVisibility(View.GONE);
                    }
                    bloodDonorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The fragment itself handles row clicks, text edits and pull-to-refresh. It runs after init,
     * so these callbacks find utils and the adapter ready.
     */
    private void setListener() {
        lstBloodDonors.setOnItemClickListener(this);
        etSearch.addTextChangedListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This only inflates and binds. The rest of the setup waits for onViewCreated, when the bound
     * fields are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null. This is why async callbacks null-check
        // mSwipeRefreshLayout, etSearch and getActivity.
        ButterKnife.unbind(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Requests the full donor list for the stored user id. The unread badge updates on any
     * successful reply, while the list changes only under the search-box condition below.
     */
    private void showData() {
        RestClient.getBlessBloodWebservice().getBloodDonors("donorlist", utils.getPreferenceString(getActivity(), PrefEntity.USER_ID)).enqueue(new Callback<BloodDonorModel>() {
            @Override
            public void onFailure(Call<BloodDonorModel> call, Throwable t) {
                // A ConnectException leaves the refresh indicator, dialog and snackbar untouched.
                // Any other failure stops the indicator, dismisses the dialog and offers a retry.
                if (!(t instanceof ConnectException)) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    dismissProgressDialog();
                    showSnackBar(lstBloodDonors, "Something went wrong");
                }
            }

            @Override
            public void onResponse(Call<BloodDonorModel> call, Response<BloodDonorModel> response) {
                dismissProgressDialog();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // An HTTP error shows its status message, and a body with status 0 shows the
                // server's message. Only other status values reach the badge and the list.
                if (!response.isSuccessful()) {
                    showSnackBar(etSearch, response.message());
                } else if (response.body().getStatus() == 0) {
                    showSnackBar(etSearch, response.body().getMessage());
                } else {
                    if (getActivity() != null) {
                        BloodDonorModel model = response.body();
                        // The cast relies on the hosting activity being MainActivity. A count of
                        // zero hides the badge.
                        if (model.getBloodDonorResponse().getCountUnread() == 0) {
                            ((MainActivity) getActivity()).tvMsgCount.setVisibility(View.GONE);
                        } else {
                            String msgCount = "" + model.getBloodDonorResponse().getCountUnread();
                            // Counts below ten are zero-padded: 7 becomes "07", while 12 stays
                            // "12".
                            msgCount = model.getBloodDonorResponse().getCountUnread() < 10 ? "0" + msgCount : msgCount;
                            ((MainActivity) getActivity()).tvMsgCount.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).tvMsgCount.setText(msgCount);
                        }
                        // Poll results are applied only while the view exists and the search box
                        // is empty after trimming, so a periodic reload never replaces search
                        // results.
                        if (etSearch != null && TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                            filterData(model);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike showData, neither callback stops the refresh indicator. Only the failure path
     * dismisses the progress dialog, and it always reports a missing connection whatever the
     * cause.
     */
    private void showDonorBySearch() {
        // Captured as final so the callback can compare it with the box's text when the reply
        // arrives.
        final String keyword = etSearch.getText().toString();
        RestClient.getBlessBloodWebservice().searchDonor("search_donor", utils.getPreferenceString(getActivity(), PrefEntity.USER_ID), keyword).enqueue(new Callback<BloodDonorModel>() {
            @Override
            public void onFailure(Call<BloodDonorModel> call, Throwable t) {
                dismissProgressDialog();
                showSnackBar(lstBloodDonors, "No internet connection!");
            }

            @Override
            public void onResponse(Call<BloodDonorModel> call, Response<BloodDonorModel> response) {
                if (!response.isSuccessful()) {
                    showSnackBar(etSearch, response.message());
                } else if (response.body().getStatus() == 0) {
                    showSnackBar(etSearch, response.body().getMessage());
                } else if (etSearch != null && keyword.equals(etSearch.getText().toString())) {
                    // Applied only while the view exists and the box still holds this keyword,
                    // so a late reply for an older query does not replace newer results.
                    BloodDonorModel model = response.body();
                    filterData(model);
                }
            }
        });
    }

    /**
     * Clearing the box fires afterTextChanged, which reloads the full list. position indexes
     * alBloodDonor, which matches the rows because the adapter holds that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        etSearch.setText("");
        startActivity(new Intent(getActivity(), OtherUserProfileActivity.class).putExtra("userId", alBloodDonor.get(position).getUserId()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit, including the clears made in onItemClick and onRefresh. A search is sent
     * each time, and once the box is empty the full list is requested as well.
     */
    @Override
    public void afterTextChanged(Editable s) {
        showDonorBySearch();
        if (etSearch.getText().toString().equals("")) {
            showData();
        }
    }

    @Override
    public void onRefresh() {
        // The clear below also fires afterTextChanged, so more requests follow besides this
        // showData. Its reply stops the spinner.
        if (isConnectingToInternet(getActivity())) {
            etSearch.setText("");
            showData();
        } else {
            showSnackBar(lstBloodDonors, "No internet connection!");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before setListener, because it creates utils and the adapter that the
        // listener callbacks use.
        init();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Show snack bar which shows the error messages
     *
     * @param view layout
     * @param msg  message
     */
    public void showSnackBar(View view, String msg) {
        // Does nothing while detached or once the view is destroyed. Retry shows the progress
        // dialog again and reloads the full list.
        if (getActivity() != null && view != null) {
            Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnectingToInternet(getActivity())) {
                        showProgressDialog();
                        showData();
                    } else {
                        showSnackBar(lstBloodDonors, "No internet connection!");
                    }
                }
            });
            // The action text and the message text are colored separately. The message's TextView
            // is found through the design library's snackbar_text id.
            snackbar.setActionTextColor(getResources().getColor(R.color.snack_bar_msg));
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.retry));
            snackbar.show();
        }
    }
}
