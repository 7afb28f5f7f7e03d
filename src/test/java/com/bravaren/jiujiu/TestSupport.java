package com.bravaren.jiujiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravaren.jiujiu.utils.AppUtils;
import com.palmble.baseframe.utils.SPHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Shared by the tests: the backend stand-in (one per run, the app pointed at it through app.server),
 * waiting for answers, a logged-in user, and following the screens an activity starts.
 */
public final class TestSupport {
    private static StubServer server;
    private static int phones;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer().start(0);
            System.setProperty("app.server", server.url());
        }
        return server;
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (answers
     * arrive from OkHttp's threads; frames and delayed posts come due).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String newPhone() {
        return String.format("1380000%04d", ++phones);
    }

    /** Registers a user on the server and stores its session as LoginActivity does; returns the phone. */
    public static String loggedIn() {
        String phone = newPhone();
        server().register(phone, "123456");
        SPHelper.setString(RuntimeEnvironment.getApplication(), "first", "true");
        SPHelper.setString(RuntimeEnvironment.getApplication(), "token", server.login(phone));
        SPHelper.setString(RuntimeEnvironment.getApplication(), "phone", phone);
        return phone;
    }

    /** The next screen the activity started, built and shown; fails when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Clicks a view. ButterKnife's @OnClick drops every click until a post of its own has run, and
     * AppUtils.isFastDoubleClick drops a tap within a second of the last: both are static, so an
     * earlier tap (of this test or the one before) is forgotten first.
     */
    public static void click(View view) {
        resetTapGuards();
        view.performClick();
    }

    public static void resetTapGuards() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field last = AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form to the server stand-in as the app does (with the session's token unless given); the envelope. */
    public static JSONObject call(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            if (!Arrays.asList(kv).contains("token")) {
                body.append("token=").append(SPHelper.getString(RuntimeEnvironment.getApplication(), "token"));
            }
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server().url() + "/app/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Every shown text of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
