/*
 * Drives the phone-and-SMS-code login against the test backend. openPhoneLogin ticks the agreement
 * and opens the phone login dialog, requestCode asks the backend for a code and waits until it is
 * stored, and typeCodeAndLogIn submits a code. The tests call these in that order: a correct code
 * signs up a new user, a wrong one is refused.
 */
package com.bralerix.youth.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;


import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.activity.login.fragment.PhoneLoginFragment;
import com.bx.core.account.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * The same number in both tests; the backend store is looked up by it to read the SMS code it
     * issued.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void smsCodeSignsUpANewUserIntoTheProfileSteps() {
        Dialog dialog = openPhoneLogin();
        requestCode(dialog);
        // Types the code the backend recorded for this phone, which is what a user would read from
        // the SMS.
        typeCodeAndLogIn(dialog, server.getStore().lastSmsCode(PHONE));

        waitFor("sign-in", () -> UserSession.isLogin());
        assertEquals(PHONE, UserSession.getInstance().getPhone());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginModuleActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so only an explicit false extra passes, sending the new user
        // into the profile steps rather than a plain login.
        assertFalse(next.getBooleanExtra("isLogin", true));
    }

    @Test
    public void wrongCodeIsRefused() {
        Dialog dialog = openPhoneLogin();
        requestCode(dialog);
        String code = server.getStore().lastSmsCode(PHONE);
        // Picks a code sure to differ from the real one. If the real one is "000000", "111111" is
        // typed instead.
        typeCodeAndLogIn(dialog, code.equals("000000") ? "111111" : "000000");

        waitFor("refusal", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLogin());
    }

    /** The login screen, the agreement ticked, "手机号验证码登录" tapped. */
    private static Dialog openPhoneLogin() {
        LoginModuleActivity login = Robolectric.setupActivity(LoginModuleActivity.class);
        tap(login.findViewById(R.id.tvAgreement));
        tap(login.findViewById(R.id.tvLoginPhone));
        PhoneLoginFragment[] phoneLogin = new PhoneLoginFragment[1];
        // The toast in the label shows why the dialog never appeared, such as an unticked
        // agreement.
        waitFor("phone login " + ShadowToast.getTextOfLatestToast(), () -> (phoneLogin[0] = findFragment(login.getSupportFragmentManager(), PhoneLoginFragment.class)) != null
                && phoneLogin[0].getDialog() != null);
        return phoneLogin[0].getDialog();
    }

    private static void requestCode(Dialog dialog) {
        ((EditText) dialog.findViewById(R.id.edtPhone)).setText(PHONE);
        tap(dialog.findViewById(R.id.tvReGetCheckCode));
        // Returns only once the backend holds a code for this phone, so that a code can be typed
        // next.
        waitFor("sms code", () -> server.getStore().lastSmsCode(PHONE) != null);
    }

    private static void typeCodeAndLogIn(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edtCheckCode)).setText(code);
        tap(dialog.findViewById(R.id.tvLogin));
    }
}
