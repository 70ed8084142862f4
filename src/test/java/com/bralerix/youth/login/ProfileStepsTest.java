/*
 * Takes a new user through the four profile pages that LoginModuleActivity shows after a first
 * phone login. phoneLoginOfNewUser signs up through the SMS dialog and returns the setup screen on
 * page 1/4. pickAvatar answers the gallery pick with a generated PNG, and step waits for each
 * page's fragment and checks its counter. Values are checked both in the app's UserSession and in
 * the backend user record.
 */
package com.bralerix.youth.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.activity.login.fragment.PhoneLoginFragment;
import com.bralerix.youth.ui.activity.login.fragment.SelectAgeFragment;
import com.bralerix.youth.ui.activity.login.fragment.SelectGenderFragment;
import com.bralerix.youth.ui.activity.login.fragment.SettingIconFragment;
import com.bralerix.youth.ui.activity.login.fragment.SettingNickNameFragment;
import com.bx.core.account.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user's profile steps after the phone login: avatar 1/4, gender 2/4, nickname 3/4, age 4/4.
 */
public class ProfileStepsTest extends AppTest {

    @Test
    public void newUserFillsTheFourStepsAndLandsOnMain() throws Exception {
        LoginModuleActivity setup = phoneLoginOfNewUser("13800000061");
        // The backend's own user record, used to check the fields each step saves.
        User user = server.getStore().userByPhone("13800000061");

        pickAvatar(setup);
        tap(setup.findViewById(R.id.tvNext));
        step(setup, SelectGenderFragment.class, "2/4");
        // Once page 2/4 shows, the avatar must already be stored as a URL under the server's
        // upload path.
        assertTrue(user.text("headImg"), user.text("headImg").startsWith(server.getBaseUrl() + "upload/"));

        // Choosing the girl is stored as gender "2".
        tap(setup.findViewById(R.id.rlGirl));
        tap(setup.findViewById(R.id.tvNext));
        step(setup, SettingNickNameFragment.class, "3/4");

        ((EditText) setup.findViewById(R.id.edtName)).setText("小雨");
        tap(setup.findViewById(R.id.tvLogin));
        step(setup, SelectAgeFragment.class, "4/4");
        assertEquals("完成", ((TextView) setup.findViewById(R.id.tvNext)).getText().toString());

        // the age groups arrive with 高一 chosen
        waitFor("age groups", () -> ((ViewGroup) setup.findViewById(R.id.flSelectParent)).getChildCount() > 0);
        tap(setup.findViewById(R.id.tvNext));

        Intent[] next = new Intent[1];
        // The same capture of the intent that ended the wait, since getNextStartedActivity removes
        // it from the queue.
        waitFor("main", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(setup.isFinishing());
        assertTrue(UserSession.getInstance().isInfoComplete());
        assertEquals("2", user.text("gender"));
        assertEquals("小雨", user.text("nickName"));
        assertEquals("高一", user.text("ageGroupName"));
        assertTrue(user.isInfoComplete());
    }

    @Test
    public void avatarStepNeedsAnAvatar() throws Exception {
        LoginModuleActivity setup = phoneLoginOfNewUser("13800000062");

        // Tapping next without a picked avatar must keep page 1/4 and upload nothing.
        tap(setup.findViewById(R.id.tvNext));

        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
        assertTrue(current(setup) instanceof SettingIconFragment);
        assertNull(server.getStore().userByPhone("13800000062").text("headImg"));
    }

    @Test
    public void blankNicknameIsRefused() throws Exception {
        LoginModuleActivity setup = phoneLoginOfNewUser("13800000063");
        pickAvatar(setup);
        tap(setup.findViewById(R.id.tvNext));
        step(setup, SelectGenderFragment.class, "2/4");
        tap(setup.findViewById(R.id.tvNext));
        step(setup, SettingNickNameFragment.class, "3/4");

        ((EditText) setup.findViewById(R.id.edtName)).setText("   ");
        tap(setup.findViewById(R.id.tvLogin));

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(current(setup) instanceof SettingNickNameFragment);
        User user = server.getStore().userByPhone("13800000063");
        // the gender not chosen is the boy's
        assertEquals("1", user.text("gender"));
        assertNull(user.text("nickName"));
        assertFalse(UserSession.getInstance().isInfoComplete());
    }

    /** The phone login of a phone not known yet, then the setup screen it opens (page 1/4). */
    private static LoginModuleActivity phoneLoginOfNewUser(String phone) {
        LoginModuleActivity login = Robolectric.setupActivity(LoginModuleActivity.class);
        tap(login.findViewById(R.id.tvAgreement));
        tap(login.findViewById(R.id.tvLoginPhone));
        PhoneLoginFragment[] phoneLogin = new PhoneLoginFragment[1];
        waitFor("phone login", () -> (phoneLogin[0] = findFragment(login.getSupportFragmentManager(), PhoneLoginFragment.class)) != null
                && phoneLogin[0].getDialog() != null);
        Dialog dialog = phoneLogin[0].getDialog();
        ((EditText) dialog.findViewById(R.id.edtPhone)).setText(phone);
        tap(dialog.findViewById(R.id.tvReGetCheckCode));
        waitFor("sms code", () -> server.getStore().lastSmsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.edtCheckCode)).setText(server.getStore().lastSmsCode(phone));
        tap(dialog.findViewById(R.id.tvLogin));
        waitFor("sign-in", () -> UserSession.isLogin());
        // The sign-in starts a second LoginModuleActivity, which is the setup screen returned
        // here.
        LoginModuleActivity setup = startNext(LoginModuleActivity.class);
        step(setup, SettingIconFragment.class, "1/4");
        return setup;
    }

    /** Taps the avatar, chooses the album and answers with a picture, as the gallery would; waits for the upload. */
    private static void pickAvatar(LoginModuleActivity setup) throws Exception {
        tap(setup.findViewById(R.id.ivSetting));
        // Item 1 of the avatar dialog must lead to an ACTION_PICK intent, which is checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/11");
        // Backs the fake content URI with the generated PNG, so reading the picked photo through
        // the content resolver gets real image bytes.
        shadowOf(setup.getContentResolver()).registerInputStream(photo, new FileInputStream(png()));
        // The result is delivered for the same intent the pick started, which is how the activity
        // matches it to its request.
        shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // the gallery has answered and is gone
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The Glide target tag on the avatar view is set once a picture is loaded into it, so the
        // upload has finished.
        waitFor("avatar uploaded", () -> setup.findViewById(R.id.ivSetting).getTag(R.id.glide_custom_view_target_tag) != null);
    }

    private static void step(LoginModuleActivity setup, Class<? extends Fragment> page, String index) {
        // The latest toast is added to the label so that a page refused by validation explains
        // itself.
        waitFor(page.getSimpleName() + " " + ShadowToast.getTextOfLatestToast(), () -> page.isInstance(current(setup)));
        assertEquals(index, ((TextView) setup.findViewById(R.id.tvPage)).getText().toString());
    }

    private static Fragment current(LoginModuleActivity setup) {
        // Returns the page fragment held in the flParent container.
        return setup.getSupportFragmentManager().findFragmentById(R.id.flParent);
    }
    /**
     * Writes an 80×60 ARGB bitmap as a PNG to avatar.png in the cache directory, replacing any
     * earlier one. PNG is lossless, so the quality value 100 has no effect.
     */
    private static File png() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
