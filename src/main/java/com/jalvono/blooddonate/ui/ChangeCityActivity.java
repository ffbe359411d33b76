/*
 * Shows a list of cities for the state id saved in preferences and lets the user filter it by
 * typing. onCreate binds the views and sets up the toolbar and list adapter in init, then loads
 * the full list with showData when a connection is available. Each edit of the search box cancels
 * the pending Timer and schedules either a server search through showCityBySearch or a reload of
 * the full list, 500 ms later. Both requests feed filterData, which refills the alChangeCity list
 * shared with cityAdapter. Failures appear through showSnackBar, whose Retry reloads the full
 * list.
 */
package com.jalvono.blooddonate.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.adapters.CityAdapter;
import com.jalvono.blooddonate.models.changeCity.ChangeCity;
import com.jalvono.blooddonate.models.changeCity.ChangeCityModel;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.BlessBloodWebservice;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.utils.CustomTextView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeCityActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lst_city)
    ListView lstCity;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;

    CityAdapter cityAdapter;
    @Bind(R.id.tv_no_city)
    CustomTextView tvNoCity;

    /**
     * Backing list handed to cityAdapter in init; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current entries.
     */
    private ArrayList<ChangeCity> alChangeCity = new ArrayList<>();
    /**
     * Holds the pending delayed request; each edit swaps in a new Timer, and onDestroy cancels
     * whichever one is current.
     */
    private Timer timer = new Timer();
    /**
     * Keystrokes closer together than this keep cancelling each other's task, so a request fires
     * only after a pause of this length.
     */
    private final long DELAY = 500; // Milliseconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);
        // Binding must come before init, which reads every bound view.
        ButterKnife.bind(this);
        init();
        // From here on every edit of etSearch reaches onTextChanged and afterTextChanged below.
        etSearch.addTextChangedListener(this);

        // When offline, only the message is shown; the list stays empty until Retry or an edit
        // triggers a load.
        if (!isConnectingToInternet(this)) {
            showSnackBar(lstCity, "No internet connection!");
        } else {
            showData();
        }
    }

    /**
     * Settings Filter Data */
    private void filterData(ChangeCityModel changeCityModel) {
        // The list is cleared and refilled in place because cityAdapter was built on this same
        // object in init; notifyDataSetChanged then redraws it.
        alChangeCity.clear();
        alChangeCity.addAll(changeCityModel.getCityResponse().getCities());
        cityAdapter.notifyDataSetChanged();

        // tvNoCity is visible only when the refilled list holds no cities.
        if (alChangeCity.size() == 0) {
            tvNoCity.setVisibility(View.VISIBLE);
        } else {
            tvNoCity.setVisibility(View.GONE);
        }
    }

    private void init() {
        // Moves focus from the search box to the list, so the screen does not open with etSearch
        // focused.
        etSearch.clearFocus();
        lstCity.setFocusable(true);
        lstCity.requestFocus();

        setSupportActionBar(tbToolbar);
        tvLabel.setText("Change City");
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.cancel);

        Drawable search = getResources().getDrawable(R.drawable.search);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // is sized to 70 by 70 pixels here.
        search.setBounds(0, 0, 70, 70);
        ScaleDrawable sd = new ScaleDrawable(search, 0, 0.0f, 0.0f);
        // getDrawable hands back the wrapped search drawable itself, so dr keeps the 70 by 70
        // bounds and the ScaleDrawable is not what gets drawn.
        Drawable dr = sd.getDrawable();
        etSearch.setCompoundDrawables(dr, null, null, null);

        cityAdapter = new CityAdapter(this, alChangeCity);
        lstCity.setAdapter(cityAdapter);
    }

    /**
     * Method to get searched city data
     */
    private void showCityBySearch(String input) {
        // Called on the Timer thread from afterTextChanged; it only builds and enqueues the call,
        // and Retrofit on Android delivers the callbacks below on the main thread, where views may
        // be touched.
        BlessBloodWebservice blessBloodWebservice = RestClient.getBlessBloodWebservice();
        blessBloodWebservice.searchCity("search_city", input).enqueue(new Callback<ChangeCityModel>() {

            @Override
            public void onResponse(Call<ChangeCityModel> call, Response<ChangeCityModel> response) {
                if (!response.isSuccessful()) {
                    //Server returned an error
                    dismissProgressDialog();
                    showSnackBar(etSearch, response.message());

                } else {

                    // A status of 0 in the body is treated as a failure, and the server's message
                    // is shown.
                    if (response.body().getStatus() == 0) {
                        dismissProgressDialog();
                        showSnackBar(etSearch, response.body().getMessage());
                    } else {
                        ChangeCityModel changeCityModel = response.body();
                        List<ChangeCity> changeCity = changeCityModel.getCityResponse().getCities();

                        // A null or empty result leaves the previous list and tvNoCity as they
                        // were.
                        if (changeCity != null && !changeCity.isEmpty()) {
                            filterData(changeCityModel);
                        }
                        dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeCityModel> call, Throwable t) {
                dismissProgressDialog();
                if (t instanceof ConnectException) {
                    showSnackBar(lstCity, "No internet connection!");
                } else {
                    showSnackBar(lstCity, "Something went wrong");
                }
            }
        });
    }

    /**
     * Method to get city data of the saved state
     */
    private void showData() {
        // The dialog is dismissed at the start of each callback below, and again inside
        // showSnackBar.
        showProgressDialog();

        PreferencesUtils prefUtils = new PreferencesUtils();
        String stateId = prefUtils.getPreferenceString(ChangeCityActivity.this, PrefEntity.STATE_ID);

        BlessBloodWebservice blessBloodWebService = RestClient.getBlessBloodWebservice();
        blessBloodWebService.getCityDetail("citylist", stateId).enqueue(new Callback<ChangeCityModel>() {

            @Override
            public void onResponse(Call<ChangeCityModel> call, Response<ChangeCityModel> response) {
                dismissProgressDialog();

                if (!response.isSuccessful()) {
                    //Server returned an error
                    showSnackBar(etSearch, response.message());
                } else {
                    if (response.body().getStatus() == 0) {
                        showSnackBar(etSearch, response.body().getMessage());
                    } else {
                        ChangeCityModel changeCityModel = response.body();
                        // As in showCityBySearch, only a non-null, non-empty city list replaces
                        // the shown entries.
                        if (changeCityModel.getCityResponse().getCities() != null && !response.body().getCityResponse().getCities().isEmpty()) {
                            filterData(changeCityModel);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeCityModel> call, Throwable t) {
                dismissProgressDialog();
                // ConnectException means no connection could be opened; every other failure, such
                // as a timeout or an unreadable body, gets the generic message.
                if (t instanceof ConnectException) {
                    showSnackBar(lstCity, "No internet connection!");
                } else {
                    showSnackBar(lstCity, "Something went wrong");
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //cancel the pending search while the user is still typing
        if (timer != null) {
            // A cancelled Timer can never schedule again, which is why afterTextChanged always
            // creates a fresh one.
            timer.cancel();
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Example: typing "Pun" searches for "Pun" 500 ms after the last key, while "Pu", or three
        // spaces (length 3 but blank after trim), schedules the full list instead. The untrimmed
        // text is what gets sent.
        if (s.length() >= 3 && !TextUtils.isEmpty(s.toString().trim())) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showCityBySearch(s.toString());
                }
            }, DELAY);

        } else {
            //search text is too short, show the full list
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // showData opens a progress dialog and touches views, so it is moved from the
                    // Timer thread to the main thread; the search branch needs no such hop because
                    // it only enqueues a call.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //call networking code here
                            showData();
                        }
                    });
                }
            }, DELAY);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen when the toolbar's cancel icon is tapped.
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a search still waiting on the timer, so it does not run for a closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * retry on internet connection
     */
    public void showSnackBar(View view, String msg) {
        dismissProgressDialog();
        // Retry always reloads the full city list through showData, whatever request failed, and
        // if the device is still offline it shows a new snackbar instead.
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG).
                setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isConnectingToInternet(ChangeCityActivity.this)) {
                            showData();
                        } else {
                            showSnackBar(lstCity, "No internet connection!");
                        }
                    }
                });
        snackbar.setActionTextColor(getResources().getColor(R.color.snack_bar_msg));
        View sbView = snackbar.getView();
        // The message text is looked up by the support design library's own snackbar_text id so
        // its colour can be set apart from the action colour above.
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.retry));
        snackbar.show();
    }
}
