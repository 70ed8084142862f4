/*
 * Shared Robolectric base for the app's screen tests. Each test class gets one in-process
 * BackendServer, whose URL goes into a system property before any screen is built. Helpers seed
 * users, send requests as other users over HTTP, tap views, find fragments and texts, and wait on
 * the main looper for network answers. A subclass test typically calls signIn or register first,
 * then builds activities, drives them with tap and waitFor, and checks both the screens and the
 * server's store. The server and the tests counter are static and shared; settle tears windows
 * down after every test.
 */
package com.bralerix.youth;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bx.core.account.UserSession;
import com.bx.core.model.UserLoginModel;
import com.netease.nim.uikit.common.upload.UploadManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free port and MyApplication is
 * pointed at it through its setting, as the README's start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        // Port 0 asks for any free port; start returns the base URL, which goes into the property
        // MyApplication reads.
        System.setProperty(MyApplication.BACKEND_URL_PROPERTY, server.start(0));
        // a test class is a new start of the app with its own backend: the upload client, which the
        // app builds once a process, is built again (the test runner keeps the app's statics)
        ReflectionHelpers.setField(UploadManager.getInstance(), "mOSS", null);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Incremented before each test, and the n-th test moves the clock on by n hours. For example,
     * the fourth test starts at four hours, past any tap of the third test, which began at three
     * hours, as long as that test used under an hour of clock.
     */
    private static int tests;

    /**
     * Each test starts an hour after the last one: the app keeps the time of the last tap in statics
     * (ClickGuard), and the test clock starts over.
     */
    @Before
    public void laterThanEarlierTests() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++tests));
    }

    /**
     * A moment passes (the app ignores a tap that follows the last one too closely).
     */
    protected static void pause() {
        // idleFor moves the main looper's clock forward one second and runs every task that falls
        // due within it, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A user's tap, a moment after what came before (the app ignores taps that follow too closely).
     */
    protected static void tap(View view) {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What the test left queued runs while the app is still there: what the last tap posted
     * (ButterKnife lets taps through again from a posted task) and the windows' next frames.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // then the test's windows go, as with its process: none of them lays out in the next test
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // The true flag removes each root at once instead of through a posted message.
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /**
     * A user whose profile steps are done, signed in on this device as the login screens leave it.
     */
    protected static User signIn(String phone, String nickName) {
        User user = register(phone, nickName);
        UserLoginModel model = new UserLoginModel();
        model.setUid(user.id);
        // The token comes from the test server's store for this user. post uses the same source
        // when a user has no token of its own.
        model.setToken(server.getStore().issueToken(user));
        model.setImAccount(user.imAccount);
        model.setImToken(user.imToken);
        model.setPhone(phone);
        model.setInfoComplete(true);
        UserSession.getInstance().saveLogin(model);
        return user;
    }

    /**
     * Another user of the backend, with the profile steps done.
     */
    protected static User register(String phone, String nickName) {
        User user = server.getStore().register(phone);
        user.profile.addProperty("nickName", nickName);
        user.profile.addProperty("gender", 1);
        // The avatar URL points at the test server itself, so loading it needs no outside network.
        user.profile.addProperty("headImg", server.getBaseUrl() + "upload/head.png");
        user.profile.addProperty("ageGroupId", 1);
        return user;
    }

    /**
     * What another user does on their own phone: a request to the backend as that user; returns the answer.
     */
    protected static String post(User user, String path, String json) throws IOException {
        // Paths are appended with no slash between them, so callers write them without a leading
        // one, as in friend/apply.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The user's saved token is used when set; otherwise a fresh one is issued, so users who
        // were only registered can still post.
        connection.setRequestProperty("Authorization", "Bearer " + (user.token != null ? user.token : server.getStore().issueToken(user)));
        // getInputStream then sends the request and throws IOException on an HTTP error status, so
        // a refused call fails the calling test.
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only the start of the input, so next returns the whole body
            // as one token; an empty body makes next throw NoSuchElementException.
            return answer.useDelimiter("\\A").next();
        }
    }

    /**
     * One asks, the other agrees.
     */
    protected static void befriend(User one, User other) throws IOException {
        // Both requests go straight to the server as the two users; no screen takes part.
        post(one, "friend/apply", "{\"userId\":\"" + other.id + "\"}");
        post(other, "friend/agreeApply", "{\"userId\":\"" + one.id + "\"}");
    }

    /**
     * The fragment of that type among the manager's fragments and theirs, or null.
     */
    protected static <T> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // The search goes into added fragments only, because getChildFragmentManager throws
            // for a fragment that is not attached. A fragment's children are searched before its
            // later siblings.
            T child = fragment.isAdded() ? findFragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether the view or one inside it is a text view showing exactly that text.
     */
    protected static boolean hasText(View view, String text) {
        // contentEquals compares characters, so styled text such as a Spannable also matches.
        // Every child is visited whether it is visible or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lays out a list on a phone-sized screen, so that its rows exist.
     */
    protected static void layout(View view) {
        // EXACTLY specs force a 1080 by 1920 pixel size whatever the layout params say, so a
        // RecyclerView creates enough rows to fill it. getChildAt and
        // findViewHolderForAdapterPosition need this step first.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Starts the activity that the app asked for last, as Android would.
     */
    protected static <T extends Activity> T startNext(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each start is seen once. The
        // name check fails the test when a different screen was opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper (its clock going on with the real one) until the condition holds: network
     * answers arrive on other threads.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The ten-second limit uses wall-clock time, because answers come from real network
        // threads that the looper's clock does not drive.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Sleeping 20 ms of real time pairs with the 20 ms of looper clock above, which
                // keeps the two clocks roughly in step.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws AssertionError; a caller may catch it and treat the timeout as an outcome,
        // as StartTest.nextScreen does.
        fail("timed out waiting for " + what);
    }
}
