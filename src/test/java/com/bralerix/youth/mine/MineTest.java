/*
 * Checks the Mine tab and the screens it leads to against the test backend: the own profile and a
 * nickname edit that flows back to the tab, the own mood count and list, the actions on another
 * user's page, a blank nickname refused, and logout. openMineTab taps the tab and returns its
 * fragment once the profile name is filled in, then clears recorded starts so that later lookups
 * see only new screens. started empties all recorded starts and keeps the last one of the given
 * type, because the main screen records other starts as well.
 */
package com.bralerix.youth.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.SettingActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.fragment.mine.MineFragment;
import com.bralerix.youth.ui.fragment.mine.MineMoodFragment;
import com.bralerix.youth.ui.fragment.personal_center.info.UpdateUserNickNameFragment;
import com.bralerix.youth.weight.ColumnView;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bx.core.account.UserSession;
import com.bx.uiframework.widget.ActionSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /**
     * The main screen with the Mine tab tapped; its page once the profile has come from the backend.
     */
    public static MineFragment openMineTab(MainActivity main) {
        pause();
        main.findViewById(R.id.llBottomMine).performClick();
        // A one-element array lets the wait's lambda keep the fragment it finds; if several
        // MineFragments with views are present, the last one in the manager's list wins.
        MineFragment[] mine = new MineFragment[1];
        waitFor("mine tab", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment && fragment.getView() != null) {
                    mine[0] = (MineFragment) fragment;
                }
            }
            return mine[0] != null;
        });
        // A non-empty tvName is taken as the sign that the profile has arrived from the backend.
        waitFor("own profile", () -> !((TextView) mine[0].requireView().findViewById(R.id.tvName)).getText().toString().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return mine[0];
    }

    /**
     * The last start of the given screen among the ones asked for (the main screen also asks for permissions).
     */
    public static Intent started(Class<?> type) {
        Intent found = null;
        // Each call to getNextStartedActivity removes one intent, so this loop empties the
        // recorded starts. Intents without a component are skipped, and a later match replaces an
        // earlier one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(type.getSimpleName() + " not started", found);
        return found;
    }

    /**
     * Clicks the positive button of a platform AlertDialog, so the cast fails for any other dialog
     * type. It then idles the main looper so the work of the click runs before the caller asserts.
     */
    static void tapPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mineTabShowsOwnProfileAndEditedNickname() {
        User me = signIn("13800000101", "小明");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineFragment mine = openMineTab(main);
        TextView name = mine.requireView().findViewById(R.id.tvName);
        assertEquals("小明", name.getText().toString());

        // the avatar opens the info page; the name row opens the nickname editor
        mine.requireView().findViewById(R.id.ivHeader).performClick();
        // The info screen is built from the intent the avatar tap recorded, so it gets the extras
        // the app sent with it.
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ColumnView nameRow = setting.get().findViewById(R.id.cvName);
        waitFor("info loaded", () -> "小明".equals(nameRow.getRightText()));
        pause();
        nameRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateUserNickNameFragment editor = setting.get().findFragment(UpdateUserNickNameFragment.class);
        ((EditText) editor.requireView().findViewById(R.id.edit_name)).setText("小明同学");
        // right_button_text is the editor's save button; the wait below passes once the saved name
        // reaches the row.
        editor.requireView().findViewById(R.id.right_button_text).performClick();

        waitFor("name row updated", () -> "小明同学".equals(nameRow.getRightText()));
        // The new nickname is checked on the user record held by the backend as well as on the
        // screen.
        assertEquals("小明同学", me.text("nickName"));
        // leaving the info page tells the Mine tab to reload
        setting.pause().stop().destroy();
        // name is the tab view captured before the info screen opened, so this checks that the
        // same Mine tab view reloads after the info screen is destroyed.
        waitFor("mine tab shows new name", () -> "小明同学".equals(name.getText().toString()));
    }

    @Test
    public void ownMoodCountAndListAreTheOwnOnes() throws Exception {
        signIn("13800000104", "小明");
        User other = register("13800000105", "小红");
        for (int i = 1; i <= 3; i++) {
            post(other, "dynamic/publish", "{\"content\":\"小红的第" + i + "条心情\"}");
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineFragment mine = openMineTab(main);
        PersonalCenterActivity.startWithFromType(main, other.id, 0);
        PersonalCenterActivity page = startNext(PersonalCenterActivity.class);
        waitFor("other's page", () -> ((TextView) page.findViewById(R.id.tvName)).getText().length() > 0);
        // Another user's page, whose owner has three moods, has been opened, and the own mood
        // count must still be 0, so those moods are not counted as the signed-in user's.
        assertEquals(0, UserSession.getInstance().getMoodCount());

        // a mood of my own shows on my page once it is up
        tap(main.findViewById(R.id.ivMoodAdd));
        MoodPublishActivity publish = startNext(MoodPublishActivity.class);
        ((EditText) publish.findViewById(R.id.etMoodContent)).setText("今天背完了五十个单词");
        tap(publish.findViewById(R.id.iv_nav_right));
        // The own mood list sits in a child fragment of the Mine fragment, so it is looked up in
        // the child manager.
        RecyclerView moods = findFragment(mine.getChildFragmentManager(), MineMoodFragment.class).requireView().findViewById(R.id.rvProCenter);
        // The list is laid out again on every check, so that a newly added row has views before
        // hasText reads them.
        waitFor("own mood listed", () -> {
            layout(moods);
            return hasText(moods, "今天背完了五十个单词");
        });
    }

    @Test
    public void moreIconOnAnotherUsersPageOpensTheActionsOnThem() {
        signIn("13800000106", "小明");
        User other = register("13800000107", "小红");
        PersonalCenterActivity.startWithFromType(Robolectric.setupActivity(MainActivity.class), other.id, 0);
        PersonalCenterActivity page = startNext(PersonalCenterActivity.class);
        waitFor("other's page", () -> ((TextView) page.findViewById(R.id.tvName)).getText().length() > 0);

        // a tap on the icon lands on the corner that holds it
        tap((View) page.findViewById(R.id.ivMore).getParent());
        // The actions on the other user appear as an ActionSheet fragment in the page's own
        // fragment manager.
        assertNotNull(findFragment(page.getSupportFragmentManager(), ActionSheet.class));
    }

    @Test
    public void nicknameOfSpacesIsRefused() {
        User me = signIn("13800000102", "小明");
        // The info screen is opened directly with the jumpType extra, without going through the
        // Mine tab.
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
                new android.content.Intent().putExtra("jumpType", 1)).setup();
        ColumnView nameRow = setting.get().findViewById(R.id.cvName);
        waitFor("info loaded", () -> "小明".equals(nameRow.getRightText()));
        pause();
        nameRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateUserNickNameFragment editor = setting.get().findFragment(UpdateUserNickNameFragment.class);
        ((EditText) editor.requireView().findViewById(R.id.edit_name)).setText("   ");
        editor.requireView().findViewById(R.id.right_button_text).performClick();

        // The toast is asserted straight after the click with no wait, so the blank name must be
        // refused at once. The backend nickname check below shows that nothing was saved.
        assertEquals("昵称不能为空格", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", me.text("nickName"));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        signIn("13800000103", "小明");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineFragment mine = openMineTab(main);
        pause();
        mine.requireView().findViewById(R.id.rlSetting).performClick();
        // The settings start is searched for among all recorded starts, because the main screen
        // records others as well.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        // the settings rows carry their titles (ColumnView reads them from the layout)
        assertEquals("关于Youth", ((ColumnView) setting.findViewById(R.id.cvAbout)).getLeftText());

        pause();
        setting.findViewById(R.id.tvOutLogin).performClick();
        // The logout button shows a confirmation dialog; only after its positive button is pressed
        // must the session be gone and the login screen started.
        tapPositive(ShadowDialog.getLatestDialog());

        assertFalse(UserSession.isLogin());
        started(LoginModuleActivity.class);
    }
}
