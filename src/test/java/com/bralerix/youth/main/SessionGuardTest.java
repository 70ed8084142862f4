/*
 * Runs the main screen against the test server to check two session rules. When a second login
 * replaces the token, the app opens one notice screen; confirming it signs out and opens login.
 * When the server's force_bind_phone config is on, a user without a phone who taps the session tab
 * gets the bind screen and the page does not change. Every activity built through setup is
 * recorded in screens, so the @After step can destroy it and then undo the config and cache
 * changes the second test makes.
 */
package com.bralerix.youth.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.AppConstants;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.global.GlobalDialogActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindActivity;
import com.bx.core.account.UserSession;
import com.bx.core.model.UserLoginModel;
import com.bx.core.session.AppSessionState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the main screen does about the session: a login on another device sends the user back to
 * login; the session tab asks a user without a phone to bind one when the server requires it.
 */
public class SessionGuardTest extends AppTest {

    /**
     * Controllers built by setup, kept so that closeScreens can destroy them and their event
     * subscriptions cannot reach later tests.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * As in a new process: screens of earlier test classes (never destroyed) are no longer subscribed
     * to the app's events, and no notice dialog is pending.
     */
    @Before
    public void freshProcess() throws Exception {
        // EventBus keeps its subscribers in a private map, so it is read by reflection to find
        // activities that are still registered; this depends on the field name in the EventBus
        // build on the classpath.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The key set is copied first, because unregister changes the map, and removing entries
        // while iterating the live key set would throw ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof Activity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // The flag is static and lives as long as the test JVM, so a value left by an earlier test
        // would still be set here.
        GlobalDialogActivity.dialogShowing = false;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Lifecycle calls go in the order Android requires, pause, then stop, then destroy, so
            // each screen unsubscribes the way it would on a device.
            screen.pause().stop().destroy();
        }
        // Sets the flag back to 0 and clears the cached constants, so the next test loads the
        // config fresh instead of inheriting the forced bind.
        server.getStore().config().put("force_bind_phone", 0);
        AppConstants.getCache().clear();
    }

    @Test
    public void loginOnAnotherDeviceSendsTheUserToLogin() throws Exception {
        User me = signIn("13800000631", "小明");
        // the same account signs in on another phone: the server issues a new token
        post(me, "sms/send", "{\"phone\":\"13800000631\"}");
        post(me, "login/phone", "{\"phone\":\"13800000631\",\"code\":\""
                + server.getStore().lastSmsCode("13800000631") + "\"}");

        // the main screen's requests answer 9998; one notice screen opens, however many requests fail
        setup(MainActivity.class, null);
        // getNextStartedActivity removes each intent it returns, so every poll drains the queue
        // into this list; counting only the latest poll would miss intents an earlier poll had
        // already taken.
        List<Intent> started = new ArrayList<>();
        waitFor("notice", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next);
            }
            return count(started, GlobalDialogActivity.class) == 1;
        });
        // When several notice intents are present, the last one is kept; after the assertions
        // below there is exactly one.
        Intent notice = null;
        for (Intent intent : started) {
            // count is reused on a one-element list to test a single intent by its component
            // class.
            if (count(java.util.Collections.singletonList(intent), GlobalDialogActivity.class) == 1) {
                notice = intent;
            }
        }
        // Advancing two seconds of main-looper time lets any late failing request run; the count
        // must still be 1 afterwards, which shows the notice is not repeated.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, count(started, GlobalDialogActivity.class));
        assertEquals("账号已在其他设备登录", notice.getStringExtra("content"));

        // The notice intent is fed to GlobalDialogActivity by hand, because Robolectric records
        // started activities but does not launch them.
        setup(GlobalDialogActivity.class, notice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("账号已在其他设备登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(UserSession.isLogin());
        assertEquals(LoginModuleActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionTabAsksAUserWithoutAPhoneToBindOne() throws Exception {
        // a user who signed up some other way and has no phone (made by the server's admin)
        User user = register("13800000641", "小白");
        // The stored phone is set to null so that the account has no phone.
        server.getStore().setPhone(user, null);
        // The login model is filled in and saved directly, so the app holds a session for this
        // user without going through the phone login screens.
        UserLoginModel login = new UserLoginModel();
        login.setUid(user.id);
        login.setToken(server.getStore().issueToken(user));
        login.setImAccount(user.imAccount);
        login.setImToken(user.imToken);
        login.setInfoComplete(true);
        UserSession.getInstance().saveLogin(login);
        // the server requires a bound phone; the splash loads the config
        server.getStore().config().put("force_bind_phone", 1);
        // The cache is cleared before loadUserConfig so that the new force_bind_phone value is
        // fetched, and the test waits until AppSessionState reports that a bind is required.
        AppConstants.getCache().clear();
        AppConstants.loadUserConfig();
        waitFor("config", AppSessionState::requiresPhoneBind);

        MainActivity main = setup(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.homeViewPager);
        waitFor("tabs", () -> pager.getAdapter() != null);
        // Clears the intents the main screen queued during setup, so the next intent taken is the
        // one caused by the tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(main.findViewById(R.id.rlBottomSession));
        assertEquals(BindActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The pager is still on page 2, which shows that the tap only started the bind screen.
        assertEquals(2, pager.getCurrentItem());

        // with a phone bound the same tap opens the session tab
        UserSession.savePhone("13800000641");
        tap(main.findViewById(R.id.rlBottomSession));
        assertTrue(pager.getCurrentItem() != 2);
    }

    /**
     * Builds the activity with an optional intent (null gives the default one), runs it to
     * resumed, and records the controller for closeScreens.
     */
    private <T extends Activity> T setup(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Counts intents whose explicit component names the given class; implicit intents, which have
     * no component, are skipped. For example, a login screen, a notice and an implicit intent give
     * 1 for GlobalDialogActivity.
     */
    private static int count(List<Intent> intents, Class<?> type) {
        int count = 0;
        for (Intent intent : intents) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }
}
