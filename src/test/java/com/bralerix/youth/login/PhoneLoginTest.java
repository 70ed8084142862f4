package com.bralerix.youth.login;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.login.fragment.PhoneLoginFragment;
import com.bx.core.model.UserLoginModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PhoneLoginTest extends AppTest {

    @Test
    public void smsCodeLogsIn() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AtomicReference<UserLoginModel> login = new AtomicReference<>();
        PhoneLoginFragment fragment = PhoneLoginFragment.newInstance(true).setCallback(new PhoneLoginFragment.LoginCallback() {
            @Override public void onAgreementClick() { }
            @Override public void onPrivacyClick() { }
            @Override public void onLoginSuccess(UserLoginModel model) { login.set(model); }
        });
        fragment.show(activity.getSupportFragmentManager(), "login");
        waitFor("dialog", () -> fragment.getDialog() != null);
        android.app.Dialog dialog = fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.edtPhone)).setText("13800000001");
        dialog.findViewById(R.id.tvReGetCheckCode).performClick();
        waitFor("sms code", () -> server.getStore().lastSmsCode("13800000001") != null);
        ((EditText) dialog.findViewById(R.id.edtCheckCode)).setText(server.getStore().lastSmsCode("13800000001"));
        dialog.findViewById(R.id.tvLogin).performClick();
        waitFor("login", () -> login.get() != null);
        assertNotNull(login.get().getToken());
        assertEquals("13800000001", login.get().getPhone());
    }
}
