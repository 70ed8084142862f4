/*
 * Runs the invite-code screen in two ways: from a splash start with every requested permission
 * granted, and opened on its own. The @Before method stores an invite-only config and marks the
 * launch and guide as done. A valid code must finish InviteCodeActivity, start LoginModuleActivity
 * and record the verification in LocalConfig. An empty or unknown code must leave the screen open.
 */
package com.bralerix.youth.login;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.login.InviteCodeActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.activity.splash.SplashActivity;
import com.bx.core.session.AppSessionState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite-code gate: with the config's regist_model other than 1 or 2 a new device must give
 * another user's invite code before it can log in.
 */
public class InviteCodeTest extends AppTest {

    /** The config an earlier start saved asks for invite codes; the guide was seen then too. */
    @Before
    public void inviteOnly() {
        AppSessionState.saveConfig(Collections.singletonMap("regist_model", "3"));
        LocalConfig.recordLaunch();
        LocalConfig.markGuideShown();
    }

    @Test
    public void splashAsksForAnInviteCodeAndAValidOneLeadsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for at its first start
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The registered friend supplies a real invite code for the test to type.
        User friend = register("13800000071", "小林");
        Robolectric.setupActivity(SplashActivity.class);
        // Peeks rather than takes the started activity, so that startNext can still pick it up as
        // InviteCodeActivity.
        waitFor("next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        InviteCodeActivity invite = startNext(InviteCodeActivity.class);

        ((EditText) invite.findViewById(R.id.edtInviteCode)).setText(friend.inviteCode);
        tap(invite.findViewById(R.id.iv_confirm));

        // Finishing the invite screen is the sign of success. LoginModuleActivity must be the
        // activity it started.
        waitFor("login", () -> invite.isFinishing());
        startNext(LoginModuleActivity.class);
        assertTrue(LocalConfig.isInviteVerified());
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() {
        // A user exists, yet "NOSUCH" still matches no invite code.
        register("13800000072", "小林");
        InviteCodeActivity invite = Robolectric.setupActivity(InviteCodeActivity.class);

        tap(invite.findViewById(R.id.iv_confirm));
        // The empty field is refused with no wait, so that check happens locally and
        // synchronously.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        ((EditText) invite.findViewById(R.id.edtInviteCode)).setText("NOSUCH");
        tap(invite.findViewById(R.id.iv_confirm));
        // The unknown code is refused only after an asynchronous check, hence the wait for the
        // toast.
        waitFor("refusal", () -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(invite.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(LocalConfig.isInviteVerified());
    }
}
