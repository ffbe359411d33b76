package com.jalvono.blooddonate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import apistub.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here (not part of the test suite): Robolectric launches the
 * manifest's launcher activity against the API stand-in, started in-process unless "base.url"
 * already names a running one, and prints the screens it routes to.
 * mvn test -Dtest=StartApp [-Dbase.url=http://127.0.0.1:8080/]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("base.url") == null) {
            System.setProperty("base.url", ApiServer.start(0).baseUrl());
        }
        System.out.println("API at " + System.getProperty("base.url"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + screen.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the launcher screen routed nowhere", next);
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Routed to " + screen.getClass().getSimpleName());
    }
}
