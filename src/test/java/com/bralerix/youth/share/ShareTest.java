/*
 * Signs a user in, opens the Mine tab of the main screen and taps its invite button, which adds a
 * ShareDialogFragment to the tab's child fragments. The sheet's WeChat option is tapped until the
 * tap starts an activity, and ShareActivity is then built from that intent; the test expects it to
 * toast that WeChat is missing and to finish at once.
 */
package com.bralerix.youth.share;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.mine.MineTest;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.dialogfragment.ShareDialogFragment;
import com.bralerix.youth.ui.fragment.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    @Test
    public void sharingToWeChatWithoutWeChatTellsTheUser() {
        signIn("13800000121", "小明");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineFragment mine = MineTest.openMineTab(main);

        // the invite button at the top of the Mine tab opens the share sheet
        mine.requireView().findViewById(R.id.rlBack).performClick();
        // Idling the main looper lets the fragment transaction posted by the click commit, so the
        // sheet is among the child fragments searched below.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogFragment sheet = null;
        for (Fragment fragment : mine.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialogFragment) {
                sheet = (ShareDialogFragment) fragment;
            }
        }
        // The waitFor lambda can capture only an effectively final local, and sheet is reassigned
        // in the loop, hence this copy; it stays null if no sheet was found.
        ShareDialogFragment shown = sheet;
        // taps before the share content has come from the backend do nothing; the user taps again
        waitFor("WeChat share", () -> {
            shown.requireView().findViewById(R.id.ivWx).performClick();
            // peek leaves the started intent queued instead of taking it off the queue.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });

        // setup() takes ShareActivity through create, start and resume, so the toast and the
        // finish happen before the assertions below.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, MineTest.started(ShareActivity.class)).setup().get();
        assertEquals("检测到您手机未安装微信，暂不能分享。", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
