/*
 * Exercises PreferencesUtils directly against the application's shared preferences: login state,
 * typed values, list storage, looking up a key by its value, and clearing the keys named in a
 * stored list. Logging out and checkLogin both start LoginActivity from the application, which
 * assertLoginStarted reads back as the next started activity.
 */
package com.jalvono.blooddonate;

import android.content.Intent;

import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.ui.LoginActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreferencesUtilsTest extends AppTestBase {

    private void assertLoginStarted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks that both NEW_TASK and CLEAR_TOP are set while allowing any other flags;
        // starting from the application context needs NEW_TASK.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, started.getFlags() & flags);
    }

    @Test
    public void loginKeepsOlderEntriesAndLogoutClearsAllAndOpensLogin() {
        assertFalse(prefs.isLoggedIn(app));
        prefs.setPreferenceString(app, "userName", "Asha Patel");
        // The name was stored before login, and login keeps it; only logout removes it.
        prefs.login(app, "+91 9876543210");
        assertTrue(prefs.isLoggedIn(app));
        assertEquals("+91 9876543210", prefs.getUserDetails(app));
        assertEquals("Asha Patel", prefs.getPreferenceString(app, "userName"));

        prefs.loggOut(app);
        assertFalse(prefs.isLoggedIn(app));
        assertNull(prefs.getUserDetails(app));
        assertNull(prefs.getPreferenceString(app, "userName"));
        assertLoginStarted();
    }

    @Test
    public void checkLoginRedirectsOnlyWhenLoggedOut() {
        prefs.login(app, "+91 9876543210");
        // While logged in, checkLogin starts nothing, so the next started activity is null.
        prefs.checkLogin(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Removing every preference also ends the session, so the next check redirects.
        prefs.removeAllPreference(app);
        prefs.checkLogin(app);
        assertLoginStarted();
    }

    /**
     * Joins the four typed reads with spaces, so missing keys give "false 0 0 null".
     */
    private String typed() {
        return prefs.getPreferenceBoolean(app, "flag") + " " + prefs.getPreferenceInt(app, "count") + " "
                + prefs.getPreferenceLong(app, "stamp") + " " + prefs.getPreferenceString(app, "name");
    }

    @Test
    public void typedValuesReadBackAndMissingOnesReadAsDefaults() {
        assertEquals("false 0 0 null", typed());
        prefs.setPreferenceBoolean(app, "flag", true);
        prefs.setPreferenceInt(app, "count", 7);
        // 1L << 40 is 1099511627776, above the int range, so reading it back shows the long path
        // keeps the full value.
        prefs.setPreference_long(app, "stamp", 1L << 40);
        prefs.setPreferenceString(app, "name", "Asha");
        assertEquals("true 7 1099511627776 Asha", typed());
        prefs.setPreferenceFloat(app, "ratio", 1.5f);
        // The float is read straight from the underlying SharedPreferences, compared with a delta
        // of 0.
        assertEquals(1.5f, PreferencesUtils.getSharedPreferences(app).getFloat("ratio", 0), 0);
        prefs.removePreference(app, "name");
        assertNull(prefs.getPreferenceString(app, "name"));
    }

    @Test
    public void arraysStoreTheirSizeAndItems() {
        assertEquals(Collections.emptyList(), prefs.getPreferenceArray(app, "cities"));
        // A list is stored as its size plus one entry per index, so the second item of cities
        // lives under cities_1.
        assertTrue(prefs.setPreferenceArray(app, "cities", new ArrayList<>(Arrays.asList("Pune", "Surat", "Mumbai"))));
        assertEquals(Arrays.asList("Pune", "Surat", "Mumbai"), prefs.getPreferenceArray(app, "cities"));
        // Writing a shorter list updates the stored size, so only two items read back.
        prefs.setPreferenceArray(app, "cities", new ArrayList<>(Arrays.asList("Nagpur", "Goa")));
        assertEquals(Arrays.asList("Nagpur", "Goa"), prefs.getPreferenceArray(app, "cities"));
        // Removing one item's key leaves the size untouched, so that slot reads as null instead of
        // shrinking the list.
        prefs.removePreference(app, "cities_1");
        assertEquals(Arrays.asList("Nagpur", null), prefs.getPreferenceArray(app, "cities"));
    }

    @Test
    public void keyLookupByValueAndClearingAnArrayOfKeys() {
        prefs.setPreferenceString(app, "city", "Pune");
        prefs.setPreferenceString(app, "state", "Maharashtra");
        // Lookup returns the key whose string value equals the argument, and null when no key
        // holds it.
        assertEquals("city", prefs.findPrefrenceKey(app, "Pune"));
        assertNull(prefs.findPrefrenceKey(app, "Goa"));

        prefs.setPreferenceString(app, "cityId", "1005");
        prefs.setPreferenceArray(app, "placeKeys", new ArrayList<>(Arrays.asList("city", "cityId")));
        // clearPreferenceArray removes the keys the list names but keeps the list itself and
        // unrelated keys such as state.
        prefs.clearPreferenceArray(app, "placeKeys");
        assertNull(prefs.getPreferenceString(app, "city"));
        assertNull(prefs.getPreferenceString(app, "cityId"));
        assertEquals("Maharashtra", prefs.getPreferenceString(app, "state"));
        assertEquals(Arrays.asList("city", "cityId"), prefs.getPreferenceArray(app, "placeKeys"));
    }
}
