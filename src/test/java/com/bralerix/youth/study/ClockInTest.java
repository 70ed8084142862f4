/*
 * Covers clock-in records. A record made from the record list's toolbar button is stored on the
 * backend and then opens the publish page. A name of one character is refused, and focus study
 * mode stops entry into a voice room. The focus mode lives in the GroupDataManager singleton, so
 * the last test resets it in a finally block.
 */
package com.bralerix.youth.study;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.group.GroupTest;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.ui.activity.clockin.ClockCreateActivity;
import com.bralerix.youth.ui.activity.clockin.ClockInListActivity;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bx.uiframework.widget.BxToolbar;
import com.netease.nim.uikit.custom.constant.StudyMode;
import com.netease.nim.uikit.custom.helper.GroupDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clock-in: a new record made from the record list is stored and handed to the publish page; its
 * name rule; study in focus mode keeps the user out of voice rooms.
 */
public class ClockInTest extends AppTest {

    @Test
    public void newRecordIsStoredAndOpensThePublishPage() throws Exception {
        User me = signIn("13800000301", "小周");
        ClockInListActivity list = Robolectric.setupActivity(ClockInListActivity.class);
        ((BxToolbar) list.getToolbar()).getRightButtonText().performClick();

        // The toolbar's right button starts the create page, which is built from the intent it
        // started.
        ClockCreateActivity create = startNext(ClockCreateActivity.class);
        ((EditText) create.findViewById(R.id.etClockName)).setText("背单词");
        // typing takes a moment (the app drops taps that come too fast)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        create.findViewById(R.id.btnDone).performClick();

        waitFor("record created", create::isFinishing);
        // Once the create page finishes, the started intent must target the publish page.
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoodPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The new name must also be among the labels the backend lists for the user.
        assertTrue(post(me, "clock/labels", "{\"categoryId\":0,\"page\":0,\"pageSize\":20}").contains("背单词"));
    }

    @Test
    public void aOneCharacterNameIsRefused() throws Exception {
        User me = signIn("13800000302", "小吴");
        ClockCreateActivity create = Robolectric.setupActivity(ClockCreateActivity.class);
        ((EditText) create.findViewById(R.id.etClockName)).setText(" 读 ");
        create.findViewById(R.id.btnDone).performClick();

        // The spaces around 读 do not count, so the name has one character and is refused.
        assertEquals("记录名称不能少于2个字", ShadowToast.getTextOfLatestToast());
        // The done button stays clickable so the user can correct the name.
        assertTrue(create.findViewById(R.id.btnDone).isClickable());
        // Nothing was stored on the backend for the refused name.
        assertTrue(!post(me, "clock/labels", "{\"categoryId\":0,\"page\":0,\"pageSize\":20}").contains("读"));
    }

    @Test
    public void focusStudyBlocksEnteringAVoiceRoom() {
        signIn("13800000303", "小郑");
        ClockInListActivity screen = Robolectric.setupActivity(ClockInListActivity.class);
        // Clears intents queued by the list screen so the null check below sees only what the room
        // entry would start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GroupDataManager.getInstance().setStudyMode(StudyMode.STUDY_MIND);
        try {
            ChatRoomRouterActivity.enterRoomById(screen, 7);
            assertTrue(GroupTest.dialogShows(ShadowDialog.getLatestDialog(), "你当前的学习任务还没完成哦"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Resets the shared mode so later tests in the same process do not start in focus
            // mode.
            GroupDataManager.getInstance().setStudyMode(null);
        }
    }
}
