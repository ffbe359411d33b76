/*
 * Tests the home donor list in MainActivity against the app's web service. It covers listing
 * donors and opening one, the unread message badge, city filtering, search, pull to refresh,
 * keeping phone numbers out of logs, and the lifetime of the polling timer. logInAndOpenHome adds
 * two users, logs in as the first and returns the donor list. It keeps both users for the tests
 * that send messages between them. refresh fires the listener a swipe gesture would, and timers
 * finds java.util.Timer threads so tests can tell whether polling is running.
 */
package com.jalvono.blooddonate;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.blooddonate.fragments.AboutUsFragment;
import com.jalvono.blooddonate.models.adduser.AddUser;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.ui.OtherUserProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Set only by logInAndOpenHome, so tests that do not call it leave these null.
     */
    private AddUser asha, ravi;

    private ListView logInAndOpenHome() throws Exception {
        asha = addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        ravi = addUser("Ravi Shah", "B+ ve", "+91 9812345678", "1004", "No", "");
        logIn("9876543210");
        return openHome(null, 2).findViewById(R.id.lst_blood_donors);
    }

    /** Pulls to refresh: the spinner turns on and the layout's listener runs. */
    private SwipeRefreshLayout refresh(MainActivity main) {
        SwipeRefreshLayout swipe = main.findViewById(R.id.layout_swipe_refresh);
        swipe.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not call the listener. The listener
        // is therefore read by reflection from the private mListener field, which ties the test to
        // that support library field name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        return swipe;
    }

    @Test
    public void homeListsTheDonorsAndATapOpensTheProfile() throws Exception {
        ListView list = logInAndOpenHome();
        assertEquals(Arrays.asList("Asha Patel", "Ravi Shah"), texts(list, R.id.tv_user_name));
        assertEquals(Arrays.asList("A+ ve", "B+ ve"), texts(list, R.id.tv_blood_group));

        // Position 1 is Ravi, so the profile screen must receive his user id under userId.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ravi.getUserId(), started.getStringExtra("userId"));
    }

    @Test
    public void unreadBadgeShowsTwoDigitsAndHidesAtZero() throws Exception {
        ListView list = logInAndOpenHome();
        MainActivity main = (MainActivity) list.getContext();
        for (int i = 0; i < 7; i++) {
            // Seven messages from ravi to asha, after which the badge is expected to read 07,
            // padded to two digits.
            RestClient.getBlessBloodWebservice().sendMessage("sendmessage", ravi.getUserId(), asha.getUserId(), "hi " + i).execute();
        }
        refresh(main);
        idleUntil("the badge", () -> main.tvMsgCount.getVisibility() == View.VISIBLE);
        assertEquals("07", main.tvMsgCount.getText().toString());

        // Fetching the conversation for asha is expected to clear her unread count, so the next
        // refresh must hide the badge.
        RestClient.getBlessBloodWebservice().receiveMessage("receive_message", asha.getUserId(), ravi.getUserId()).execute();
        refresh(main);
        idleUntil("no badge", () -> main.tvMsgCount.getVisibility() == View.GONE);
    }

    @Test
    public void chosenCityShowsOnlyItsDonors() throws Exception {
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        addUser("Ravi Shah", "B+ ve", "+91 9812345678", "1004", "No", "");
        addUser("Meera Joshi", "O- ve", "+91 9811111111", "1004", "No", "");
        logIn("9876543210");
        // Changing the stored city must leave only Ravi and Meera, the two users sharing a city
        // code that differs from Asha's, in their added order.
        prefs.setPreferenceString(app, "changeCityName", "Mumbai");
        ListView list = openHome(null, 2).findViewById(R.id.lst_blood_donors);
        assertEquals(Arrays.asList("Ravi Shah", "Meera Joshi"), texts(list, R.id.tv_user_name));
    }

    @Test
    public void searchShowsMatchesAndClearingBringsBackAll() throws Exception {
        ListView list = logInAndOpenHome();
        TextView search = ((MainActivity) list.getContext()).findViewById(R.id.et_search);
        search.setText("ravi");
        idleUntil("the match", () -> texts(list, R.id.tv_user_name).equals(Arrays.asList("Ravi Shah")));
        search.setText("");
        // getChildCount counts laid-out rows, so waiting for 2 also waits for the list to lay out
        // again after the filter clears.
        idleUntil("every donor", () -> list.getChildCount() == 2);
    }

    @Test
    public void pullToRefreshClearsTheSearchAndReloads() throws Exception {
        ListView list = logInAndOpenHome();
        MainActivity main = (MainActivity) list.getContext();
        TextView search = main.findViewById(R.id.et_search);
        search.setText("ravi");
        idleUntil("the match", () -> list.getChildCount() == 1);
        // Meera is added after the search so that only a real reload, and not merely clearing the
        // filter, can make her appear.
        addUser("Meera Joshi", "O- ve", "+91 9811111111", "1004", "No", "");

        SwipeRefreshLayout swipe = refresh(main);
        // The search text must already be empty right after the refresh listener runs, before any
        // reload finishes.
        assertEquals("", search.getText().toString());
        // Done once the spinner has stopped and three rows are laid out.
        idleUntil("the reload", () -> !swipe.isRefreshing() && list.getChildCount() == 3);
        assertTrue(texts(list, R.id.tv_user_name).contains("Meera Joshi"));
    }

    @Test
    public void otherDonorsPhonesAreNotLogged() throws Exception {
        logInAndOpenHome();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Ravi's number must not appear in any log message. String.valueOf turns a null
            // message into the text null, so contains cannot throw.
            assertFalse(item.msg, String.valueOf(item.msg).contains("9812345678"));
        }
    }

    /** The live threads of java.util.Timer, which names them "Timer-n". */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // Only the key set of getAllStackTraces is used: the threads alive at that moment.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void leavingHomeStopsItsPolling() throws Exception {
        Set<Thread> before = timers();
        MainActivity main = (MainActivity) logInAndOpenHome().getContext();
        Set<Thread> polling = timers();
        // Removing the threads that were alive before leaves only those started by opening home,
        // and exactly one is expected.
        polling.removeAll(before);
        assertEquals(1, polling.size());
        click(main.findViewById(R.id.ll_nav_header));
        idle(100);
        Thread poller = polling.iterator().next();
        // join waits up to two seconds for the timer thread to end after opening the profile
        // replaced home.
        poller.join(2000);
        assertFalse(poller.isAlive());
    }

    @Test
    public void repliesWhileHomeIsOnTheBackStackAreTakenAndPollingResumesOnReturn() throws Exception {
        MainActivity main = (MainActivity) logInAndOpenHome().getContext();
        RestClient.getBlessBloodWebservice().sendMessage("sendmessage", ravi.getUserId(), asha.getUserId(), "hi").execute();
        refresh(main);
        // Home goes on the back stack instead of being dropped, so both leaving and returning are
        // exercised.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, new AboutUsFragment())
                .addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        // The badge must still become visible while home is covered, so a reply arriving then is
        // not lost.
        idleUntil("the badge", () -> main.tvMsgCount.getVisibility() == View.VISIBLE);

        addUser("Meera Joshi", "O- ve", "+91 9811111111", "1004", "No", "");
        // Popping the stack brings home back, and the new donor only shows if polling has resumed
        // and reloaded the list.
        main.getSupportFragmentManager().popBackStackImmediate();
        ListView list = main.findViewById(R.id.lst_blood_donors);
        idleUntil("the next poll", () -> list.getCount() == 3);
    }
}
