/*
 * Friend flows are driven through the real screens while the server acts for the other user. The
 * tests cover a request found by phone number, sent with a greeting and agreed off-screen, with
 * the friend then listed; a search that finds no one; the page of a user who blocked the signed-in
 * one; a question that travels with the answer; and deleting the last pending request. The private
 * helpers find the question dialog among nested fragments and the friend list inside a tab, and
 * collect nick names or texts for assertions.
 */
package com.bralerix.youth.friend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.youth.AppTest;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.chat_setting.AddFriendActivity;
import com.bralerix.youth.ui.activity.chat_setting.NewFriendsActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.chat_setting.SearchUserActivity;
import com.bralerix.youth.ui.adatper.NewFriendsItemAdapter;
import com.bralerix.youth.ui.dialogfragment.AddFriendQuestionDialog;
import com.bralerix.youth.ui.fragment.friend.MyFriendFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendTest extends AppTest {

    @Test
    public void requestFoundByPhoneIsAgreedAndFriendIsListed() throws Exception {
        User me = signIn("13800000031", "小明");
        User other = register("13800000032", "小红");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor("tabs", () -> ((ViewPager) main.findViewById(R.id.homeViewPager)).getAdapter() != null);
        main.findViewById(R.id.rlBottomFriend).performClick();
        // Cleared after the tab switch, so the next recorded start is the one opened by the plus
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // friends tab "+" → add friend → search by phone → the user's page
        friendTab(main).findViewById(R.id.ivRight).performClick();
        // Each screen is built from the intent the previous one sent, so the chain follows the
        // app's own navigation.
        AddFriendActivity add = startNext(AddFriendActivity.class);
        add.findViewById(R.id.stvSearch).performClick();
        SearchUserActivity search = startNext(SearchUserActivity.class);
        EditText input = search.findViewById(R.id.etInput);
        input.setText("13800000032");
        // IME_ACTION_SEARCH plays the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peekNextStartedActivity looks without removing, which leaves the intent for startNext to
        // take.
        waitFor("user page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PersonalCenterActivity page = startNext(PersonalCenterActivity.class);
        View addButton = page.findViewById(R.id.llAddFriend);
        // Both conditions must hold before a click on the button can do anything.
        waitFor("add button", () -> addButton.getVisibility() == View.VISIBLE && addButton.hasOnClickListeners());

        // the question dialog sends the greeting
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        addButton.performClick();
        // idle lets the dialog fragment's pending transaction commit, so findDialog can see it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The search is recursive, because the dialog may sit under a child fragment manager.
        AddFriendQuestionDialog dialog = findDialog(page.getSupportFragmentManager().getFragments());
        ((EditText) dialog.getDialog().findViewById(R.id.etInput)).setText("你好，一起学习吧");
        // Another second passes, so the send click is not dropped as following the add click too
        // closely.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.getDialog().findViewById(R.id.ivSend).performClick();
        waitFor("request sent", () -> "好友请求已发出".equals(ShadowToast.getTextOfLatestToast()));
        // The check runs on the server as the other user, which shows the greeting was stored with
        // the request.
        String applies = post(other, "friend/applyList", "{}");
        assertTrue(applies, applies.contains("你好，一起学习吧"));

        // the other agrees on their phone; the friend list shows them
        post(other, "friend/agreeApply", "{\"userId\":\"" + me.id + "\"}");
        // The agreement happened off-screen, so the list is reloaded by hand through
        // refreshOnVisible.
        MyFriendFragment friends = findFriends(main);
        friends.refreshOnVisible();
        RecyclerView list = friends.getView().findViewById(R.id.rvList);
        // nickNames reads the adapter's data rather than drawn rows, so no layout is needed.
        waitFor("friend listed", () -> nickNames(list).contains("小红"));
    }

    @Test
    public void searchingAnUnknownIdSaysNoUser() {
        signIn("13800000033", "小明");
        SearchUserActivity search = Robolectric.setupActivity(SearchUserActivity.class);
        EditText input = search.findViewById(R.id.etInput);
        input.setText("99999999");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View noUser = search.findViewById(R.id.tvNoUser);
        waitFor("no user", () -> noUser.getVisibility() == View.VISIBLE);
        // getNextStartedActivity gives null when nothing was started, so no user page opened.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pageOfAUserWhoBlockedYouOffersNoRequest() throws Exception {
        User me = signIn("13800000034", "小明");
        User other = register("13800000035", "小红");
        post(other, "friend/black", "{\"userId\":\"" + me.id + "\",\"fromType\":2}");
        // A bare Activity is built only to call startWithFromType, which records the intent;
        // startNext then builds the page from that intent.
        PersonalCenterActivity.startWithFromType(Robolectric.setupActivity(Activity.class), other.id, 0);
        PersonalCenterActivity page = startNext(PersonalCenterActivity.class);
        // getLatestDialog is null until some dialog is created. texts joins every text view's
        // text, so contains can find the notice anywhere in the dialog.
        waitFor("blocked notice", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("对方已把你拉黑"));
        // The button is either hidden or has no listener; either way, no request can be made from
        // this page.
        assertTrue(page.findViewById(R.id.llAddFriend).getVisibility() != View.VISIBLE
                || !page.findViewById(R.id.llAddFriend).hasOnClickListeners());
    }

    @Test
    public void askerSeesTheQuestionAndTheAnswerGoesWithTheRequest() throws Exception {
        signIn("13800000036", "小明");
        User other = register("13800000037", "小红");
        // The question is set on the server before the page opens, so the page's first load
        // includes it.
        post(other, "user/updateInfo", "{\"friendQuestion\":\"你最喜欢哪本书？\"}");
        PersonalCenterActivity.startWithFromType(Robolectric.setupActivity(Activity.class), other.id, 0);
        PersonalCenterActivity page = startNext(PersonalCenterActivity.class);
        View addButton = page.findViewById(R.id.llAddFriend);
        waitFor("add button", () -> addButton.getVisibility() == View.VISIBLE && addButton.hasOnClickListeners());
        // tap pauses first and idles afterwards, which gets past the tap guard and also commits
        // the dialog fragment.
        tap(addButton);

        // findDialog returns null when no dialog was added, and getDialog would then throw
        // NullPointerException.
        Dialog dialog = findDialog(page.getSupportFragmentManager().getFragments()).getDialog();
        TextView question = dialog.findViewById(R.id.stvQuestion);
        waitFor("question", () -> "你最喜欢哪本书？".contentEquals(question.getText()));
        assertEquals("小红的问题", ((TextView) dialog.findViewById(R.id.tvWhosQuestion)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etInput)).setText("三体");
        tap(dialog.findViewById(R.id.ivSend));
        waitFor("request sent", () -> "好友请求已发出".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is read as data.applyList, and its first entry is taken; the server holds
        // exactly one request here.
        JsonObject apply = JsonParser.parseString(post(other, "friend/applyList", "{}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("applyList").get(0).getAsJsonObject();
        assertEquals("你最喜欢哪本书？", apply.get("question").getAsString());
        assertEquals("三体", apply.get("message").getAsString());
    }

    /**
     * Depth-first search through fragments and their child managers; returns null when none is an
     * AddFriendQuestionDialog.
     */
    private static AddFriendQuestionDialog findDialog(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof AddFriendQuestionDialog) {
                return (AddFriendQuestionDialog) fragment;
            }
            AddFriendQuestionDialog inner = findDialog(fragment.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Looks only one level down: MyFriendFragment must be a page directly inside a top-level tab.
     */
    private static MyFriendFragment findFriends(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof MyFriendFragment) {
                    return (MyFriendFragment) page;
                }
            }
        }
        throw new AssertionError("no friend list");
    }

    @Test
    public void deletingTheLastRequestShowsTheEmptyText() throws Exception {
        User me = signIn("13800000038", "小明");
        User other = register("13800000039", "小红");
        // The other user applies directly on the server, so the request exists before the screen
        // loads.
        post(other, "friend/apply", "{\"userId\":\"" + me.id + "\",\"content\":\"你好\"}");

        NewFriendsActivity requests = Robolectric.setupActivity(NewFriendsActivity.class);
        RecyclerView list = requests.findViewById(R.id.rvList);
        NewFriendsItemAdapter adapter = (NewFriendsItemAdapter) list.getAdapter();
        // The adapter's data fills before any rows are laid out, so the wait is on the data.
        waitFor("request listed", () -> adapter.getData().size() == 1);
        // layout creates the rows, so getChildAt(0) is not null.
        layout(list);
        list.getChildAt(0).performLongClick();
        // The latest dialog is taken as the confirm dialog opened by the long press, and its
        // positive button is clicked.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("request deleted", () -> adapter.getData().isEmpty());
        // Once the list is empty, the single footer that remains is the empty text.
        assertEquals(1, adapter.getFooterLayoutCount());
    }

    /**
     * Joins friend nick names, each followed by a space, and skips items of other types. The
     * caller's contains check would also match a longer name that includes the one it looks for.
     */
    private static String nickNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (Object item : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData()) {
            if (item instanceof FriendListModel.MyFriendModel) {
                names.append(((FriendListModel.MyFriendModel) item).nickName).append(' ');
            }
        }
        return names.toString();
    }

    /**
     * A TextView, EditText included, gives only its own text. A group joins its children's texts
     * depth-first, one per line, and other views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
    /**
     * Same lookup as ExpandTest.friendTab: the first FriendFragment's view, or an AssertionError
     * if there is none.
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
