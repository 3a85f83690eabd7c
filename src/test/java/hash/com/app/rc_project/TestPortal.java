package hash.com.app.rc_project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hash.com.app.rc_project.Apiamanager.Prefrence;
import hash.com.app.rc_project.Model_class.UserInfomodel;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the portal stand-in once per run, points the app at it through the
 * portal.url setting (read once, when ApiManager loads) and puts its data back before each test.
 */
public final class TestPortal {
    public static final String EMAIL = "student@example.com";
    public static final String USER_ID = "101";
    public static final String PASSWORD = "Student@123";
    private static final Path DATA = Paths.get("stubs/portal/portal-data.json");
    private static PortalServer server;

    private TestPortal() {
    }

    public static synchronized PortalServer start() {
        if (server == null) {
            server = PortalServer.start(0, DATA);
            System.setProperty("portal.url", "http://127.0.0.1:" + server.port() + "/");
        }
        server.reset();
        return server;
    }

    /** The stand-in's JSON answer to a GET of path under portal.url. */
    public static JsonObject get(String path) {
        return new JsonParser().parse(read(System.getProperty("portal.url") + path)).getAsJsonObject();
    }

    /** The body served at url, as UTF-8. */
    public static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a urlencoded form to the stand-in's API, as the app would; asserts HTTP 200 and answers the body. */
    public static String post(String endpoint, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("portal.url") + "rc-main/track/api/" + endpoint)
                    .openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls to refresh: the spinner shows and the screen's listener runs, as a swipe would (Robolectric can't swipe). */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the steps with the stand-in stopped, as with no connection, then starts it again on its port. */
    public static synchronized void offline(Runnable steps) {
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            server = PortalServer.start(port, DATA);
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive there). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Saves the stand-in's student as the logged-in user, as Login_Activity does. */
    public static void logIn(Context context) {
        UserInfomodel user = new UserInfomodel();
        user.user_id = USER_ID;
        user.name = "Student";
        user.student_email = EMAIL;
        user.student_code = "RC:STU-2024-101";
        Prefrence.setUserInfo(context, user);
        Prefrence.setIsUserLogin(context, true);
    }

    /** The next activity the given one started, or fails. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        return intent;
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
