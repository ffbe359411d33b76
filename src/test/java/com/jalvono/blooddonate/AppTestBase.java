package com.jalvono.blooddonate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvono.blooddonate.models.adduser.AddUser;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.ui.LoginActivity;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.ui.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import apistub.ApiServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API stand-in on one port, which the app reaches through
 * RestClient's "base.url" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static ApiServer server;
    private static HttpServer fake;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    protected final PreferencesUtils prefs = new PreferencesUtils();
    protected Application app;

    @Before
    public void startServer() throws Exception {
        String url = System.getProperty("base.url");
        int port = url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1"));
        if (server != null) {
            server.stop();
        }
        if (fake != null) {
            fake.stop(0);
            fake = null;
        }
        server = ApiServer.start(port);
        System.setProperty("base.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Puts a server in the stand-in's place that answers each request with reply's JSON for its
     * body, or with HTTP 500 and no JSON where reply gives null.
     */
    protected void serve(Function<String, String> reply) throws IOException {
        int port = server.port();
        server.stop();
        server = null;
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        fake.createContext("/", exchange -> {
            String json = reply.apply(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(json == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fake.start();
    }

    /** Keeps the controller so the activity is destroyed after the test (its pollers stop). */
    protected <T extends Activity> T track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds; the HTTP calls run on real threads. */
    protected void idleUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Robolectric draws no frames, so a drawer's slide is stepped here as drawing would step it. */
    protected void settle(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            idle(25);
            drawer.computeScroll();
        }
        idle(25);
    }

    /** The text of the newest snackbar shown in the activity's window. */
    protected String snackbarText(Activity activity) {
        View text = newestSnackbar(activity, android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** The view with that id (snackbar_text or snackbar_action) of the newest snackbar, or null. */
    protected View newestSnackbar(Activity activity, int id) {
        idle(100);
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then idles so the debouncing click listeners take the next click too. */
    protected void click(View view) {
        view.performClick();
        idle(50);
    }

    /** Logs in through the login screen and waits until the place ids are stored too. */
    protected void logIn(String number) {
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup());
        type(login, R.id.et_phone_no, number);
        type(login, R.id.et_password, "secret1");
        click(login.findViewById(R.id.btn_login));
        idleUntil("the login", () -> prefs.getPreferenceString(app, "cityId") != null);
    }

    /** Opens the home screen (intent may be null) and waits until its donor list shows that many rows. */
    protected MainActivity openHome(Intent intent, int donors) {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, intent).setup());
        ListView list = main.findViewById(R.id.lst_blood_donors);
        idleUntil(donors + " donors", () -> list.getCount() == donors);
        idle(100);
        return main;
    }

    /** The text of the view with that id inside root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of view textId in the rows the list shows, top to bottom. */
    protected static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), textId));
        }
        return texts;
    }

    /** The row the list shows whose view textId reads text. */
    protected static View row(ListView list, int textId, String text) {
        return list.getChildAt(texts(list, textId).indexOf(text));
    }

    /** Opens the sign-up screen through the login screen's button and waits for the first cities. */
    protected UserProfileActivity openSignUp() {
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class).setup());
        click(login.findViewById(R.id.btn_sign_up));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        UserProfileActivity signUp = track(Robolectric.buildActivity(UserProfileActivity.class, intent).setup());
        idleUntil("the cities", () -> ((Spinner) signUp.findViewById(R.id.et_city)).getCount() > 0);
        return signUp;
    }

    /** Fills the sign-up form's own fields with a valid user of the given number. */
    protected static void fillSignUp(UserProfileActivity signUp, String phone) {
        type(signUp, R.id.et_name, "Ravi Shah");
        type(signUp, R.id.et_blood_group, "O+ ve");
        type(signUp, R.id.et_phone_no, phone);
        type(signUp, R.id.et_password, "secret1");
        type(signUp, R.id.et_age, "30");
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Registers a user through the app's own web service interface. */
    protected AddUser addUser(String name, String bloodGroup, String phone, String cityId, String donateBefore, String date) throws Exception {
        return addUser(name, bloodGroup, phone, cityId, donateBefore, date, null);
    }

    /** The same with a profile photo part (or null). */
    protected AddUser addUser(String name, String bloodGroup, String phone, String cityId, String donateBefore, String date,
                              MultipartBody.Part photo) throws Exception {
        return RestClient.getBlessBloodWebservice().addNewUser(text("adduser"), text(name), text(bloodGroup), text(phone),
                text("secret1"), text(cityId), text("30"), text(donateBefore), text(date), photo)
                .execute().body().getAddUserResponse().getAddUser();
    }
}
