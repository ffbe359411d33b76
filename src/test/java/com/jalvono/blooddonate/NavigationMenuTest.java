/*
 * Drives the main screen's side menu and checks what each entry does: swapping the content
 * fragment, starting a share chooser, logging out, and handling back presses. Every test starts
 * from main(), which stores a login before building the activity. It then taps menu rows by
 * position through menu() and reads the result back as one string from screen(). Positions used
 * here are 0 home, 1 about, 2 terms, 3 share and 5 logout.
 */
package com.jalvono.blooddonate;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.blooddonate.ui.LoginActivity;
import com.jalvono.blooddonate.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationMenuTest extends AppTestBase {

    private MainActivity main() {
        // The login must be stored before buildActivity runs, so that setup already finds a
        // session.
        prefs.login(app, "+91 9876543210");
        return track(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** Taps the menu entry and lets the delayed screen swap run. */
    private void menu(MainActivity main, int position) {
        ListView menu = main.findViewById(R.id.lst_menu);
        // The clicked view is the row currently laid out at that index, so the row must be on
        // screen; the index is passed as both position and id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        // The 350 is the wait the tests give the delayed swap, and screen() is read only after it.
        idle(350);
    }

    /**
     * Condenses the shown state to one string: the class of the fragment in fl_main, the label
     * text, and "icons" only when both the city image and the message frame are visible. For home
     * that gives "HomeFragment, Blood Donors, icons".
     */
    private static String screen(MainActivity main) {
        Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        String label = ((TextView) main.findViewById(R.id.tv_label)).getText().toString();
        boolean icons = main.findViewById(R.id.img_city).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.frm_msg).getVisibility() == View.VISIBLE;
        return fragment.getClass().getSimpleName() + ", " + label + ", " + (icons ? "icons" : "no icons");
    }

    @Test
    public void homeAboutAndTermsSwapTheScreen() {
        MainActivity main = main();
        menu(main, 1);
        assertEquals("AboutUsFragment, About Us, no icons", screen(main));
        menu(main, 2);
        assertEquals("TermsAndConditionFragment, Terms & Condition, no icons", screen(main));
        // Going back to position 0 restores the home fragment and both header icons.
        menu(main, 0);
        assertEquals("HomeFragment, Blood Donors, icons", screen(main));
    }

    @Test
    public void shareStartsAChooserForTheShareText() {
        MainActivity main = main();
        menu(main, 3);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void shareAfterOpeningTheProfileKeepsTheProfile() {
        // About is opened first, then the profile from the drawer header, then share. The profile
        // must still be shown, so share starts the chooser without swapping the fragment.
        MainActivity main = main();
        menu(main, 1);
        click(main.findViewById(R.id.ll_nav_header));
        menu(main, 3);
        assertEquals("UserProfileFragment, User Profile, no icons", screen(main));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainActivity main = main();
        // A stored name is set so the test can show that logout removes entries beyond the login
        // itself.
        prefs.setPreferenceString(app, "userName", "Asha Patel");
        menu(main, 5);
        assertFalse(prefs.isLoggedIn(app));
        assertNull(prefs.getPreferenceString(app, "userName"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstThenReturnsHome() {
        MainActivity main = main();
        menu(main, 1);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.tb_toolbar);
        // Clicks every ImageButton in the toolbar, which here opens the left drawer; settle then
        // waits for the drawer to stop moving.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // With the drawer open, the first back press only closes it and leaves About Us shown.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("AboutUsFragment, About Us, no icons", screen(main));
        // The second press goes to home instead of leaving: no exit toast, and the activity does
        // not finish.
        main.onBackPressed();
        idle(100);
        assertEquals("HomeFragment, Blood Donors, icons", screen(main));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOnHomeWarnsAndASecondPressWithinThreeSecondsLeaves() {
        MainActivity main = main();
        // On home the first press only warns.
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        // 3100 ms is past the three-second window, so the next press counts as a first press
        // again: a second toast (count 2) and no finish.
        idle(3100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // 2500 ms is inside the window opened by the previous press, so this press finishes the
        // activity.
        idle(2500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
