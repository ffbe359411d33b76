/*
 * Checks that the privacy policy opens in a web-view dialog from both the login screen's link and
 * main menu entry 4, with each path loading its own page address through the shared checkDialog.
 */
package com.jalvono.blooddonate;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalvono.blooddonate.ui.LoginActivity;
import com.jalvono.blooddonate.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyTest extends AppTestBase {

    /** Checks the shown dialog loads the page, ignores back and closes only through its close text. */
    private void checkDialog(String page) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // getLastLoadedUrl gives the address the web view was last asked to load.
        assertEquals(page, shadowOf((WebView) dialog.findViewById(R.id.web_view)).getLastLoadedUrl());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginLinkOpensThePolicy() {
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup());
        click(login.findViewById(R.id.tv_privacy_policy));
        checkDialog("http://donor-app.example/privacy-policy.html");
    }

    @Test
    public void menuEntryOpensThePolicy() {
        // A stored login is needed before MainActivity is built.
        prefs.login(app, "+91 9876543210");
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        ListView menu = main.findViewById(R.id.lst_menu);
        // Position 4 is the privacy entry; the 350 wait matches the menu delay used in
        // NavigationMenuTest.
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        idle(350);
        checkDialog("http://app.example/privacy-policy.html");
    }
}
