/*
 * Tests the login screen. tryLogin opens LoginActivity, fills in phone and password, taps login
 * and returns the activity for checks. The tests cover a successful login that fills preferences
 * and starts MainActivity, a server error, a login whose place lookups fail, input rejected before
 * any request, and a wrong password.
 */
package com.jalvono.blooddonate;

import android.widget.TextView;

import com.jalvono.blooddonate.models.adduser.AddUser;
import com.jalvono.blooddonate.ui.LoginActivity;
import com.jalvono.blooddonate.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProgressDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private LoginActivity tryLogin(String phone, String password) {
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup());
        type(login, R.id.et_phone_no, phone);
        type(login, R.id.et_password, password);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void loginStoresTheUserAndOpensMain() throws Exception {
        AddUser user = addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "Yes", "2026-01-05");
        LoginActivity login = tryLogin("9876543210", "secret1");

        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        idleUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.isLoggedIn(app));
        assertEquals(user.getUserId(), prefs.getPreferenceString(app, "userId"));
        assertEquals("Asha Patel", prefs.getPreferenceString(app, "userName"));
        // The stored phone is split: +91 is kept as countryCode and the ten digits as phoneNo.
        assertEquals("+91", prefs.getPreferenceString(app, "countryCode"));
        assertEquals("9876543210", prefs.getPreferenceString(app, "phoneNo"));
        assertEquals("2026-01-05", prefs.getPreferenceString(app, "lastDonateDate"));
        assertEquals("Pune", prefs.getPreferenceString(app, "city"));
        // cityId is awaited before the three ids are checked, since it may be stored later than
        // the values above.
        idleUntil("the city id", () -> prefs.getPreferenceString(app, "cityId") != null);
        assertEquals("1", prefs.getPreferenceString(app, "countryId"));
        assertEquals("102", prefs.getPreferenceString(app, "stateId"));
        assertEquals("1005", prefs.getPreferenceString(app, "cityId"));
        // The password must never be kept in preferences.
        assertNull(prefs.getPreferenceString(app, "password"));
    }

    @Test
    public void serverErrorOnLoginIsShownAndTheDialogClosed() throws Exception {
        // A handler that returns null for every request must surface as an Internal Server Error
        // snackbar, with the progress dialog dismissed and no login stored.
        serve(body -> null);
        LoginActivity login = tryLogin("9876543210", "secret1");
        idleUntil("the error", () -> "Internal Server Error".equals(snackbarText(login)));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertFalse(prefs.isLoggedIn(app));
    }

    @Test
    public void loginStillOpensMainWhenThePlacesCannotBeRead() throws Exception {
        // The phone in the canned reply is given as Base64 of the full number, including the
        // country code and the space.
        String phone = Base64.getEncoder().encodeToString("+91 9876543210".getBytes(StandardCharsets.UTF_8));
        // Only the login request gets an answer, while every other request, including the place
        // lookups, gets null.
        serve(body -> body.contains("cmd=login") ? "{\"status\":1,\"response\":{\"user\":{\"user_id\":\"1\",\"name\":\"Asha Patel\","
                + "\"phone\":\"" + phone + "\",\"last_donate_date\":\"0000-00-00 00:00:00\",\"country_name\":\"India\"}}}" : null);
        LoginActivity login = tryLogin("9876543210", "secret1");
        idleUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The half-second idle lets the failing lookups finish, so the null countryId shows that
        // they stored nothing.
        idle(500);
        assertEquals("Asha Patel", prefs.getPreferenceString(app, "userName"));
        assertNull(prefs.getPreferenceString(app, "countryId"));
    }

    @Test
    public void badInputStopsBeforeTheServer() {
        // Each bad input gets a fresh activity, and the snackbar is read at once because these
        // checks happen before any request.
        assertEquals("Phone number should not blank.", snackbarText(tryLogin("", "secret1")));
        assertEquals("Please enter 10 digit phone number", snackbarText(tryLogin("98765", "secret1")));
        assertEquals("Password should not blank", snackbarText(tryLogin("9876543210", "")));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndClearsTheField() throws Exception {
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        LoginActivity login = tryLogin("9876543210", "wrong12");
        idleUntil("the refusal", () -> "Wrong phone number or password".equals(snackbarText(login)));
        // A refused login must clear only the password field, start no screen and store no login.
        assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs.isLoggedIn(app));
    }
}
