/*
 * Drives the card screen of the "扩列" feature against the test backend. The first test posts
 * another user's card through the backend and finds it on the second page of the friends tab. It
 * then edits the signed-in user's slogan, saves it, and reads it back with a backend call. The
 * second test checks that a two-character slogan is refused and not stored, and the third closes
 * the introduction dialog that shows when the card screen opens.
 */
package com.bralerix.youth.expand;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.expand.ExpandActivity;
import com.bralerix.youth.ui.activity.expand.ExpandIntroductionDialogFragment;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;


import backend.User;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpandTest extends AppTest {

    @Test
    public void expandTabShowsOthersCardAndSavesMine() throws Exception {
        User me = signIn("13800000041", "小明");
        User other = register("13800000042", "小红");
        post(other, "expand/update", "{\"slogan\":\"周末一起去图书馆\",\"voiceFile\":{\"url\":\"" + server.getBaseUrl()
                + "upload/voice.aac\",\"duration\":8}}");

        // friends tab, second page "扩列": the other's card
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The friends tab is tapped only after the home pager has an adapter; before that the
        // friends fragment may not be added, and friendTab would throw.
        waitFor("tabs", () -> ((ViewPager) main.findViewById(R.id.homeViewPager)).getAdapter() != null);
        tap(main.findViewById(R.id.rlBottomFriend));
        ((ViewPager) friendTab(main).findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("other's card", () -> hasText(friendTab(main).findViewById(R.id.listView), "周末一起去图书馆"));

        // the edit icon opens my card; the slogan is saved
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Recorded starts are cleared just before this tap, so the next recorded start is the card
        // screen this tap opens and not one queued while the main screen came up.
        tap(friendTab(main).findViewById(R.id.ivRight));
        ExpandActivity expand = startNext(ExpandActivity.class);
        // The slogan is typed only after llFinish turns visible, which the test takes as the sign
        // that the card data has been loaded.
        waitFor("card loaded", () -> expand.findViewById(R.id.llFinish).getVisibility() == View.VISIBLE);
        ((EditText) expand.findViewById(R.id.edtExpand)).setText("喜欢听歌和跑步的高中生");
        tap(expand.findViewById(R.id.tvCommit));
        waitFor("saved", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save shows the toast and also finishes the screen; the backend call below
        // confirms that the text was stored.
        assertTrue(expand.isFinishing());
        String card = post(me, "expand/info", "{}");
        assertTrue(card, card.contains("喜欢听歌和跑步的高中生"));
    }

    @Test
    public void sloganUnderFiveCharactersIsRefused() throws Exception {
        User me = signIn("13800000043", "小明");
        ExpandActivity expand = Robolectric.setupActivity(ExpandActivity.class);
        waitFor("card loaded", () -> expand.findViewById(R.id.llFinish).getVisibility() == View.VISIBLE);
        ((EditText) expand.findViewById(R.id.edtExpand)).setText("你好");
        tap(expand.findViewById(R.id.tvCommit));
        waitFor("refused", () -> "扩列宣言最少5个字哦".equals(ShadowToast.getTextOfLatestToast()));
        // A refused slogan leaves the screen open, and the backend card still lacks the short text
        // afterwards.
        assertFalse(expand.isFinishing());
        assertFalse(post(me, "expand/info", "{}").contains("你好"));
    }

    @Test
    public void introductionClosesOnContinue() {
        signIn("13800000046", "小明");
        ExpandActivity expand = Robolectric.setupActivity(ExpandActivity.class);
        ExpandIntroductionDialogFragment intro = findFragment(expand.getSupportFragmentManager(), ExpandIntroductionDialogFragment.class);
        tap(intro.requireDialog().findViewById(R.id.tvContinue));
        // Once the continue button is tapped the fragment is no longer added, which shows that the
        // dialog was dismissed.
        assertFalse(intro.isAdded());
    }

    /**
     * Walks the main screen's added fragments for the friends tab and returns its view. The view
     * is looked up again on every call, so wait conditions can call this repeatedly. The test
     * fails with an AssertionError when no such tab has been added.
     */
    private static View friendTab(MainActivity main) {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.bralerix.youth.ui.fragment.FriendFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no friends tab");
    }

}
