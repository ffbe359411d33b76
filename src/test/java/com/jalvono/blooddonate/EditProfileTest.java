/*
 * Tests editing the logged-in user's own profile inside MainActivity. openProfile adds and logs in
 * a user, opens the main screen and taps the drawer header, which should put a UserProfileFragment
 * in fl_main. texts and stored join view texts or stored preferences, each followed by a bar, so a
 * whole set can be compared in one assertion. The tests cover a successful save that returns to
 * the home fragment, the validation messages in order, and an update whose reply arrives after the
 * activity is destroyed.
 */
package com.jalvono.blooddonate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvono.blooddonate.fragments.HomeFragment;
import com.jalvono.blooddonate.fragments.UserProfileFragment;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditProfileTest extends AppTestBase {

    /**
     * These fields are expected to be shown but disabled, since they cannot be edited on this
     * screen.
     */
    private static final int[] LOCKED = {R.id.et_name, R.id.et_blood_group, R.id.et_code, R.id.et_phone_no,
            R.id.et_country, R.id.et_state, R.id.et_city};

    /**
     * Each value is followed by a bar, so tv_label alone reads "User Profile|", and an empty view
     * still adds its separator.
     */
    private static String texts(MainActivity main, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(((TextView) main.findViewById(id)).getText()).append('|');
        }
        return all.toString();
    }

    /**
     * A missing key appends the text null, which lets a test assert that a key such as password
     * was never stored.
     */
    private String stored(String... keys) {
        StringBuilder all = new StringBuilder();
        for (String key : keys) {
            all.append(prefs.getPreferenceString(app, key)).append('|');
        }
        return all.toString();
    }

    /**
     * Held so a test can destroy the activity while an update request is still in flight.
     */
    private ActivityController<MainActivity> controller;

    /** Logs in and opens the own profile from the drawer header. */
    private MainActivity openProfile() throws Exception {
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "Yes", "2026-01-05");
        logIn("9876543210");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = track(controller);
        // The idles after setup and after the header click let queued main-thread work, such as
        // the fragment switch, run before views are inspected.
        idle(100);
        click(main.findViewById(R.id.ll_nav_header));
        idle(100);
        return main;
    }

    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    @Test
    public void headerOpensTheFilledProfileAndDoneSavesIt() throws Exception {
        MainActivity main = openProfile();
        assertTrue(shown(main) instanceof UserProfileFragment);
        assertEquals("User Profile|", texts(main, R.id.tv_label));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_done).getVisibility());
        assertEquals("Asha Patel|A+ ve|+91|9876543210|India|Maharashtra|Pune|", texts(main, LOCKED));
        for (int id : LOCKED) {
            assertFalse(main.findViewById(id).isEnabled());
        }
        assertEquals("30|2026-01-05|", texts(main, R.id.et_age, R.id.et_last_donate_date));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_yes)).isChecked());

        type(main, R.id.et_age, "31");
        type(main, R.id.et_password, "secret2");
        click(main.findViewById(R.id.img_done));
        // The stored age only changes once the update reply is handled, so it signals that the
        // save finished. The extra idle then lets the toast and the fragment switch follow.
        idleUntil("the saved profile", () -> "31".equals(prefs.getPreferenceString(app, "age")));
        idle(100);
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        // The password stays null in preferences even after it was typed and saved, and
        // isLastDonate is stored in lower case as yes.
        assertEquals("null|2026-01-05|yes|+91|9876543210|Pune|Maharashtra|India|1005|102|1|", stored("password",
                "lastDonateDate", "isLastDonate", "countryCode", "phoneNo", "city", "state", "country", "cityId", "stateId", "countryId"));
        assertEquals("Asha Patel|Blood Donors|", texts(main, R.id.tv_header_user_name, R.id.tv_label));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.img_done).getVisibility());
    }

    @Test
    public void doneRefusesAnEmptyPasswordAnAgeUnder17OrAShortPassword() throws Exception {
        MainActivity main = openProfile();
        // The password field starts empty, so the first tap on Done must fail on the blank
        // password.
        assertEquals("", text(main, R.id.et_password));
        click(main.findViewById(R.id.img_done));
        assertEquals("Password should not blank", snackbarText(main));
        type(main, R.id.et_password, "secret1");
        type(main, R.id.et_age, "16");
        click(main.findViewById(R.id.img_done));
        assertEquals("Age should be greater than or equal to 17", snackbarText(main));
        type(main, R.id.et_age, "31");
        type(main, R.id.et_password, "abc");
        click(main.findViewById(R.id.img_done));
        // Unlike the two checks before it, this message is waited for, so it need not appear at
        // the moment of the click.
        idleUntil("the password refusal", () -> "please enter at least 6 to 16 latter password".equals(snackbarText(main)));
        assertTrue(shown(main) instanceof UserProfileFragment);
    }

    @Test
    public void anUpdateAnsweredAfterTheScreenIsGoneIsIgnored() throws Exception {
        MainActivity main = openProfile();
        type(main, R.id.et_age, "31");
        type(main, R.id.et_password, "secret1");
        // The click goes straight to performClick and the activity is destroyed right after, so
        // the reply comes back to a destroyed screen.
        main.findViewById(R.id.img_done).performClick();
        controller.pause().stop().destroy();
        // Logging in through the web service with the new password confirms that the update
        // reached the server before the test goes on.
        idleUntil("the update on the server", () -> {
            try {
                return "31".equals(RestClient.getBlessBloodWebservice().login("login", "9876543210", "secret1")
                        .execute().body().getLoginResponse().getLoginUser().getAge());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // Twenty rounds of short sleeps and looper idles give the late reply time to be delivered.
        // The test passes as long as handling it on the destroyed activity throws nothing.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle(25);
        }
    }
}
