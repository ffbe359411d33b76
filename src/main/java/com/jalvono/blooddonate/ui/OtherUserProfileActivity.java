/*
 * Shows another user's donor profile. init reads the target user id from the launching Intent,
 * hides the call and chat icons when that id belongs to the signed-in user, and starts the banner
 * ad. If a connection exists, onCreate then shows a progress dialog and calls otherUserDetail,
 * which asks RestClient's web service for the user and fills the profile views from the reply. The
 * name and phone number saved from that reply are what onClick later hands to the call dialog and
 * the chat screen. A missing connection or a network failure goes to showSnackBar, whose Retry
 * action repeats the same check and fetch.
 */
package com.jalvono.blooddonate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.viewUser.ViewUserModel;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.utils.CommonUtils;
import com.jalvono.blooddonate.utils.CustomDialog;
import com.jalvono.blooddonate.utils.CustomTextView;
import com.jalvono.blooddonate.utils.RoundedImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserProfileActivity extends BaseActivity {

    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.img_city)
    ImageView imgCity;
    @Bind(R.id.img_msg)
    ImageView imgMsg;
    @Bind(R.id.img_call)
    ImageView imgCall;
    @Bind(R.id.img_chat)
    ImageView imgChat;
    @Bind(R.id.img_done)
    ImageView imgDone;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @Bind(R.id.img_profile)
    RoundedImageView imgProfile;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_blood_group)
    TextView tvBloodGroup;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_donate_before)
    TextView tvDonateBefore;
    @Bind(R.id.tv_last_donate_date)
    TextView tvLastDonateDate;
    @Bind(R.id.ll_last_donate_date)
    LinearLayout llLastDonateDate;
    @Bind(R.id.adView)
    AdView adView;
    @Bind(R.id.tv_state)
    CustomTextView tvState;
    @Bind(R.id.tv_country)
    CustomTextView tvCountry;
    /**
     * Set only by a successful otherUserDetail reply. Until then both are null, and a tap on call
     * or chat passes those nulls on.
     */
    private String phoneNo, name;

    /**
     * Id of the profile being shown, read from the "userId" extra in init. It is sent with the
     * detail request and passed to ChatActivity as "userIdOfReceiver".
     */
    private String userId;

    /**
     * The binder routes clicks from only the call and chat icons here, and an id not listed in the
     * switch does nothing.
     */
    @OnClick({R.id.img_call, R.id.img_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_call:
                CustomDialog.showCallDialog(OtherUserProfileActivity.this, name, phoneNo);
                break;
            case R.id.img_chat:
                // The chat screen receives the viewed user's id and the name loaded from the
                // server.
                startActivity(new Intent(OtherUserProfileActivity.this, ChatActivity.class).putExtra("userIdOfReceiver", userId).putExtra("userName", name));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile);
        // Binding must come before init, because init reads and changes the bound views.
        ButterKnife.bind(this);

        init();

        // The request is sent only when a connection exists. Otherwise the snackbar offers Retry,
        // and the progress dialog is never shown.
        if (isConnectingToInternet(this)) {
            showProgressDialog();
            otherUserDetail();
        } else {
            showSnackBar(tvAge, "No internet connection!");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets up the screen from the Intent and the stored login before any server data is loaded.
     */
    private void init() {
        userId = getIntent().getStringExtra("userId");
        setSupportActionBar(tbToolbar);

        PreferencesUtils preferencesUtils = new PreferencesUtils();

        // Hide call and chat actions when viewing one's own profile
        if (userId.equals(preferencesUtils.getPreferenceString(OtherUserProfileActivity.this, PrefEntity.USER_ID))) {
            imgChat.setVisibility(View.GONE);
            imgCall.setVisibility(View.GONE);
        } else {
            imgChat.setVisibility(View.VISIBLE);
            imgCall.setVisibility(View.VISIBLE);
        }

        // name has not been loaded yet at this point, so the label only gets real text when the
        // reply arrives.
        tvLabel.setText(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgCity.setVisibility(View.GONE);
        imgMsg.setVisibility(View.GONE);
        imgDone.setVisibility(View.GONE);
        // Shows the bundled placeholder picture. It stays in place unless the reply carries a
        // non-empty photo URL.
        Picasso.with(OtherUserProfileActivity.this).load(R.drawable.profile).into(imgProfile);


        // The ad is requested whether or not the profile fetch runs.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow, enabled in init, closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses any progress dialog first, so a failed or skipped load never leaves the dialog on
     * screen. Retry checks the connection again: if online it fetches again, and if still offline
     * it shows this same snackbar.
     */
    public void showSnackBar(View view, String message) {
        dismissProgressDialog();
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isConnectingToInternet(OtherUserProfileActivity.this)) {
                            showProgressDialog();
                            otherUserDetail();
                        } else {
                            showSnackBar(tvAge, "No internet connection!");
                        }
                    }
                });

        // Both colors come from app resources, and the message text is recolored through the
        // design library's own snackbar text id.
        snackbar.setActionTextColor(getResources().getColor(R.color.snack_bar_msg));
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.retry));
        snackbar.show();
    }

    private void otherUserDetail() {
        // Retrofit's enqueue runs the call off the main thread and delivers the callbacks on the
        // main thread, so the callbacks update the views directly.
        Call<ViewUserModel> call = RestClient.getBlessBloodWebservice().getUserDetail("viewuser", userId);
        call.enqueue(new Callback<ViewUserModel>() {
            @Override
            public void onResponse(Call<ViewUserModel> call, Response<ViewUserModel> response) {
                // An HTTP-level failure shows the server's reason phrase as a toast, and no Retry
                // is offered.
                if (!response.isSuccessful()) {
                    dismissProgressDialog();
                    showToast(OtherUserProfileActivity.this, response.message());
                } else {
                    // A status of 0 in the body is treated as a failure, and the server's message
                    // is shown instead of the profile.
                    if (response.body().getStatus() == 0) {
                        dismissProgressDialog();
                        showToast(OtherUserProfileActivity.this, response.body().getMessage());
                    } else {

                        ViewUserModel viewUserModel = response.body();
                        String bloodGroup, age, cityName, cityState, cityCountry, donateBefore, lastDonateDate;
                        // name and phoneNo are kept for onClick. The phone value goes through
                        // CommonUtils.base64ToString before it is stored.
                        name = viewUserModel.getUserResponse().getViewUser().getName();
                        phoneNo = CommonUtils.base64ToString(viewUserModel.getUserResponse().getViewUser().getPhone());
                        Log.e("phone no", "onResponse: " + phoneNo);
                        tvLabel.setText(viewUserModel.getUserResponse().getViewUser().getName());
                        tvUserName.setText(viewUserModel.getUserResponse().getViewUser().getName());
                        bloodGroup = viewUserModel.getUserResponse().getViewUser().getBloodGroup();
                        // Every missing text field becomes an empty string, so its view shows only
                        // the prefix. For example, a null blood group displays ":  ".
                        if (bloodGroup == null) {
                            bloodGroup = "";
                        }
                        tvBloodGroup.setText(":  " + bloodGroup);

                        age = viewUserModel.getUserResponse().getViewUser().getAge();
                        if (age == null) {
                            age = "";
                        }
                        tvAge.setText(":  " + age);

                        cityName = viewUserModel.getUserResponse().getViewUser().getCityName();
                        if (cityName == null) {
                            cityName = "";
                        }
                        tvCity.setText(": " + cityName);

                        cityState = viewUserModel.getUserResponse().getViewUser().getCityState();
                        if (cityState == null) {
                            cityState = "";
                        }
                        tvState.setText(": " +cityState);

                        cityCountry = viewUserModel.getUserResponse().getViewUser().getCityCountry();
                        if (cityCountry == null) {
                            cityCountry = "";
                        }
                        tvCountry.setText(": " +cityCountry);

                        donateBefore = viewUserModel.getUserResponse().getViewUser().getDonateBefore();
                        if (donateBefore == null) {
                            donateBefore = "";
                        }
                        tvDonateBefore.setText(":  " + donateBefore);

                        // Only the exact value "no" hides the last-donation row. Any other value,
                        // including an empty one, leaves the row visible.
                        if (donateBefore.equals("no")) {
                            llLastDonateDate.setVisibility(View.GONE);
                        }

                        lastDonateDate = viewUserModel.getUserResponse().getViewUser().getLastDonateDate();
                        if (lastDonateDate == null) {
                            lastDonateDate = "";
                        }
                        // Keep only the date part of the timestamp
                        tvLastDonateDate.setText(": " + (lastDonateDate.length() > 10 ? lastDonateDate.substring(0, 10) : lastDonateDate));
                        // An empty photo string keeps the placeholder from init.
                        if(!viewUserModel.getUserResponse().getViewUser().getPhoto().equals("")){
                            Picasso.with(OtherUserProfileActivity.this).load(viewUserModel.getUserResponse().getViewUser().getPhoto()).into(imgProfile);
                        }
                        // The dialog is dismissed only after every view has been filled.
                        dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewUserModel> call, Throwable t) {
                // A network failure offers Retry, and the screen keeps its placeholders.
                dismissProgressDialog();
                showSnackBar(tvAge, "Something went wrong");
            }
        });
    }
}
