/*
 * Runs a sign-up screen: it collects name, blood group, phone, password, location, age and
 * donation history, validates them, and posts them as one multipart request with an optional
 * photo. Location works through three chained spinners. Picking a country requests its states,
 * picking a state requests its cities, and picking a city resolves cityId, which both validation
 * and the upload need. A photo comes from the camera or gallery, with runtime permission checks on
 * Android M and later, and is shrunk and re-saved on a background task before display. On success
 * the returned user is stored in preferences and logged in, and a confirmation dialog moves on to
 * the main screen.
 */
package com.jalvono.blooddonate.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.adapters.CountryAdapter;
import com.jalvono.blooddonate.adapters.SpinnerAdapter;
import com.jalvono.blooddonate.models.adduser.AddUser;
import com.jalvono.blooddonate.models.adduser.AddUserModel;
import com.jalvono.blooddonate.models.city.City;
import com.jalvono.blooddonate.models.city.CityModel;
import com.jalvono.blooddonate.models.city.CityResponse;
import com.jalvono.blooddonate.models.country.Country;
import com.jalvono.blooddonate.models.country.CountryModel;
import com.jalvono.blooddonate.models.country.CountryResponse;
import com.jalvono.blooddonate.models.state.StateModel;
import com.jalvono.blooddonate.models.state.StateResponse;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.BlessBloodWebservice;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.utils.CommonUtils;
import com.jalvono.blooddonate.utils.CustomEditText;
import com.jalvono.blooddonate.utils.CustomListAdapter;
import com.jalvono.blooddonate.utils.CustomRadioButton;
import com.jalvono.blooddonate.utils.CustomTextView;
import com.jalvono.blooddonate.utils.FileUtils;
import com.jalvono.blooddonate.utils.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ConnectException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    //Camera
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code for CountryCodePickerActivity. onActivityResult matches it to read the chosen
     * dial code and country name.
     */
    public static final int REQUEST_FOR_COUNTRY_PICKER = 101;
    /**
     * This value and the next are choices passed to requestForPermission, not request codes sent
     * to Android.
     */
    public static final int PERMISSION_OPEN_CAMERA = 1;
    public static final int PERMISSION_EXTERNAL_STORAGE = 2;
    /**
     * Request code used when only READ_EXTERNAL_STORAGE is requested for the gallery.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Request code used when camera and storage permissions are requested together.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Readable permission names that go into the prompt message. It is cleared at the start of
     * each camera request.
     */
    private List<String> permissionsNeeded = new ArrayList<String>();
    private BlessBloodWebservice blessBloodWebservice;
    private AlertDialog.Builder alertUserPic;
    private ListView lstBloodGroup;
    /**
     * Permission strings that the camera path asks for. addPermissionToList appends every
     * permission that has not been granted.
     */
    private List<String> permissionsList = new ArrayList<String>();
    /**
     * Photo to upload, where null means no photo. decodeUserImage replaces it with the re-saved
     * copy, and the remove option sets it to null.
     */
    public File imageFile;
    private ArrayList<String> alCities = new ArrayList<>();
    private SpinnerAdapter cityArrayAdapter;
    private List<Country> alCountry = new ArrayList<>();
    /**
     * Latest city responses from the server. getCityId reads only element 0.
     */
    private List<CityResponse> cityModelArrayList = new ArrayList<CityResponse>();
    /**
     * Latest state responses from the server. getStateId reads only element 0.
     */
    private List<StateResponse> stateResponseArrayList = new ArrayList<>();
    private List<CountryResponse> countryResponseArrayList = new ArrayList<>();
    /**
     * Set by getCityId when a city is selected, and cleared by showCityList when a state has no
     * cities. checkValidation treats null as "no city chosen".
     */
    private String cityId;
    private String stateId;
    private String countryId;
    /**
     * Blood-group picker built by showDialog and dismissed by onItemClick.
     */
    private Dialog mDialog;
    private Call<AddUserModel> addUserModelCall;
    private RequestBody requestFile;
    private ArrayList<String> alState = new ArrayList<>();
    private ArrayList<String> alBloodGroup = new ArrayList<String>();
    @Bind(R.id.tv_label)
    CustomTextView tvLabel;
    @Bind(R.id.img_city)
    ImageView imgCity;
    @Bind(R.id.img_msg)
    ImageView imgMsg;
    @Bind(R.id.tv_msg_count)
    TextView tvMsgCount;
    @Bind(R.id.frm_msg)
    FrameLayout frmMsg;
    @Bind(R.id.img_call)
    ImageView imgCall;
    @Bind(R.id.img_chat)
    ImageView imgChat;
    @Bind(R.id.img_done)
    ImageView imgDone;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @Bind(R.id.iv_user_image)
    RoundedImageView ivUserImage;
    @Bind(R.id.et_name)
    CustomEditText etName;
    @Bind(R.id.et_blood_group)
    CustomEditText etBloodGroup;
    @Bind(R.id.edt_country_code)
    CustomEditText edtCountryCode;
    @Bind(R.id.et_phone_no)
    CustomEditText etPhoneNo;
    @Bind(R.id.et_password)
    CustomEditText etPassword;
    @Bind(R.id.et_country)
    Spinner etCountry;
    @Bind(R.id.et_state)
    Spinner etState;
    @Bind(R.id.et_city)
    Spinner etCity;
    @Bind(R.id.et_age)
    CustomEditText etAge;
    @Bind(R.id.rb_yes)
    CustomRadioButton rbYes;
    @Bind(R.id.rb_no)
    CustomRadioButton rbNo;
    @Bind(R.id.et_last_donate_date)
    CustomEditText etLastDonateDate;
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    /**
     * The result is false only when the permission is not granted and the system reports that no
     * rationale should be shown. In every other case it is true. Any permission that is not
     * granted is appended to the list, whatever the result.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermissionToList(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * The picked image is shrunk through CommonUtils.ShrinkBitmap with bounds of 800 and 800, and
     * imageFile is replaced by the copy that saveFile writes. A null bitmap leaves imageFile
     * unchanged.
     */
    private void decodeUserImage() {
        Bitmap bitmap = CommonUtils.ShrinkBitmap(imageFile.getAbsolutePath(), 800, 800);
        if (bitmap != null) {
            // saveFile can return null. imageFile then becomes null, setDecodedUserImage reports
            // an error, and a later upload carries no photo.
            imageFile = saveFile(this, bitmap, imageFile.getName());
        } else {
            // This runs in ImageTask's background thread, and a toast needs the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(UserProfileActivity.this, "Something went wrong with image");
                }
            });
        }
    }

    /**
     * The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE. The gallery needs only
     * READ_EXTERNAL_STORAGE. When the permissions are already granted, the picker opens at once.
     * Otherwise the method returns after requesting them and opens nothing itself.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestForPermission(int type) {
        switch (type) {
            case PERMISSION_OPEN_CAMERA:
                // Cleared so that names collected on an earlier attempt do not reappear in this
                // prompt.
                permissionsNeeded.clear();
                if (!addPermissionToList(permissionsList, Manifest.permission.CAMERA))
                    permissionsNeeded.add("Camera");

                if (!addPermissionToList(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Write External Storage");

                // Grant state is checked again here, because the values returned by
                // addPermissionToList describe rationale, not whether a permission is granted.
                int cameraPermissionCheck = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                int writeStoragePermissionCheck = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED && writeStoragePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCamera(this, 0);
                } else {
                    // Example: on a first request neither permission is granted and no rationale
                    // is flagged, so both names are collected. The dialog then reads "You need to
                    // grant access to Camera, Write External Storage" before the system prompt.
                    if (permissionsList.size() > 0) {
                        if (permissionsNeeded.size() > 0) {
                            // Need Rationale
                            String message = "You need to grant access to " + permissionsNeeded.get(0);

                            for (int i = 1; i < permissionsNeeded.size(); i++)
                                message = message + ", " + permissionsNeeded.get(i);

                            showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The system prompt appears only if the user taps OK. Cancel
                                    // closes the dialog without asking.
                                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                }
                            });
                            return;
                        }
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        return;
                    }
                    break;
                }
            break;
            case PERMISSION_EXTERNAL_STORAGE:
                // The gallery path only needs read access. The picker's result arrives in
                // onActivityResult through EasyImage.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
                EasyImage.openGallery(this, 0);

                break;
        }
    }

    /**
     * Inserts the bitmap into the MediaStore image collection under the given title, then resolves
     * the returned content URI to a file path with FileUtils.getPath. It returns null when no URI
     * comes back or the path cannot be resolved.
     */
    @Nullable
    private File saveFile(Context context, Bitmap bitmap, String path) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 95, bytes);
        // insertImage returns null when the insert fails. TextUtils.isEmpty covers both null and
        // an empty string.
        String pathImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, path, null);

        File file = null;
        if (!TextUtils.isEmpty(pathImage)) {
            Uri parse = Uri.parse(pathImage);
            String realPath = FileUtils.getPath(context, parse);
            if (!TextUtils.isEmpty(realPath))
                file = new File(realPath);
        }
        return file;
    }

    /**
     * Runs on the UI thread after ImageTask finishes. A null or zero-length imageFile produces an
     * error toast. Otherwise Picasso scales the file to the view's bounds and centre-crops it.
     */
    private void setDecodedUserImage() {
        if (imageFile != null && imageFile.length() > 0) {
            Picasso.with(this).load(imageFile).fit().centerCrop().into(ivUserImage);
        } else {
            showToast(this, "Something went wrong with image");
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Builds one text/plain part per form field and posts them, adding a photo part only when
     * imageFile is set. cityId is passed straight to RequestBody.create, so callers run
     * checkValidation first, and it rejects a null cityId.
     */
    public void addNewUser() {
        showProgressDialog();
        String donate;
        if (rbYes.isChecked()) {
            donate = "Yes";
        } else {
            donate = "No";
        }
        RequestBody action = RequestBody.create(MediaType.parse("text/plain"), "adduser");
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), etName.getText().toString().trim());
        RequestBody bloodGroup = RequestBody.create(MediaType.parse("text/plain"), etBloodGroup.getText().toString().trim());
        // The country code and number are joined by one space, so code +44 and number 1234567890
        // give "+44 1234567890". Unlike the other fields this one is not trimmed. saveToPreference
        // later splits the returned phone on that space.
        RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), edtCountryCode.getText().toString() + " " + etPhoneNo.getText().toString());
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), etPassword.getText().toString().trim());
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"), cityId);
        RequestBody age = RequestBody.create(MediaType.parse("text/plain"), etAge.getText().toString().trim());
        RequestBody donateBefore = RequestBody.create(MediaType.parse("text/plain"), donate);
        // Sent even when rbNo is checked, in which case it carries whatever text the hidden field
        // holds, possibly empty.
        RequestBody lastDonateDate = RequestBody.create(MediaType.parse("text/plain"), etLastDonateDate.getText().toString());
        MultipartBody.Part imgPath;
        blessBloodWebservice = RestClient.getBlessBloodWebservice();
        if (imageFile != null) {
            requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            imgPath = MultipartBody.Part.createFormData("photo", imageFile.getName(), requestFile);
            addUserModelCall = blessBloodWebservice.addNewUser(action, name, bloodGroup, phone, password, city, age, donateBefore, lastDonateDate, imgPath);
        } else {
            // Retrofit omits a multipart part whose argument is null, so no photo field is sent.
            addUserModelCall = blessBloodWebservice.addNewUser(action, name, bloodGroup, phone, password, city, age, donateBefore, lastDonateDate, null);
        }
        addUserModelCall.enqueue(new Callback<AddUserModel>() {
            @Override
            public void onResponse(Call<AddUserModel> call, Response<AddUserModel> response) {
                // Three outcomes: an HTTP error shows the status message, status 0 in the body
                // shows the server's message, and anything else counts as success.
                if (!response.isSuccessful()) {
                    dismissProgressDialog();
                    showToast(UserProfileActivity.this, response.message());
                } else if (response.body().getStatus() == 0) {
                    dismissProgressDialog();
                    showToast(UserProfileActivity.this, response.body().getMessage());
                } else {
                    AddUserModel getData = response.body();
                    PreferencesUtils utils = new PreferencesUtils();
                    // The returned phone is decoded with CommonUtils.base64ToString before it is
                    // used to log in.
                    String phoneNo = CommonUtils.base64ToString(getData.getAddUserResponse().getAddUser().getPhone());
                    Log.e("phone no", "onResponse: " + phoneNo);
                    utils.login(UserProfileActivity.this, phoneNo);
                    // The progress dialog stays up until login and the preference writes finish.
                    // After that, the confirmation dialog decides where the user goes next.
                    saveToPreference(getData.getAddUserResponse().getAddUser());
                    dismissProgressDialog();
                    showConfirmDialog();
                }

            }

            @Override
            public void onFailure(Call<AddUserModel> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                // showSnackBar attaches a Retry action that reloads the country list, not this
                // upload.
                showSnackBar(etLastDonateDate, "Something went wrong.");
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one snackbar and
     * focuses the failing field. The result is true only when every check passes. The age blank
     * check comes before parseInt, so parseInt never receives empty text.
     */
    public boolean checkValidation() {
        boolean isValidate = false;
        if (etName.getText().toString().trim().isEmpty()) {
            Snackbar.make(etLastDonateDate, "Name should not be blank", Snackbar.LENGTH_SHORT).show();
            etName.requestFocus();
        } else if (etName.getText().toString().startsWith(" ")) {
            Snackbar.make(etLastDonateDate, "Name should not be start with space.", Snackbar.LENGTH_SHORT).show();
            etName.requestFocus();
        } else if (etPassword.getText().toString().contains(" ")) {
            Snackbar.make(etLastDonateDate, "Password should be without space", Snackbar.LENGTH_SHORT).show();
            etPassword.requestFocus();
        } else if (etBloodGroup.getText().toString().trim().isEmpty()) {
            Snackbar.make(etBloodGroup, "Blood group should not be blank", Snackbar.LENGTH_SHORT).show();
            etBloodGroup.requestFocus();
        } else if (etPhoneNo.getText().toString().trim().isEmpty()) {
            Snackbar.make(etBloodGroup, "Phone number should not be blank", Snackbar.LENGTH_SHORT).show();
            etPhoneNo.requestFocus();
        } else if (etPhoneNo.getText().toString().length() < 10) {
            Snackbar.make(etBloodGroup, "Please enter 10 digit phone number", Snackbar.LENGTH_SHORT).show();
            etPhoneNo.requestFocus();
        } else if (etPassword.getText().toString().trim().isEmpty()) {
            Snackbar.make(etBloodGroup, "Password should not be blank", Snackbar.LENGTH_SHORT).show();
            etPassword.requestFocus();
        } else if (etPassword.getText().toString().trim().length() < 6 || etPassword.getText().toString().trim().length() > 16) {

            Snackbar.make(etBloodGroup, "please enter at least 6 to 16 character password", Snackbar.LENGTH_SHORT).show();
            etPassword.requestFocus();
        } else if (etCountry.getSelectedItem() == null || etCountry.getSelectedItem().toString().trim().isEmpty()) {
            Snackbar.make(etCountry, "Country should not be blank", Snackbar.LENGTH_SHORT).show();
            etCountry.requestFocus();
        } else if (etState.getSelectedItem() == null || etState.getSelectedItem().toString().trim().isEmpty()) {
            Snackbar.make(etState, "State should not be blank", Snackbar.LENGTH_SHORT).show();
            etState.requestFocus();
        } else if (cityId == null) {
            Snackbar.make(etState, "City should not be blank", Snackbar.LENGTH_SHORT).show();
            etState.requestFocus();
        } else if (etAge.getText().toString().trim().isEmpty()) {
            Snackbar.make(etAge, "Age should not be blank", Snackbar.LENGTH_SHORT).show();
            etAge.requestFocus();
        } else if (Integer.parseInt(etAge.getText().toString().trim()) < 17) {
            Snackbar.make(etAge, "Age should be greater than or equal to 17", Snackbar.LENGTH_SHORT).show();
            etAge.requestFocus();
        } else if (rbYes.isChecked()) {
            if (etLastDonateDate.getText().toString().isEmpty()) {
                Snackbar.make(etLastDonateDate, "Last donate date should not be blank", Snackbar.LENGTH_SHORT).show();
                etLastDonateDate.requestFocus();
            } else {
                isValidate = true;
            }
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    /**
     * Finds the selected city name in the first city response and stores the matching id in
     * cityId. If no name matches, cityId keeps its previous value. It needs a non-empty
     * cityModelArrayList and a selection, and showCityList fills the list before it sets the
     * adapter that causes the selection.
     */
    public String getCityId() {
        for (int i = 0; i < cityModelArrayList.get(0).getCity().size(); i++) {
            if (cityModelArrayList.get(0).getCity().get(i).getCityName().equals(etCity.getSelectedItem().toString())) {
                cityId = cityModelArrayList.get(0).getCity().get(i).getCityId();
                break;
            }
        }
        return cityId;
    }

    /**
     * Finds the selected state name in the first state response and stores its id. With no match
     * the previous stateId is returned. The result decides which cities showCityList requests.
     */
    public String getStateId() {
        for (int i = 0; i < stateResponseArrayList.get(0).getState().size(); i++) {
            if (stateResponseArrayList.get(0).getState().get(i).getStateName().equals(etState.getSelectedItem().toString())) {
                stateId = stateResponseArrayList.get(0).getState().get(i).getStateId();
                break;
            }
        }
        return stateId;
    }

    @OnClick(R.id.iv_user_image)
    public void img_profile_onClick() {
        selectImageOption();
    }

    /**
     * Called from onCreate after binding, so the bound views exist. Configures EasyImage to save
     * into a "Bless Blood" folder in the root pictures directory and to copy picked existing
     * pictures there. It then sets up the toolbar and starts the country request, which begins the
     * location chain.
     */
    public void init() {

        EasyImage.configuration(this)
                .setImagesFolderName("Bless Blood")
                .saveInRootPicturesDirectory()
                .setCopyExistingPicturesToPublicLocation(true);
        setSupportActionBar(tbToolbar);

        // Colouring the status bar requires API 21. The flag lets the window draw the system bar
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources()
                    .getColor(R.color.colorPrimaryDark));
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        imgDone.setVisibility(View.VISIBLE);
        tvLabel.setText("Sign Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showCountryList();
        // These listeners are attached after the asynchronous country request has started.
        // Retrofit delivers the response later on the main thread, so the listeners are in place
        // before any adapter is set.
        etCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The id is stored in cityId, and the return value is not needed here.
                getCityId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every state selection sends a fresh city request for that state's id.
                showCityList(getStateId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes alCountry directly. This holds because showCountryList
                // builds the adapter from that same list.
                countryId = alCountry.get(position).getCountryId();
                showStateList(alCountry.get(position).getCountryId());
                // Fills the dial code field, so a code of 44 becomes "+44".
                edtCountryCode.setText(TextUtils.concat("+", alCountry.get(position).getCountycode()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Any touch on the main layout hides the keyboard. Returning true consumes the touch.
     */
    @OnTouch(R.id.ll_main)
    public boolean ll_main_on_touch() {
        hideKeyBord(llMain);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage looks at every result and acts only on its own request codes. The country
        // picker result is checked separately below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource imageSource, int type) {
                // imageFile is replaced before the checks, so a missing or empty pick still leaves
                // it pointing at that file.
                imageFile = file;
                if (imageFile.exists() && imageFile.length() > 0) {
                    // Shrinking and saving run off the UI thread in ImageTask.
                    new ImageTask().execute();
                } else {
                    showToast(UserProfileActivity.this, "Image is not exists or it is corrupted");
                }

            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Delete the photo left behind by a cancelled camera capture
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UserProfileActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
        // Expects the extras "code" and "result". The country is matched by name, ignoring case.
        // When several names match, the last one is selected. Moving the selection fires the
        // country listener, which reloads states and rewrites the dial code.
        if (requestCode == REQUEST_FOR_COUNTRY_PICKER && resultCode == Activity.RESULT_OK) {
            edtCountryCode.setText(TextUtils.concat("+", data.getStringExtra("code")));
            String result = data.getStringExtra("result");
            etPhoneNo.requestFocus();
            if (alCountry != null && alCountry.size() > 0) {
                for (int i = 0; i < alCountry.size(); i++) {
                    if (alCountry.get(i).getCountryName().equalsIgnoreCase(result)) {
                        etCountry.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * After the default back handling, the screen is finished and LoginActivity is started, so
     * back returns the user to login.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * One handler serves four views through the binder and tells them apart by view id.
     */
    @OnClick({R.id.img_done, R.id.et_blood_group, R.id.edt_country_code, R.id.et_last_donate_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_done:
                // The upload starts only after validation passes and a connection is found. The
                // keyboard is hidden before the progress dialog appears.
                if (checkValidation()) {
                    if (isConnectingToInternet(this)) {
                        hideKeyBord(imgDone);
                        addNewUser();
                    } else {
                        showSnackBar(imgDone, "No internet connection!");
                    }

                }
                break;
            case R.id.et_blood_group:
                hideKeyBord(etBloodGroup);
                showDialog();
                break;
            case R.id.et_last_donate_date:
                showDatePicker();
                break;
            case R.id.edt_country_code:
                if (!isConnectingToInternet(this)) {
                    showSnackBar(edtCountryCode, "Please check your internet connection");
                } else {
                    // The picker's choice comes back through onActivityResult with
                    // REQUEST_FOR_COUNTRY_PICKER.
                    startActivityForResult(new Intent(this, CountryCodePickerActivity.class), REQUEST_FOR_COUNTRY_PICKER);
                }
                break;
        }
    }

    /**
     * The order is required. Binding needs the layout already set, and init needs the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Removes the EasyImage configuration that init set up.
        EasyImage.clearConfiguration(this);
        super.onDestroy();
    }

    /**
     * Receives taps from the list built in showDialog. The row view is cast to TextView, so each
     * row must be one, and its text becomes the blood group.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDialog.dismiss();
        etBloodGroup.setText(((TextView) view).getText());
    }

    /**
     * The toolbar's up arrow behaves like back: it finishes this screen and opens LoginActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GONE hides the date field and also removes its space from the layout.
     */
    @OnCheckedChanged(R.id.rb_yes)
    public void rb_yes_change_() {
        if (rbYes.isChecked()) {
            etLastDonateDate.setVisibility(View.VISIBLE);
        } else {
            etLastDonateDate.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the server's user record into preferences, adds the state, city and country ids
     * chosen on this screen, and removes any stored password. The last donation date keeps only
     * its first 10 characters, so it must be at least that long.
     */
    public void saveToPreference(AddUser getData) {
        PreferencesUtils preferencesUtils = new PreferencesUtils();
        preferencesUtils.setPreferenceString(this, PrefEntity.USER_ID, getData.getUserId());
        preferencesUtils.setPreferenceString(this, PrefEntity.NAME, getData.getName());
        preferencesUtils.setPreferenceString(this, PrefEntity.BLOOD_GROUP, getData.getBloodGroup());
        preferencesUtils.setPreferenceString(this, PrefEntity.CITY, getData.getCityName());
        preferencesUtils.setPreferenceString(this, PrefEntity.STATE, getData.getCityState());
        preferencesUtils.setPreferenceString(this, PrefEntity.COUNTRY, getData.getCityCountry());
        preferencesUtils.removePreference(this, PrefEntity.PASSWORD);
        preferencesUtils.setPreferenceString(this, PrefEntity.AGE, getData.getAge());
        preferencesUtils.setPreferenceString(this, PrefEntity.LAST_DONATE_DATE, getData.getLastDonateDate().substring(0, 10));
        preferencesUtils.setPreferenceString(this, PrefEntity.IS_LAST_DONATE, getData.getDonateBefore());
        preferencesUtils.setPreferenceString(this, PrefEntity.USER_PROFILE, getData.getPhoto());
        preferencesUtils.setPreferenceString(this, PrefEntity.STATE_ID, stateId);
        preferencesUtils.setPreferenceString(this, PrefEntity.CITY_ID, cityId);
        preferencesUtils.setPreferenceString(this, PrefEntity.COUNTRY_ID, countryId);
        String phoneNo = CommonUtils.base64ToString(getData.getPhone());
        Log.e("phone no", "saveToPreference: " + phoneNo);
        // The decoded phone is split on spaces. The first token becomes the country code and the
        // second the number, matching the "code number" form addNewUser sends. A phone without a
        // space would leave no second token.
        String[] splitStr = phoneNo.split(" ");
        preferencesUtils.setPreferenceString(this, PrefEntity.COUNTRY_CODE, splitStr[0]);
        preferencesUtils.setPreferenceString(this, PrefEntity.PHONE_NO, splitStr[1]);
    }

    /**
     * Offers camera, gallery or removal. On M and later the pickers go through
     * requestForPermission. Earlier versions grant permissions at install, so the pickers open
     * directly.
     */
    public void selectImageOption() {
        alertUserPic = new AlertDialog.Builder(this);

        final CharSequence[] items = {"Take from Camera",
                "Choose from Gallery", "Remove profile picture"};
        alertUserPic.setTitle("Choose Picture");
        alertUserPic.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestForPermission(PERMISSION_OPEN_CAMERA);
                        } else {
                            EasyImage.openCamera(UserProfileActivity.this, 0);
                        }

                        break;
                    case 1:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestForPermission(PERMISSION_EXTERNAL_STORAGE);
                        } else {
                            EasyImage.openGallery(UserProfileActivity.this, 0);
                        }
                        break;
                    case 2:
                        // Resets the image view to the placeholder and clears imageFile, so the
                        // upload sends no photo.
                        ivUserImage.setImageResource(R.drawable.profile);
                        imageFile = null;
                        break;
                }
            }
        });
        alertUserPic.show();
    }

    /**
     * Requests the cities for a state and fills the city spinner from the first CityResponse. An
     * empty city list hides the spinner and clears cityId. When the response holds no CityResponse
     * at all, the previous cities and cityId stay as they were.
     */
    public void showCityList(String stateId) {

        Call<CityModel> cityModelCall = RestClient.getBlessBloodWebservice().getCity("get_city", stateId);
        cityModelCall.enqueue(new Callback<CityModel>() {
            @Override
            public void onResponse(Call<CityModel> call, Response<CityModel> response) {
                if (!response.isSuccessful()) {
                    dismissProgressDialog();
                    showToast(UserProfileActivity.this, response.message());
                } else if (response.body().getStatus() == 0) {
                    dismissProgressDialog();
                    showToast(UserProfileActivity.this, response.body().getMessage());
                } else {
                    // Shown again in case an earlier state with no cities hid it.
                    etCity.setVisibility(View.VISIBLE);
                    CityModel getCity = response.body();
                    if (getCity.getCityResponse() != null && !getCity.getCityResponse().isEmpty()) {
                        // Filled before setAdapter, because the selection that follows calls
                        // getCityId, which reads this list.
                        cityModelArrayList.clear();
                        cityModelArrayList.addAll(response.body().getCityResponse());
                        alCities.clear();
                        List<City> cityName = getCity.getCityResponse().get(0).getCity();
                        if (cityName != null && !cityName.isEmpty()) {
                            for (int i = 0; i < cityName.size(); i++) {
                                alCities.add(cityName.get(i).getCityName());
                            }
                            cityArrayAdapter = new SpinnerAdapter(UserProfileActivity.this, alCities);
                            etCity.setAdapter(cityArrayAdapter);
                        } else {
                            if (cityArrayAdapter != null) {
                                cityArrayAdapter = null;
                            }
                            // A null cityId makes checkValidation block sign-up for a state that
                            // has no cities.
                            cityId = null;
                            etCity.setVisibility(View.GONE);
                        }
                    }
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<CityModel> call, Throwable t) {
                dismissProgressDialog();
                if (t instanceof ConnectException) {
                    showSnackBar(etCity, "No internet connection!");
                } else {
                    showSnackBar(etCity, "Something went wrong");
                }
            }
        });

    }

    /**
     * Only the layout's tv_ok button moves on. It closes the dialog, finishes this screen and
     * starts MainActivity.
     */
    public void showConfirmDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_alert_dialog, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        CustomTextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                startActivity(new Intent(UserProfileActivity.this, MainActivity.class));
            }
        });

        dialog.show();
    }

    /**
     * Starts the location chain, and is also the Retry action of every snackbar. alCountry is
     * replaced by the list from the first CountryResponse. Setting the adapter selects the first
     * country, which then requests its states.
     */
    public void showCountryList() {
        if (!isConnectingToInternet(this)) {
            showSnackBar(edtCountryCode, "Please check your internet connection.");
        } else {
            showProgressDialog();
            Call<CountryModel> countryModelCall = RestClient.getBlessBloodWebservice().getCountry("get_country");
            countryModelCall.enqueue(new Callback<CountryModel>() {
                @Override
                public void onResponse(Call<CountryModel> call, Response<CountryModel> response) {
                    if (!response.isSuccessful()) {
                        dismissProgressDialog();
                        showSnackBar(edtCountryCode, response.message());
                    } else if (response.body().getStatus() == 0) {
                        dismissProgressDialog();
                        showSnackBar(edtCountryCode, response.body().getMessage());
                    } else {
                        // alCountry is replaced before the adapter is built, which keeps positions
                        // aligned for the country listener.
                        alCountry = response.body().getCountryResponse().get(0).getCountrylist();
                        if (alCountry != null && !alCountry.isEmpty()) {
                            CountryAdapter countryArrayAdapter = new CountryAdapter(UserProfileActivity.this, alCountry);
                            etCountry.setAdapter(countryArrayAdapter);
                        }
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<CountryModel> call, Throwable t) {
                    dismissProgressDialog();
                    if (t instanceof ConnectException) {
                        showSnackBar(edtCountryCode, "No internet connection!");
                    } else {
                        showSnackBar(edtCountryCode, "Something went wrong");
                    }
                }
            });
        }
    }

    /**
     * Opens a date picker bounded by age. The earliest date is January 1 of the current year minus
     * (age - 17), and the latest is today at 23:00. Age must be filled in and at least 17 before
     * the picker opens.
     */
    public void showDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so one is added. With zero padding, month index 0 and
                // day 5 give "-01-05" after the four-digit year.
                etLastDonateDate.setText(String.format(Locale.getDefault(), "%4d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, yy, mm, dd);

        // The untrimmed text is tested here, unlike in checkValidation.
        if (etAge.getText().toString().equals("")) {
            showSnackBar(etAge, "Please insert age");
        } else if (Integer.parseInt(etAge.getText().toString()) < 17) {

            Snackbar.make(etAge, "Age should be greater than or equal to 17", Snackbar.LENGTH_SHORT).show();
            etAge.requestFocus();
        } else {
            try {

                // With leniency off, parsing only a year gives January 1 at midnight of that year
                // in the default time zone.
                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                formatter.setLenient(false);

                // Example: age 20 gives 20 - 17 = 3, so with current year Y the minimum is January
                // 1 of Y - 3. Age 17 gives January 1 of the current year.
                int minimumYear = 17;
                int age = Integer.parseInt(etAge.getText().toString());
                age = age - minimumYear;
                calendar.add(Calendar.YEAR, -age);
                Date mindate = formatter.parse(String.valueOf(calendar.get(Calendar.YEAR)));
                long minDate = mindate.getTime();
                datePickerDialog.getDatePicker().setMinDate(minDate);
                // The calendar is reset to now and moved to 23:00:00. The milliseconds of the
                // current time remain.
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                long maxDate = calendar.getTimeInMillis();
                datePickerDialog.getDatePicker().setMaxDate(maxDate);
                datePickerDialog.setTitle("");
                datePickerDialog.show();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A fresh untitled dialog is built each time, holding the eight blood groups. The list is
     * cleared first, so reopening does not duplicate entries. This activity is the item listener,
     * so onItemClick fills the field and dismisses mDialog.
     */
    public void showDialog() {
        mDialog = new Dialog(UserProfileActivity.this);
        LayoutInflater getInflater = getLayoutInflater();
        View view = getInflater.inflate(R.layout.row_blood_group_list, null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        lstBloodGroup = view.findViewById(R.id.lst_blood_group);
        alBloodGroup.clear();
        alBloodGroup.add("A+ ve");
        alBloodGroup.add("A- ve");
        alBloodGroup.add("B+ ve");
        alBloodGroup.add("B- ve");
        alBloodGroup.add("O+ ve");
        alBloodGroup.add("O- ve");
        alBloodGroup.add("AB+ ve");
        alBloodGroup.add("AB- ve");
        CustomListAdapter adapter = new CustomListAdapter(UserProfileActivity.this, R.layout.custom_list, alBloodGroup);
        lstBloodGroup.setAdapter(adapter);
        lstBloodGroup.setOnItemClickListener(this);
        mDialog.show();
    }

    /**
     * Dismisses any progress dialog, then shows a long snackbar. Its Retry action reloads the
     * country list when online, or shows another such snackbar otherwise. Every caller gets this
     * same Retry, whatever operation failed.
     */
    public void showSnackBar(View view, String message) {
        dismissProgressDialog();
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isConnectingToInternet(UserProfileActivity.this)) {
                            showCountryList();
                        } else {
                            showSnackBar(etLastDonateDate, "No internet connection!");
                        }
                    }
                });
        // Sets the action text colour and the message colour, reached through the snackbar's own
        // text view.
        snackbar.setActionTextColor(getResources().getColor(R.color.snack_bar_msg));
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.retry));
        snackbar.show();
    }

    /**
     * Requests the states for a country and fills the state spinner from the first StateResponse.
     * Setting the adapter selects the first state, which then requests its cities. When the
     * response holds no StateResponse, the spinner keeps its previous states.
     */
    public void showStateList(String idCountry) {

        Call<StateModel> stateModelCall = RestClient.getBlessBloodWebservice().getState("get_state", idCountry);
        stateModelCall.enqueue(new Callback<StateModel>() {
            @Override
            public void onResponse(Call<StateModel> call, Response<StateModel> response) {
                if (!response.isSuccessful()) {
                    dismissProgressDialog();
                    showToast(UserProfileActivity.this, response.message());
                } else if (response.body().getStatus() == 0) {
                    dismissProgressDialog();
                    showToast(UserProfileActivity.this, response.body().getMessage());
                } else {
                    StateModel getState = response.body();
                    if (getState.getStateResponse() != null && !getState.getStateResponse().isEmpty()) {
                        stateResponseArrayList.clear();
                        // Filled before setAdapter, because the selection that follows calls
                        // getStateId, which reads this list.
                        stateResponseArrayList.addAll(response.body().getStateResponse());
                        alState.clear();
                        for (int i = 0; i < getState.getStateResponse().get(0).getState().size(); i++) {
                            alState.add(getState.getStateResponse().get(0).getState().get(i).getStateName());
                        }
                        if (alState != null) {
                            SpinnerAdapter adapter = new SpinnerAdapter(UserProfileActivity.this, alState);
                            etState.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StateModel> call, Throwable t) {
                dismissProgressDialog();
                if (t instanceof ConnectException) {
                    showSnackBar(etCity, "No internet connection!");
                } else {
                    showSnackBar(etCity, "Something went wrong");
                }

            }
        });

    }


    /**
     * Shows the progress dialog on the UI thread, runs decodeUserImage off it, then dismisses the
     * dialog and displays the result on the UI thread. As an inner class it uses the activity's
     * imageFile directly.
     */
    public class ImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            decodeUserImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            setDecodedUserImage();
        }
    }
}
