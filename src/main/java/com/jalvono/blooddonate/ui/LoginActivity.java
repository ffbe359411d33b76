/*
 * Logs a user in with phone number and password; on success it stores the profile in preferences,
 * resolves the country, state and city names to their ids, and opens MainActivity. The login
 * button and the keyboard Done action both run checkValidation before login. The login callback
 * calls saveToPreference, which starts a chain of three requests: getCountryId sets countryId,
 * getStateId uses it and sets stateId, and getCityId uses that. Each step starts only after the
 * previous one finds a match. Sign-up closes this screen and opens UserProfileActivity, and the
 * privacy link opens a full-screen web dialog.
 */
package com.jalvono.blooddonate.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.city.City;
import com.jalvono.blooddonate.models.city.CityModel;
import com.jalvono.blooddonate.models.city.CityResponse;
import com.jalvono.blooddonate.models.country.Country;
import com.jalvono.blooddonate.models.country.CountryModel;
import com.jalvono.blooddonate.models.country.CountryResponse;
import com.jalvono.blooddonate.models.login.LoginModel;
import com.jalvono.blooddonate.models.login.LoginUser;
import com.jalvono.blooddonate.models.state.State;
import com.jalvono.blooddonate.models.state.StateModel;
import com.jalvono.blooddonate.models.state.StateResponse;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.utils.CommonUtils;
import com.jalvono.blooddonate.utils.CustomButton;
import com.jalvono.blooddonate.utils.CustomEditText;
import com.jalvono.blooddonate.utils.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.tv_label)
    CustomTextView tvLabel;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @Bind(R.id.et_phone_no)
    CustomEditText etPhoneNo;
    @Bind(R.id.et_password)
    CustomEditText etPassword;
    @Bind(R.id.btn_login)
    CustomButton btnLogin;
    @Bind(R.id.tv_privacy_policy)
    CustomTextView tvPrivacyPolicy;

    /**
     * Shared by the id chain; each request reads the id stored by the step before it, which is why
     * each step calls the next only after assigning its field.
     */
    private String countryId, stateId, cityId;

    /**
     * One preferences helper, reused by saveToPreference and the id lookups; login creates its own
     * instance for the login call.
     */
    PreferencesUtils utils = new PreferencesUtils();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();

        // Done on the password keyboard runs the same validation and login as the button, but
        // without the connectivity check; returning false leaves the default Done handling in
        // place.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (checkValidation()) {
                        hideKeyBord(btnLogin);
                        login();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void init() {
        setSupportActionBar(tbToolbar);
        tvLabel.setText("Login");
    }


    @OnClick({R.id.btn_login, R.id.btn_sign_up, R.id.tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                if (!isConnectingToInternet(LoginActivity.this)) {
                    showSnackBar(etPassword, "Please check your internet connection");
                } else {
                    if (checkValidation()) {
                        hideKeyBord(btnLogin);
                        login();
                    }
                }
                break;
            }
            // Sign-up needs a connection too; finish is called first so that pressing back on the
            // profile screen does not return here.
            case R.id.btn_sign_up: {

                if (!isConnectingToInternet(LoginActivity.this)) {
                    showSnackBar(etPassword, "Please check your internet connection");
                } else {
                    hideKeyBord(btnLogin);
                    finish();
                    startActivity(new Intent(this, UserProfileActivity.class));
                }
                break;
            }

            case R.id.tv_privacy_policy:
                showPrivacyDialog();
                break;

        }

    }

    /**
     * Checks in this order and shows only the first failure: empty phone, phone shorter than 10
     * characters, empty password. For example, "98765" fails the length check. Any phone of 10 or
     * more characters passes, because no upper limit or digit check is applied.
     */
    private boolean checkValidation() {
        boolean ret = false;
        String phoneNo = etPhoneNo.getText().toString();
        String pwd = etPassword.getText().toString();

        if (phoneNo.isEmpty()) {
            Snackbar.make(btnLogin, "Phone number should not blank.", Snackbar.LENGTH_LONG).show();
        } else if (phoneNo.length() < 10) {
            Snackbar.make(btnLogin, "Please enter 10 digit phone number", Snackbar.LENGTH_LONG).show();
        } else if (pwd.isEmpty()) {
            Snackbar.make(btnLogin, "Password should not blank", Snackbar.LENGTH_LONG).show();
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Dismisses the progress dialog first, so error paths that go through here also stop the
     * spinner.
     */
    public void showSnackBar(View view, String msg) {
        dismissProgressDialog();
        final Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);

        snackbar.show();
    }

    public void login() {
        showProgressDialog();
        Call<LoginModel> login = RestClient.getBlessBloodWebservice().login("login", etPhoneNo.getText().toString(),
                etPassword.getText().toString());


        login.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // body() is null for an HTTP error, and that case is reported with the HTTP status
                // message.
                final LoginModel result = response.body();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            showSnackBar(btnLogin, response.message());
                        } else if (result.getStatus() == 1) {
                            // On status 1 the base64 phone from the response is decoded and
                            // recorded as the logged-in user, the profile is saved (which also
                            // starts the id chain), and this screen is replaced by MainActivity.
                            // The id requests keep running after finish.
                            PreferencesUtils preferencesUtils = new PreferencesUtils();
                            preferencesUtils.login(LoginActivity.this, CommonUtils.base64ToString(result.getLoginResponse().getLoginUser().getPhone()));
                            saveToPreference(result.getLoginResponse().getLoginUser());
                            dismissProgressDialog();
                            finish();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            Snackbar.make(btnLogin, result.getMessage(), Snackbar.LENGTH_LONG).show();
                            // A rejected login clears only the password, so the phone number stays
                            // for the retry.
                            etPassword.setText("");
                        }
                        // Runs after all three branches, so the dialog is closed even when
                        // showSnackBar already closed it.
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // A transport failure of any kind is shown to the user as a lost connection.
                dismissProgressDialog();
                showSnackBar(btnLogin, "No internet connection!");
            }
        });
    }

    public void saveToPreference(LoginUser user) {
        utils.setPreferenceString(this, PrefEntity.USER_ID, user.getUserId());
        utils.setPreferenceString(this, PrefEntity.NAME, user.getName());
        utils.setPreferenceString(this, PrefEntity.BLOOD_GROUP, user.getBloodGroup());
        utils.setPreferenceString(this, PrefEntity.CITY, user.getCityName());
        utils.setPreferenceString(this, PrefEntity.STATE, user.getStateName());
        utils.setPreferenceString(this, PrefEntity.COUNTRY, user.getCountryName());
        // Any password stored earlier is removed instead of being kept.
        utils.removePreference(this, PrefEntity.PASSWORD);
        utils.setPreferenceString(this, PrefEntity.AGE, user.getAge());
        // Only the first ten characters of the server value are stored.
        utils.setPreferenceString(this, PrefEntity.LAST_DONATE_DATE, user.getLastDonateDate().substring(0, 10));
        utils.setPreferenceString(this, PrefEntity.IS_LAST_DONATE, user.getDonateBefore());
        utils.setPreferenceString(this, PrefEntity.USER_PROFILE, user.getPhoto());
        // the decoded phone holds "<country code> <number>"
        String ph = CommonUtils.base64ToString(user.getPhone());
        // The decoded phone is split on spaces into code and number; for example, "+1 5550100"
        // gives code "+1" and number "5550100".
        String[] phoneCode = ph.split(" ");
        utils.setPreferenceString(this, PrefEntity.COUNTRY_CODE, phoneCode[0]);
        utils.setPreferenceString(this, PrefEntity.PHONE_NO, phoneCode[1]);
        // The asynchronous id chain is started last, after every name it looks up has been stored.
        getCountryId(user.getCountryName(), user.getStateName(), user.getCityName());
    }


    /**
     * Looks for the country whose name equals the stored one exactly, case included, in the first
     * response's list, saves its id, and only then asks for states. A missing match, an empty body
     * or a failure ends the chain silently, so this login stores no COUNTRY_ID, STATE_ID or
     * CITY_ID.
     */
    private void getCountryId(final String country, final String state, final String city) {
        final Call<CountryModel> countryCall = RestClient.getBlessBloodWebservice().getCountry("get_country");
        countryCall.enqueue(new Callback<CountryModel>() {
            @Override
            public void onResponse(Call<CountryModel> call, Response<CountryModel> response) {
                CountryModel countryModel = response.body();
                if (countryModel == null || countryModel.getCountryResponse() == null || countryModel.getCountryResponse().isEmpty()) {
                    return;
                }
                for (int i = 0; i < countryModel.getCountryResponse().get(0).getCountrylist().size(); i++) {
                    if (countryModel.getCountryResponse().get(0).getCountrylist().get(i).getCountryName().equals(country)) {
                        countryId = countryModel.getCountryResponse().get(0).getCountrylist().get(i).getCountryId();
                        utils.setPreferenceString(LoginActivity.this, PrefEntity.COUNTRY_ID, countryId);
                        getStateId(state, city);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<CountryModel> call, Throwable t) {

            }
        });
    }

    private void getStateId(final String state, final String city) {
        // Uses the countryId field that getCountryId assigned just before calling this method.
        final Call<StateModel> getState = RestClient.getBlessBloodWebservice().getState("get_state", countryId);

        getState.enqueue(new Callback<StateModel>() {
            @Override
            public void onResponse(Call<StateModel> call, Response<StateModel> response) {
                StateModel model = response.body();
                if (model == null || model.getStateResponse() == null || model.getStateResponse().isEmpty()) {
                    return;
                }
                for (int i = 0; i < model.getStateResponse().get(0).getState().size(); i++) {
                    if (model.getStateResponse().get(0).getState().get(i).getStateName().equals(state)) {
                        stateId = model.getStateResponse().get(0).getState().get(i).getStateId();
                        // getCityId reads the stateId field assigned on the line above, so it does
                        // not depend on the preference write that follows.
                        getCityId(city);
                        utils.setPreferenceString(LoginActivity.this, PrefEntity.STATE_ID, stateId);
                        break;
                    }
                }

            }

            @Override
            public void onFailure(Call<StateModel> call, Throwable t) {

            }
        });
    }

    private void getCityId(final String city) {
        // Uses stateId from getStateId; the matched city id is the last value the chain stores,
        // and a failure here leaves only CITY_ID unset.
        final Call<CityModel> cityCall = RestClient.getBlessBloodWebservice().getCity("get_city", stateId);

        cityCall.enqueue(new Callback<CityModel>() {
            @Override
            public void onResponse(Call<CityModel> call, Response<CityModel> response) {
                CityModel cityModel = response.body();
                if (cityModel == null || cityModel.getCityResponse() == null || cityModel.getCityResponse().isEmpty()) {
                    return;
                }
                for (int i = 0; i < cityModel.getCityResponse().get(0).getCity().size(); i++) {
                    if (cityModel.getCityResponse().get(0).getCity().get(i).getCityName().equals(city)) {
                        cityId = cityModel.getCityResponse().get(0).getCity().get(i).getCityId();
                        utils.setPreferenceString(LoginActivity.this, PrefEntity.CITY_ID, cityId);
                        break;
                    }
                }

            }

            @Override
            public void onFailure(Call<CityModel> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a full-screen dialog without a title that loads the policy page in a WebView;
     * setCancelable(false) stops back and outside taps from closing it, so tv_close is the only
     * way out.
     */
    private void showPrivacyDialog() {

        final Dialog dialog = new Dialog(this);
        // The feature request has to come before setContentView, as for an activity window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WebView webView = dialog.findViewById(R.id.web_view);
        CustomTextView tvClose = dialog.findViewById(R.id.tv_close);

        webView.loadUrl("http://donor-app.example/privacy-policy.html");

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }
}
