/*
 * Tests the splash screen's timed routing. launch builds SplashActivity and checks that nothing
 * has started after 900 ms of looper time. After 200 ms more, it expects the splash to be
 * finishing and returns the screen it started. The two tests differ only in whether a login is
 * stored.
 */
package com.jalvono.blooddonate;

import android.content.Intent;

import com.jalvono.blooddonate.ui.LoginActivity;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    private Intent launch() {
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class).setup());
        // The two idles bracket the delay: it must be longer than 900 ms and at most 1100 ms of
        // looper time.
        idle(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashRoutesToLoginWhenNobodyIsLoggedIn() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void splashRoutesToMainWhenSomeoneIsLoggedIn() {
        prefs.login(app, "+91 9876543210");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
