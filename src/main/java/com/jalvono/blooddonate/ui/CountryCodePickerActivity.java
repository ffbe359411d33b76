/*
 * Shows a full-screen list of countries fetched from the server, lets the user filter it by
 * typing, and returns the chosen country to the caller as an activity result. onCreate binds the
 * views. initComponent then either warns that there is no connection or starts the fetch and
 * registers this class as text watcher and item click listener. The fetch callback installs the
 * CountryCodeAdapter, afterTextChanged passes each search string to it, and onItemClick puts the
 * tapped Country into the extras "result", "code" and "countryId" with RESULT_OK. showHideTextView
 * switches between the title texts and the no-result message.
 */
package com.jalvono.blooddonate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.adapters.CountryCodeAdapter;
import com.jalvono.blooddonate.models.country.Country;
import com.jalvono.blooddonate.models.country.CountryModel;
import com.jalvono.blooddonate.models.country.CountryResponse;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.utils.CustomEditText;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryCodePickerActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    @Bind(R.id.imgClose)
    ImageView imgClose;
    @Bind(R.id.edtSearch)
    CustomEditText edtSearch;
    @Bind(R.id.imgSearch)
    ImageView imgSearch;
    @Bind(R.id.llTitle)
    LinearLayout llTitle;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtTitle1)
    TextView txtTitle1;
    @Bind(R.id.listCountry)
    ListView listCountry;
    @Bind(R.id.txtNoResultFound)
    TextView txtNoResultFound;


    /**
     * Stays null until a fetch returns a non-empty country list; afterTextChanged checks it, so
     * typing before then filters nothing.
     */
    private CountryCodeAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private CountryCodeAdapter mCountryCodeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView or Android throws; the
        // fullscreen flag hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code_picker);
        // Fills the @Bind fields; initComponent uses edtSearch and listCountry, so binding has to
        // come first.
        ButterKnife.bind(this);

        initComponent();
    }


    private void initComponent() {
        // With no connection, only a snackbar is shown and neither the fetch nor the listeners are
        // set up, so the list stays empty and typing does nothing while this screen is open.
        if (!isConnectingToInternet(CountryCodePickerActivity.this)) {
            Snackbar.make(edtSearch, "Please check your internet connection", Snackbar.LENGTH_SHORT).show();
        } else {
            setAdapter();
            edtSearch.addTextChangedListener(this);
            listCountry.setOnItemClickListener(this);
        }
    }


    //getting responses of contries from server and seting it to adapter
    private void setAdapter() {
        showProgressDialog();
        final Call<CountryModel> country = RestClient.getBlessBloodWebservice().getCountry("get_country");

        // enqueue runs the request in the background; Retrofit on Android delivers the callbacks
        // on the main thread, so they can touch views directly.
        country.enqueue(new Callback<CountryModel>() {
            @Override
            public void onResponse(Call<CountryModel> call, Response<CountryModel> response) {
                // Every outcome dismisses the progress dialog. An HTTP error shows the HTTP status
                // message, a server status of 0 shows the server's message, and otherwise the
                // country list is shown.
                if (!response.isSuccessful()) {
                    dismissProgressDialog();
                    showToast(CountryCodePickerActivity.this, response.message());
                } else if (response.body().getStatus() == 0) {
                    dismissProgressDialog();
                    showToast(CountryCodePickerActivity.this, response.body().getMessage());
                } else {
                    CountryModel countryModel = response.body();
                    // Only the first element of the response list is read; a null or empty
                    // response or country list leaves no adapter, so the list stays blank and no
                    // message is shown.
                    if (countryModel.getCountryResponse() != null && !countryModel.getCountryResponse().isEmpty()) {
                        List<Country> countries = countryModel.getCountryResponse().get(0).getCountrylist();
                        if (countries != null && !countries.isEmpty()) {
                            adapter = new CountryCodeAdapter(CountryCodePickerActivity.this, response.body().getCountryResponse().get(0).getCountrylist());
                            listCountry.setAdapter(adapter);
                        }
                    }
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<CountryModel> call, Throwable t) {
                dismissProgressDialog();
                showToast(CountryCodePickerActivity.this, "Something went wrong");
            }
        });


    }

    @OnClick(R.id.imgSearch)
    public void Search() {
        // Makes the search box visible and focused, then toggles the soft keyboard, which forces
        // it open when it is hidden.
        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.requestFocus();
        edtSearch.setInputType(InputType.TYPE_CLASS_TEXT);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Only afterTextChanged does any work; this method and onTextChanged are required by
     * TextWatcher and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

        // An emptied box filters with "", which shows every country again.
        if (adapter != null) {
            // The text is lowercased with the default locale and trimmed, so "  InD " becomes
            // "ind"; how it is matched is up to CountryCodeAdapter.filter.
            String text = s.toString().toLowerCase(Locale.getDefault()).trim();
            adapter.filter(text);
        }

    }

    @OnClick(R.id.imgClose)
    public void close() {
        finish();
    }


    /**
     * true hides both titles and shows the no-result message; false does the reverse, so only one
     * of the two states is visible at a time.
     */
    public void showHideTextView(boolean showtextView) {
        if (showtextView) {
            txtTitle.setVisibility(View.GONE);
            txtTitle1.setVisibility(View.GONE);
            txtNoResultFound.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle1.setVisibility(View.VISIBLE);
            txtNoResultFound.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter's items being Country objects.
        Country country = (Country) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("result", country.getCountryName());
        intent.putExtra("code", country.getCountycode());
        intent.putExtra("countryId", country.getCountryId());
        // This is the only place the screen sets a result; leaving by the close icon or back keeps
        // the default canceled result, with no extras.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
