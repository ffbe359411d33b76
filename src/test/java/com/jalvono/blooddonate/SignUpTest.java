/*
 * Drives the sign-up screen of UserProfileActivity against the served backend: the full successful
 * path, the order of local input checks, a missing country list, the country code picker result
 * and an already registered phone. Most tests open the screen through openSignUp and fill it with
 * fillSignUp. refusal clicks a view and returns the snackbar text it raised, which is how the
 * local checks report errors.
 */
package com.jalvono.blooddonate;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalvono.blooddonate.ui.CountryCodePickerActivity;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.ui.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestBase {

    /**
     * The generic findViewById infers Spinner from the return type.
     */
    private static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void signUpRegistersLogsInAndOpensMain() {
        UserProfileActivity signUp = openSignUp();
        // After loading, the defaults are India with +91 and Gujarat as the state.
        assertEquals("India", spinner(signUp, R.id.et_country).getSelectedItem());
        assertEquals("+91", text(signUp, R.id.edt_country_code));
        assertEquals("Gujarat", spinner(signUp, R.id.et_state).getSelectedItem());
        // (the one-argument setSelection would also call the listener at once, which a device does not)
        spinner(signUp, R.id.et_state).setSelection(1, false);
        // Choosing state index 1 reloads the city list; the wait ends when its first city is
        // Mumbai, and index 1, Pune, is then chosen.
        idleUntil("the cities", () -> "Mumbai".equals(spinner(signUp, R.id.et_city).getItemAtPosition(0)));
        spinner(signUp, R.id.et_city).setSelection(1, false);
        idle(100);

        click(signUp.findViewById(R.id.et_blood_group));
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.lst_blood_group);
        // The row view comes from the adapter because the dialog's list may not be laid out; index
        // 2 is B+ ve, and picking it closes the dialog.
        groups.performItemClick(groups.getAdapter().getView(2, null, groups), 2, 2);
        assertEquals("B+ ve", text(signUp, R.id.et_blood_group));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(signUp, R.id.et_name, "Ravi Shah");
        type(signUp, R.id.et_phone_no, "9123456780");
        type(signUp, R.id.et_password, "secret1");
        type(signUp, R.id.et_age, "30");
        // Answering yes reveals the last donate date field.
        click(signUp.findViewById(R.id.rb_yes));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.et_last_donate_date).getVisibility());
        click(signUp.findViewById(R.id.et_last_donate_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar min = Calendar.getInstance();
        // clear() zeroes the time fields, so the expected minimum is exactly midnight on 1
        // January, 13 years before the current year, in the default time zone.
        min.clear();
        min.set(Calendar.getInstance().get(Calendar.YEAR) - 13, Calendar.JANUARY, 1);
        assertEquals(min.getTimeInMillis(), picker.getDatePicker().getMinDate());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // Picking 5 March of last year shows as year-03-05, with month and day padded to two
        // digits.
        picker.updateDate(year, Calendar.MARCH, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(year + "-03-05", text(signUp, R.id.et_last_donate_date));

        click(signUp.findViewById(R.id.img_done));
        // The support AlertDialog confirmation marks a finished sign-up; the session and profile
        // are already stored by then.
        idleUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(prefs.isLoggedIn(app));
        assertEquals("B+ ve", prefs.getPreferenceString(app, "bloodGroup"));
        assertEquals("9123456780", prefs.getPreferenceString(app, "phoneNo"));
        assertEquals("Pune", prefs.getPreferenceString(app, "city"));
        // The ids follow the choices made: country 1 for India, state 102 for the second state and
        // city 1005 for Pune.
        assertEquals("1", prefs.getPreferenceString(app, "countryId"));
        assertEquals("102", prefs.getPreferenceString(app, "stateId"));
        assertEquals("1005", prefs.getPreferenceString(app, "cityId"));
        assertEquals(year + "-03-05", prefs.getPreferenceString(app, "lastDonateDate"));
        // The password is not kept in preferences.
        assertNull(prefs.getPreferenceString(app, "password"));

        Dialog confirm = ShadowDialog.getLatestDialog();
        // OK closes the confirmation, finishes sign-up and starts MainActivity.
        click(confirm.findViewById(R.id.tv_ok));
        assertFalse(confirm.isShowing());
        assertTrue(signUp.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The snackbar holds the text of the latest refusal.
     */
    private String refusal(UserProfileActivity signUp, int clicked) {
        click(signUp.findViewById(clicked));
        return snackbarText(signUp);
    }

    @Test
    public void checksStopBadInputBeforeTheServer() {
        UserProfileActivity signUp = openSignUp();
        // Each step fixes the previous complaint, so the order shows which check runs first: blank
        // name, leading space, spaces in the password, phone length, password length, age, then
        // last donate date.
        assertEquals("Name should not be blank", refusal(signUp, R.id.img_done));
        type(signUp, R.id.et_name, " Ravi");
        assertEquals("Name should not be start with space.", refusal(signUp, R.id.img_done));
        type(signUp, R.id.et_name, "Ravi");
        type(signUp, R.id.et_password, "sec ret1");
        assertEquals("Password should be without space", refusal(signUp, R.id.img_done));
        type(signUp, R.id.et_password, "abc");
        // The blood group is typed straight into its field, so its check passes without the
        // dialog.
        type(signUp, R.id.et_blood_group, "O+ ve");
        type(signUp, R.id.et_phone_no, "98765");
        assertEquals("Please enter 10 digit phone number", refusal(signUp, R.id.img_done));
        type(signUp, R.id.et_phone_no, "9123456780");
        // "abc" has 3 characters, below the 6 to 16 allowed, and is caught only once the phone
        // passes.
        assertEquals("please enter at least 6 to 16 character password", refusal(signUp, R.id.img_done));
        type(signUp, R.id.et_password, "secret1");
        assertEquals("Age should not be blank", refusal(signUp, R.id.img_done));
        click(signUp.findViewById(R.id.rb_yes));
        // With age blank, tapping the date field refuses instead of opening the picker.
        assertEquals("Please insert age", refusal(signUp, R.id.et_last_donate_date));
        type(signUp, R.id.et_age, "16");
        // Age 16 is refused by both done and the date field, and no date picker opens.
        assertEquals("Age should be greater than or equal to 17", refusal(signUp, R.id.img_done));
        assertEquals("Age should be greater than or equal to 17", refusal(signUp, R.id.et_last_donate_date));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        type(signUp, R.id.et_age, "30");
        assertEquals("Last donate date should not be blank", refusal(signUp, R.id.img_done));
        assertFalse(prefs.isLoggedIn(app));
    }

    @Test
    public void withoutTheCountryListDoneAsksForTheCountry() throws Exception {
        // Every request is answered by a handler that returns null, which the screen reports as
        // Internal Server Error, so no country list loads.
        serve(body -> null);
        UserProfileActivity signUp = track(Robolectric.buildActivity(UserProfileActivity.class).setup());
        idleUntil("the error", () -> "Internal Server Error".equals(snackbarText(signUp)));
        fillSignUp(signUp, "9123456780");
        // With no countries loaded, done stops at the country check even though everything else is
        // filled.
        assertEquals("Country should not be blank", refusal(signUp, R.id.img_done));
    }

    @Test
    public void countryCodePickerResultSetsCodeAndCountry() {
        UserProfileActivity signUp = openSignUp();
        click(signUp.findViewById(R.id.edt_country_code));
        ShadowActivity.IntentForResult started = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(CountryCodePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker returns the country name, the code without a plus and the country id as
        // extras.
        shadowOf(signUp).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "United Kingdom").putExtra("code", "44").putExtra("countryId", "3"));
        // The code is shown with a plus, the country spinner follows the result, and the city list
        // reloads until London is selected.
        assertEquals("+44", text(signUp, R.id.edt_country_code));
        assertEquals("United Kingdom", spinner(signUp, R.id.et_country).getSelectedItem());
        idleUntil("the cities of England", () -> "London".equals(spinner(signUp, R.id.et_city).getSelectedItem()));

        fillSignUp(signUp, "7700900123");
        click(signUp.findViewById(R.id.img_done));
        idleUntil("the sign-up", () -> prefs.isLoggedIn(app));
        // The saved country code keeps the plus; country id and city come from the picker result.
        assertEquals("+44", prefs.getPreferenceString(app, "countryCode"));
        assertEquals("3", prefs.getPreferenceString(app, "countryId"));
        assertEquals("London", prefs.getPreferenceString(app, "city"));
    }

    @Test
    public void registeredPhoneShowsTheServersRefusal() throws Exception {
        // An existing user already holds the phone that the form then uses.
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        UserProfileActivity signUp = openSignUp();
        fillSignUp(signUp, "9876543210");
        click(signUp.findViewById(R.id.img_done));
        // The server's refusal shows as a toast, and the screen stays open without a session.
        idleUntil("the refusal", () -> "Phone number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.isLoggedIn(app));
        assertFalse(signUp.isFinishing());
    }
}
