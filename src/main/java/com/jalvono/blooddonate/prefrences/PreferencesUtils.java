/*
 * Wraps one private SharedPreferences file named "UserDetail" with typed getters and setters, a
 * login session and a scheme for storing string lists under numbered keys. Every method opens that
 * file through the static getSharedPreferences, so all instances share the same data. login sets
 * IS_LOGIN and stores the phone number, isLoggedIn and checkLogin read that flag, and loggOut
 * clears the whole file, including every other stored value, before opening LoginActivity.
 * setPreferenceArray writes a list as key_name+"_size" plus key_name+"_0" to "_n-1", and
 * getPreferenceArray reads back that same layout.
 */
package com.jalvono.blooddonate.prefrences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvono.blooddonate.ui.LoginActivity;

import java.util.ArrayList;
import java.util.Map;

public class PreferencesUtils {


    /**
     * Static so callers need no instance; MODE_PRIVATE limits the file to this app, and repeated
     * calls return the same store.
     */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
    }

    /**
     * Does nothing while IS_LOGIN is true; NEW_TASK also lets the redirect start from a context
     * that is not an Activity.
     */
    public void checkLogin(Context context) {
        // Check login status
        if (!this.isLoggedIn(context)) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(context, LoginActivity.class);
            // Closing all the Activities from stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            context.startActivity(i);
        }

    }

    public void clearPreferenceArray(Context context, String key_name) {
        SharedPreferences settings = getSharedPreferences(context);

        // Removes the entries whose keys the items of the stored array name. It does not remove
        // the array's own "_size" and "_i" entries.
        if (getPreferenceArray(context, key_name) != null && getPreferenceArray(context, key_name).size() > 0) {

            // The size check skips the loop when key_name+"_size" is missing or 0, and each
            // removal opens and applies its own editor. For example, if "ids" holds ["a","b"], the
            // entries keyed "a" and "b" go.
            for (String p_key : getPreferenceArray(context, key_name)
                    ) {
                if (settings.contains(p_key)) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.remove(p_key);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Returns the first key whose stored value equals the argument, or null if none matches. Only
     * String values can match, and with duplicate values the winner depends on the map's
     * unspecified order; a null argument throws NullPointerException.
     */
    public String findPrefrenceKey(Context context, String string) {
        String key = null;
        Map<String, ?> prefsMap = getSharedPreferences(context).getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            if (string.equals(entry.getValue())) {
                key = entry.getKey();
                return key;
            }
        }
        return key;
    }

    /**
     * Concatenates every entry as "\tkey = value\t"; for example, {a=1} gives "\ta = 1\t", and an
     * empty store gives "". On an exception the stack trace is printed and the text built so far
     * is returned.
     */
    public String getAllPreference(Context context) {
        String allPref = "";
        Map<String, ?> prefsMap = getSharedPreferences(context).getAll();
        try {
            for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                allPref += "\t" + entry.getKey() + " = " + entry.getValue() + "\t";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allPref;
    }


    /**
     * A missing "_size" reads as 0, giving an empty list, never null. Slots missing below the size
     * come back as null; for example, size 2 with only "_0"="x" stored gives ["x", null].
     */
    public ArrayList<String> getPreferenceArray(Context context, String key_name) {
        SharedPreferences prefs = getSharedPreferences(context);
        int preference_list_size = prefs.getInt(key_name + "_size", 0);
        ArrayList<String> preference_array = new ArrayList<>(preference_list_size);
        for (int i = 0; i < preference_list_size; i++) {
            preference_array.add(prefs.getString(key_name + "_" + i, null));
        }
        return preference_array;
    }

    /**
     * These getters return false, 0, 0L or null for an absent key; a key stored under another type
     * makes SharedPreferences throw ClassCastException.
     */
    public boolean getPreferenceBoolean(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getBoolean(key, false);
    }

    public int getPreferenceInt(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getInt(key, 0);
    }

    public long getPreferenceLong(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getLong(key, 0);
    }

    public String getPreferenceString(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getString(key, null);
    }

    /**
     * Returns only the phone number that login stored, or null when nothing has been stored since
     * the last clear.
     */
    public String getUserDetails(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);

        // phone number
        String phoneNo = prefs.getString(PrefEntity.KEY_PHONE_NO, null);

        return phoneNo;
    }

    public boolean isLoggedIn(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getBoolean(PrefEntity.IS_LOGIN, false);
    }

    /**
     * Clear session details
     */
    public void loggOut(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        // Clearing all data from Shared Preferences
        editor.clear();
        // apply writes to disk in the background, but the in-memory store is emptied at once, so
        // isLoggedIn already returns false when LoginActivity starts.
        editor.apply();

        // After logout redirect user to Login Activity
        Intent i = new Intent(context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // Staring Login Activity
        context.startActivity(i);

    }


    /**
     * commit writes synchronously, so the flag and the number are on disk when this returns,
     * unlike the apply-based setters.
     */
    public void login(Context context, String phoneNo) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        editor.putBoolean(PrefEntity.IS_LOGIN, true);
        editor.putString(PrefEntity.KEY_PHONE_NO, phoneNo);

        // commit changes
        editor.commit();
    }

    /**
     * Same wipe as loggOut, but without the redirect to LoginActivity.
     */
    public void removeAllPreference(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }

    public void removePreference(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * For example, "ids" with ["7","9"] writes ids_size=2, ids_0="7" and ids_1="9". Shrinking a
     * list leaves the higher slots stored, but readers stop at the new size. Returns commit's
     * success flag, and a null list throws.
     */
    public boolean setPreferenceArray(Context context, String key_name, ArrayList<String> preferenceName) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key_name + "_size", preferenceName.size());

        for (int i = 0; i < preferenceName.size(); i++) {
            editor.putString(key_name + "_" + i, preferenceName.get(i));
        }

        return editor.commit();
    }


    /**
     * apply updates memory immediately and persists asynchronously; a later get in this process
     * sees the new value.
     */
    public void setPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setPreferenceFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        editor.putFloat(key, value);
        editor.apply();
    }


    public void setPreferenceInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        editor.putInt(key, value);
        editor.apply();
    }

    public void setPreferenceString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        editor.putString(key, value);
        editor.apply();
    }

    public void setPreference_long(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();

        editor.putLong(key, value);
        editor.apply();
    }


}
