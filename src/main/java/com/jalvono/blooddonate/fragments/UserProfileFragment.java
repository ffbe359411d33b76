/*
 * Shows and edits the stored user's profile. init fills the bound fields from preferences and
 * locks the identity fields. The picture dialog goes through runtime permission checks to
 * EasyImage's camera or gallery, and onActivityResult hands the picked file to UserImageTask,
 * which shrinks and re-saves it off the main thread before showing it. updateUser validates the
 * form and sends a multipart edit_profile request built from both the fields and preferences; on
 * success it writes the server's copy back through saveToPreference and returns MainActivity to
 * its home screen. The imageFile and keepImage fields carry the picture choice from the dialog to
 * the upload.
 */
package com.jalvono.blooddonate.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.updateUser.UpdateUserModel;
import com.jalvono.blooddonate.models.updateUser.UpdateUsers;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.BlessBloodWebservice;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.utils.CommonUtils;
import com.jalvono.blooddonate.utils.CustomEditText;
import com.jalvono.blooddonate.utils.FileUtils;
import com.jalvono.blooddonate.utils.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileFragment extends BaseFragment {

    @Bind(R.id.img_profile)
    RoundedImageView imgProfile;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_blood_group)
    EditText etBloodGroup;
    @Bind(R.id.et_phone_no)
    EditText etPhoneNo;
    @Bind(R.id.et_age)
    EditText etAge;
    @Bind(R.id.rb_yes)
    RadioButton rbYes;
    @Bind(R.id.rb_no)
    RadioButton rbNo;
    @Bind(R.id.et_last_donate_date)
    EditText etLastDonateDate;
    @Bind(R.id.et_city)
    CustomEditText etCity;
    @Bind(R.id.et_code)
    CustomEditText etCode;
    @Bind(R.id.et_state)
    CustomEditText etState;
    @Bind(R.id.et_country)
    CustomEditText etCountry;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.et_password)
    CustomEditText etPassword;

    private static final int CAMERA_REQUEST = 1888;
    /**
     * The picture to upload. onImagePicked sets it, decodeUserImage replaces it with the re-saved
     * copy or with null, and init and the remove option clear it; updateUser sends it as the photo
     * part only when it is non-null.
     */
    public File imageFile;
    /**
     * requestForPermission uses this value to select the gallery path and PERMISSION_OPEN_CAMERA
     * to select the camera path.
     */
    public static final int PERMISSION_EXTERNAL_STORAGE = 2;
    private AlertDialog.Builder alertUserPic;
    private PreferencesUtils preferencesUtils;
    private BlessBloodWebservice blessBloodWebservice;
    private Call<UpdateUserModel> updateUserCall;
    private RequestBody requestFile;
    /**
     * init loads these ids from preferences; updateUser sends cityId, and saveToPreference writes
     * all three back unchanged.
     */
    private String cityId;
    private String stateId;
    private String countryId;

    //for camera permission
    public static final int PERMISSION_OPEN_CAMERA = 1;
    /**
     * Request code for the camera plus storage request; the gallery read request uses
     * REQUEST_CODE_ASK_PERMISSIONS.
     */
    private int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * permissionsNeeded holds readable labels for the rationale message, and permissionsList
     * collects the denied permission names that are passed to requestPermissions.
     */
    private List<String> permissionsNeeded = new ArrayList<String>();
    private List<String> permissionsList = new ArrayList<String>();
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Sent to the server as the flag part: 1 after choosing camera or gallery, 0 after Remove
     * profile picture; it starts at 1.
     */
    private int keepImage = 1;

    /**
     * The dialog callbacks use this reference to open the picker; it is the fragment itself and is
     * never reassigned.
     */
    private UserProfileFragment userProfileFragment = this;

    public UserProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init needs both the bound fields and getActivity(), and both are available once
        // onActivityCreated runs.
        init();
    }

    /**
     * Adds the permission to permissionsList when it is not granted. Returns false only when it is
     * denied and shouldShowRequestPermissionRationale is false; a granted permission, or a denied
     * one that warrants a rationale, returns true. requestForPermission turns each false into a
     * label in its rationale message. Callers reach this method only on API 23 and up.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermissionToList(List<String> permissionsList, String permission) {

        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);

            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Runs on UserImageTask's background thread. It passes the picked path with 800 and 800 to
     * CommonUtils.ShrinkBitmap, then stores the result through saveFile under the picked file's
     * name and points imageFile at that copy.
     */
    private void decodeUserImage() {
        Bitmap resized = CommonUtils.ShrinkBitmap(imageFile.getAbsolutePath(), 800, 800);
        // A picture that cannot be decoded leaves no file, and setDecodedUserImage says so.
        imageFile = resized == null ? null : saveFile(getActivity(), resized, imageFile.getName());
    }

    /**
     * Resets imageFile and sets EasyImage to save under a Bless Blood folder in the public
     * pictures directory. When a stored name exists, it copies every stored profile value into the
     * form.
     */
    private void init() {

        imageFile = null;
        EasyImage.configuration(getActivity())
                .setImagesFolderName("Bless Blood")
                .saveInRootPicturesDirectory()
                .setCopyExistingPicturesToPublicLocation(true);


        preferencesUtils = new PreferencesUtils();
        // A stored NAME serves as the sign of a saved profile; without one the form stays empty
        // and every field stays editable.
        if (preferencesUtils.getPreferenceString(getActivity(), PrefEntity.NAME) != null) {

            etName.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.NAME));
            etBloodGroup.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.BLOOD_GROUP));
            etPassword.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.PASSWORD));
            etPhoneNo.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.PHONE_NO));
            etAge.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.AGE));
            etCode.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.COUNTRY_CODE));
            etCountry.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.COUNTRY));
            etState.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.STATE));
            etCity.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.CITY));
            // If the Picasso call throws, the default drawable is used; the placeholder shows
            // until the stored picture URL loads.
            try {
                Picasso.with(getActivity()).load(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.USER_PROFILE))
                        .placeholder(R.drawable.profile).into(imgProfile);
            } catch (Exception e) {
                imgProfile.setImageResource(R.drawable.profile);
            }

            // Only a stored value of exactly yes fills the date and checks rbYes; any other value
            // checks rbNo.
            if (preferencesUtils.getPreferenceString(getActivity(), PrefEntity.IS_LAST_DONATE).equals("yes")) {
                etLastDonateDate.setText(preferencesUtils.getPreferenceString(getActivity(), PrefEntity.LAST_DONATE_DATE));
                rbYes.setChecked(true);
            } else {
                rbNo.setChecked(true);
            }

            cityId = preferencesUtils.getPreferenceString(getActivity(), PrefEntity.CITY_ID);
            stateId = preferencesUtils.getPreferenceString(getActivity(), PrefEntity.STATE_ID);
            countryId = preferencesUtils.getPreferenceString(getActivity(), PrefEntity.COUNTRY_ID);

            // The identity and location fields are locked, so the user can change only age,
            // password, the donation answer and the picture; updateUser reads name, blood group
            // and phone from preferences, not from these fields.
            etName.setEnabled(false);
            etBloodGroup.setEnabled(false);
            etPhoneNo.setEnabled(false);
            etCode.setEnabled(false);
            etState.setEnabled(false);
            etCity.setEnabled(false);
            etCountry.setEnabled(false);
        }
    }

    /**
     * Opens the camera or gallery, or first asks for the missing permissions. For the camera path,
     * both CAMERA and WRITE_EXTERNAL_STORAGE must be granted before EasyImage.openCamera runs;
     * otherwise the denied names are requested with code 124, behind an OK/Cancel rationale dialog
     * when addPermissionToList returned false for any of them. For the gallery path,
     * READ_EXTERNAL_STORAGE is requested with code 123 if it is missing; if it is granted, the
     * gallery opens.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestForPermission(final int type) {
        switch (type) {
            case PERMISSION_OPEN_CAMERA:
                // The label list is rebuilt on each call so that the rationale names only this
                // request's permissions.
                permissionsNeeded.clear();
                if (!addPermissionToList(permissionsList, Manifest.permission.CAMERA)) {
                    permissionsNeeded.add("Camera");
                }

                if (!addPermissionToList(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Write External Storage");
                }

                int cameraPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                int storagePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCamera(this, 0);
                } else {
                    if (permissionsList.size() > 0) {
                        if (permissionsNeeded.size() > 0) {
                            // Joins the labels with commas: Camera and Write External Storage give
                            // "You need to grant access to Camera, Write External Storage".
                            String message = "You need to grant access to " + permissionsNeeded.get(0);
                            for (int i = 1; i < permissionsNeeded.size(); i++)
                                message = message + ", " + permissionsNeeded.get(i);
                            // The permissions are requested only when the user presses OK; Cancel
                            // has no listener and just closes the dialog.
                            showMessageOKCancel(message,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                        }
                                    }
                            );
                            return;
                        }
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        return;
                    }
                }

                break;

            case PERMISSION_EXTERNAL_STORAGE:
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                } else {
                    if (userProfileFragment != null) {
                        EasyImage.openGallery(userProfileFragment, 0);
                    }
                    break;
                }

        }
    }

    /**
     * Inserts bitmap into the MediaStore images collection under fileName and resolves the
     * returned content URI to a file path with FileUtils.getPath. Returns null when the insert
     * gives no URI or the URI has no resolvable path, and decodeUserImage stores that null into
     * imageFile.
     */
    @Nullable
    private File saveFile(Context context, Bitmap bitmap, String fileName) {
        File resultFile = null;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 95, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);

        if (!TextUtils.isEmpty(path)) {
            String path_name = FileUtils.getPath(context, Uri.parse(path));
            if (!TextUtils.isEmpty(path_name)) {
                resultFile = new File(path_name);
            }
        }
        return resultFile;
    }

    /**
     * Runs on the main thread after decoding. A null or empty imageFile, as left by a failed
     * decode or save, gets the error snackbar, whose Retry action runs updateUser.
     */
    private void setDecodedUserImage() {

        if (imageFile != null && imageFile.length() > 0) {
            Picasso.with(getActivity()).
                    load(imageFile).
                    fit().
                    centerCrop().
                    into(imgProfile);
        } else {
            showSnackBar(imgProfile, "something went wrong with image");
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a short snackbar
     * and focusing that field; it returns true only when every check passes.
     */
    public boolean checkValidation() {
        boolean isValid = false;
        if (etName.getText().toString().isEmpty()) {
            Snackbar.make(etLastDonateDate,"Name should not blank",Snackbar.LENGTH_SHORT).show();
            etName.requestFocus();
        } else if (etBloodGroup.getText().toString().isEmpty()) {
            Snackbar.make(etBloodGroup,"Blood group should not blank",Snackbar.LENGTH_SHORT).show();
            etBloodGroup.requestFocus();
        } else if (etCode.getText().toString().isEmpty()) {
            Snackbar.make(etPhoneNo,"Country code should not blank",Snackbar.LENGTH_SHORT).show();
            etCode.requestFocus();
        } else if (etPhoneNo.getText().toString().isEmpty()) {
            Snackbar.make(etPhoneNo,"Phone  number should not blank",Snackbar.LENGTH_SHORT).show();
            etPhoneNo.requestFocus();
        } else if (etPhoneNo.getText().toString().length() < 10) {
            Snackbar.make(etBloodGroup,"Please enter 10 digit phone number",Snackbar.LENGTH_SHORT).show();
            etPhoneNo.requestFocus();
        } else if (etPassword.getText().toString().trim().isEmpty()) {
            Snackbar.make(etBloodGroup,"Password should not blank",Snackbar.LENGTH_SHORT).show();
            etPassword.requestFocus();
        } else if (etPassword.getText().toString().trim().length() < 6 || etPassword.getText().toString().trim().length() > 16) {
            Snackbar.make(etBloodGroup,"please enter at least 6 to 16 latter password",Snackbar.LENGTH_SHORT).show();
            etPassword.requestFocus();
        } else if (etCountry.getText().toString().isEmpty()) {
            Snackbar.make(etCountry,"Country should not blank",Snackbar.LENGTH_SHORT).show();
            etCountry.requestFocus();
        } else if (etState.getText().toString().isEmpty()) {
            Snackbar.make(etState,"State should not blank",Snackbar.LENGTH_SHORT).show();
            etState.requestFocus();
        } else if (etCity.getText().toString().isEmpty()) {
            Snackbar.make(etCity,"City should not blank",Snackbar.LENGTH_SHORT).show();
            etCity.requestFocus();
        } else if (etAge.getText().toString().isEmpty()) {
            Snackbar.make(etAge,"Age should not blank",Snackbar.LENGTH_SHORT).show();
            etAge.requestFocus();
        } else if (Integer.parseInt(etAge.getText().toString().trim()) < 17) {
            Snackbar.make(etAge,"Age should be greater than or equal to 17",Snackbar.LENGTH_SHORT).show();
            etAge.requestFocus();
        } else if (rbYes.isChecked() && etLastDonateDate.getText().toString().isEmpty()) {
            Snackbar.make(etLastDonateDate,"Last donate date should not blank",Snackbar.LENGTH_SHORT).show();
            etLastDonateDate.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @OnClick(R.id.et_last_donate_date)
    public void et_last_donate_date_on_click() {
        showDatePicker();
    }

    @OnClick(R.id.img_profile)
    public void img_profile_onClick() {
        selectImageOption();
    }

    /**
     * Returning true consumes the touch on the main layout after hideKeyBord has run.
     */
    @OnTouch(R.id.ll_main)
    public boolean ll_main_on_touch() {
        hideKeyBord(llMain);
        return true;
    }

    /**
     * Passes every activity result to EasyImage, which reports a picked file, an error or a cancel
     * through the callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The callback's parameter hides the field, so the field is set explicitly;
                // UserImageTask reads the field.
                UserProfileFragment.this.imageFile = imageFile;
                // A missing or zero-length file is reported and never decoded.
                if (UserProfileFragment.this.imageFile.exists() && UserProfileFragment.this.imageFile.length() > 0) {
                    new UserImageTask().execute();
                } else {
                    showToast("Image is not exists or it is corrupted");
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                showToast("Something went wrong with image");
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

                // Remove the photo taken before the camera was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Fills every @Bind field and attaches the @OnClick, @OnTouch and @OnCheckedChanged
        // handlers before the view is returned.
        ButterKnife.bind(this, viewRoot);

        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EasyImage.clearConfiguration(getActivity());
    }

    @OnCheckedChanged(R.id.rb_yes)
    public void rb_yes_change_() {
        // Runs whenever rbYes changes state, so unchecking it hides the date field again.
        if (rbYes.isChecked()) {
            etLastDonateDate.setVisibility(View.VISIBLE);
        } else {
            etLastDonateDate.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the server's copy of the user back into preferences, which init reads on the next
     * visit. The password entry is removed instead of being stored, the ids keep the values init
     * loaded, and a null userDetails writes nothing.
     */
    public void saveToPreference(UpdateUsers userDetails) {
        if (userDetails != null) {
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.USER_ID, userDetails.getUserId());
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.CITY, userDetails.getCityName());
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.STATE, userDetails.getCityState());
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.COUNTRY, userDetails.getCityCountry());
            preferencesUtils.removePreference(getActivity(), PrefEntity.PASSWORD);
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.AGE, userDetails.getAge());
            // Keeps the first ten characters, the length of the yyyy-MM-dd text that
            // showDatePicker writes; a shorter value makes substring throw here.
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.LAST_DONATE_DATE, userDetails.getLastDonateDate().substring(0, 10));
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.IS_LAST_DONATE, userDetails.getDonateBefore());
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.USER_PROFILE, userDetails.getPhoto());
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.STATE_ID, stateId);
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.CITY_ID, cityId);
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.COUNTRY_ID, countryId);
            Log.e("phone",  "saveToPreference: " + userDetails.getPhone());
            // The decoded phone has the shape updateUser builds: country code, one space, then
            // number. The first part goes to COUNTRY_CODE and the second to PHONE_NO.
            String[] phone = CommonUtils.base64ToString(userDetails.getPhone()).split(" ");
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.COUNTRY_CODE, phone[0]);
            preferencesUtils.setPreferenceString(getActivity(), PrefEntity.PHONE_NO, phone[1]);
            Log.e("phone no",  "saveToPreference: " + userDetails.getPhone());
        }
    }

    /**
     * Shows the three-item picture dialog. Camera and gallery set keepImage to 1 and, on API 23
     * and up, go through requestForPermission; below API 23 they open EasyImage directly. Remove
     * restores the default drawable, clears imageFile and sets keepImage to 0, so the next
     * updateUser sends no photo and flag 0.
     */
    public void selectImageOption() {
        alertUserPic = new AlertDialog.Builder(getActivity());
        final CharSequence[] items = {"Take from Camera", "Choose from Gallery", "Remove profile picture"};

        alertUserPic.setTitle("Choose Picture");
        alertUserPic.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                switch (item) {
                    case 0:
                        keepImage = 1;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            requestForPermission(PERMISSION_OPEN_CAMERA);
                        } else {
                            if (userProfileFragment != null) {
                                EasyImage.openCamera(userProfileFragment, 0);
                            }
                        }
                        break;
                    case 1:
                        keepImage = 1;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            requestForPermission(PERMISSION_EXTERNAL_STORAGE);
                        } else {
                            if (userProfileFragment != null) {
                                EasyImage.openGallery(userProfileFragment, 0);
                            }
                            break;
                        }
                        break;
                    case 2:
                        keepImage = 0;
                        imgProfile.setImageResource(R.drawable.profile);
                        imageFile = null;
                        break;
                }
            }
        });

        alertUserPic.show();
    }

    /**
     * Opens a date picker for the last donation, limited by the entered age. The earliest date is
     * January 1 of the year the user turned 17, counted back from the current year, and the latest
     * is today at 23:00. Without an age of at least 17, it shows a message and no picker.
     */
    public void showDatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1; the text is year, then two-digit month,
                // then two-digit day, joined by hyphens.
                etLastDonateDate.setText(String.format(Locale.getDefault(), "%4d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, year, month, day);

        if (etAge.getText().toString().equals("")) {
            showSnackBar(etAge, "Please insert age");
        } else if (Integer.parseInt(etAge.getText().toString()) < 17) {
            Snackbar.make(etAge, "Please enter age > 17", Snackbar.LENGTH_SHORT).show();
            etAge.requestFocus();
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                sdf.setLenient(false);
                // Moves c back by age minus 17 years: age 20 moves it back three years, and age 17
                // leaves the current year.
                c.add(Calendar.YEAR, -(Integer.parseInt(etAge.getText().toString()) - 17));
                // Parsing just the year number with pattern yyyy gives midnight on January 1 of
                // that year, so that whole year can be picked.
                long min_date = sdf.parse(String.valueOf(c.get(Calendar.YEAR))).getTime();
                dpd.getDatePicker().setMinDate(min_date);

                // c is reset to now because the add above changed its year.
                c.setTimeInMillis(System.currentTimeMillis());
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                dpd.getDatePicker().setMaxDate(c.getTimeInMillis());

                dpd.setTitle("");
                dpd.show();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a long snackbar on view with recoloured text and a Retry action. Retry runs updateUser
     * when online; otherwise it shows this snackbar again with a no-connection message.
     */
    public void showSnackBar(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnectingToInternet(getActivity())) {
                    updateUser();
                } else {
                    showSnackBar(etLastDonateDate, "No internet connection!");
                }
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.snack_bar_msg));
        View snack_view = snackbar.getView();
        // Looks up the snackbar's own TextView by the design library's snackbar_text id to
        // recolour it.
        TextView tv = snack_view.findViewById(R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(R.color.retry));
        snackbar.show();
    }

    /**
     * Validates the form, then uploads the profile as a multipart edit_profile request. Age,
     * password and the donation date and answer come from the form; user id, name, blood group and
     * phone come from preferences. cityId comes from init, and keepImage goes as flag. The photo
     * part is added only when imageFile is set.
     */
    public void updateUser() {
        final String donateBefore = rbYes.isChecked() ? "Yes" : "No";

        if (checkValidation()) {
            if (isConnectingToInternet(getActivity())) {
                showProgressDialog();
                // Joined with one space, the shape that saveToPreference splits after decoding the
                // server's phone.
                String phoneNo = preferencesUtils.getPreferenceString(getActivity(), PrefEntity.COUNTRY_CODE) + " " + preferencesUtils.getPreferenceString(getActivity(), PrefEntity.PHONE_NO);

                RequestBody service_type = RequestBody.create(okhttp3.MediaType.parse("text/plain"), "edit_profile");
                RequestBody user_id = RequestBody.create(okhttp3.MediaType.parse("text/plain"), preferencesUtils.getPreferenceString(getActivity(), PrefEntity.USER_ID));
                RequestBody age = RequestBody.create(okhttp3.MediaType.parse("text/plain"), etAge.getText().toString());
                RequestBody phone = RequestBody.create(okhttp3.MediaType.parse("text/plain"), phoneNo);
                RequestBody password = RequestBody.create(okhttp3.MediaType.parse("text/plain"), etPassword.getText().toString());
                RequestBody city_id = RequestBody.create(okhttp3.MediaType.parse("text/plain"), cityId);
                RequestBody date = RequestBody.create(okhttp3.MediaType.parse("text/plain"), etLastDonateDate.getText().toString());
                RequestBody name = RequestBody.create(okhttp3.MediaType.parse("text/plain"), preferencesUtils.getPreferenceString(getActivity(), PrefEntity.NAME));
                RequestBody donate_before = RequestBody.create(okhttp3.MediaType.parse("text/plain"), donateBefore);
                RequestBody blood_group = RequestBody.create(okhttp3.MediaType.parse("text/plain"), preferencesUtils.getPreferenceString(getActivity(), PrefEntity.BLOOD_GROUP));
                RequestBody flag = RequestBody.create(okhttp3.MediaType.parse("text/plain"), String.valueOf(keepImage));

                blessBloodWebservice = RestClient.getBlessBloodWebservice();
                MultipartBody.Part photo;
                // Without a picture, the service call gets null for the photo part.
                if (imageFile != null) {
                    requestFile = RequestBody.create(okhttp3.MediaType.parse("image/*"), imageFile);
                    photo = MultipartBody.Part.createFormData("photo", imageFile.getName(), requestFile);
                    updateUserCall = blessBloodWebservice.updateUserCall(service_type, user_id, age, phone, password, city_id, date, name, donate_before, blood_group, flag, photo);

                } else {
                    updateUserCall = blessBloodWebservice.updateUserCall(service_type, user_id, age, phone, password, city_id, date, name, donate_before, blood_group, flag, null);
                }
                updateUserCall.enqueue(new Callback<UpdateUserModel>() {
                    @Override
                    public void onResponse(Call<UpdateUserModel> call, Response<UpdateUserModel> response) {

                        // Both callbacks dismiss the progress dialog shown before enqueue.
                        dismissProgressDialog();
                        // A non-2xx response shows its HTTP reason phrase; a body with status 0
                        // shows the server's message and changes nothing.
                        if (!response.isSuccessful()) {
                            showToast(response.message());
                        } else if (response.body().getStatus() == 0) {
                            showToast(response.body().getMessage());
                        } else if (getActivity() != null) {
                            // Skipped once the user has left the screen, as the fragment is then
                            // detached and its views are gone.
                            UpdateUserModel body = response.body();
                            saveToPreference(body.getResponse().getUpdateUsers());
                            showToast("Updated Successfully");
                            ((MainActivity) getActivity()).updateUserDetails();
                            ((MainActivity) getActivity()).replaceHomeFragment();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateUserModel> call, Throwable t) {
                        dismissProgressDialog();
                        if (getActivity() != null) {
                            // A network failure reuses the Retry snackbar so the user can send
                            // again.
                            showSnackBar(etLastDonateDate, "Something went wrong.");
                        }
                    }
                });

            } else {
                showToast("No internet connection!");
            }
        }
    }

    /**
     * Shows the progress dialog and decodes and re-saves imageFile on a background thread. Then,
     * on the main thread, it dismisses the dialog and displays the result; AsyncTask runs these
     * three steps in that order.
     */
    public class UserImageTask extends AsyncTask<Void, Void, Void> {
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

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();

        }
    }
}
