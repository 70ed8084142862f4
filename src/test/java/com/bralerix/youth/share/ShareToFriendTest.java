/*
 * Runs the whole in-app share of a group. Two users are made friends and a group is created
 * through the backend, and the main screen is started so the friend list is stored on the phone.
 * Then the group's settings page is opened and its invite cell tapped. The share dialog's friend
 * option starts the picker for a result, and the picked friend is handed back to the settings page
 * by hand. The confirm dialog sends the card, and the IM recent contacts are read to check it.
 * Every activity built goes into screens so closeScreens can take it down after the test.
 * keptFriends turns the asynchronous friend load into a blocking call by idling the main looper.
 */
package com.bralerix.youth.share;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.helper.FriendHelper;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.friend.MyTeamActivity;
import com.bralerix.youth.ui.activity.group.setting.GroupSettingActivity;
import com.bralerix.youth.ui.activity.group.setting.GroupSettingFragment;
import com.bralerix.youth.ui.activity.share.SelectFriendToShareActivity;
import com.bralerix.youth.ui.dialogfragment.SendRoomOrGroupToFriendDialogFragment;
import com.bralerix.youth.ui.dialogfragment.ShareToFriendAndTeamDialog;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.custom.extension.team.TeamShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app share: a group's invite cell in its settings shares the group to a friend picked from the
 * friend list; the friend gets a group card in the chat.
 */
public class ShareToFriendTest extends AppTest {

    /**
     * Controllers of the activities this test built, in the order they were built; all have been
     * set up to resumed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Steps back through the lifecycle from resumed so no screen is left running into the
            // next test.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void groupSharedToAFriendArrivesAsAGroupCard() throws Exception {
        User me = signIn("13800000611", "组长");
        User friend = register("13800000612", "小红");
        befriend(me, friend);
        // The group id is read from data.groupId of the create answer; it is later handed to the
        // settings page and compared with the card's group id.
        String groupId = JsonParser.parseString(post(me, "group/create", "{\"name\":\"考研互助组\",\"icon\":\""
                + server.getBaseUrl() + "res/group/cover_1.png\",\"themeId\":1,\"type\":1,\"labels\":[\"大学\"],\"joinMode\":0}"))
                .getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        // the main screen signs in to IM and its friends tab keeps the friend list on the phone
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        // The picker lists the friends kept on the phone, so the test goes on only once the
        // friend's id is among them.
        waitFor("friends kept", () -> keptFriends().contains(friend.id));

        // the invite cell at the end of the member grid opens the share dialog
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // MyTeamActivity serves only as the context for start; under Robolectric the start just
        // queues an intent, which the next line takes and builds. The queue was cleared just
        // before, so nothing older is taken.
        GroupSettingActivity.start(setup(MyTeamActivity.class, null), groupId, null);
        FragmentActivity page = setup(GroupSettingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GroupSettingFragment settings = (GroupSettingFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_parent);
        GroupSettingViewModel model = new ViewModelProvider(settings).get(GroupSettingViewModel.class);
        waitFor("group settings", () -> model.getGroupSettingData().getValue() != null);
        RecyclerView members = settings.requireView().findViewById(R.id.rvGroupNumber);
        layout(members);
        // The invite cell is the grid's last item: with, say, two member cells plus the invite
        // cell the count is 3 and position 2 is tapped.
        tap(members.findViewHolderForAdapterPosition(members.getAdapter().getItemCount() - 1).itemView);
        ShareToFriendAndTeamDialog share = findFragment(page.getSupportFragmentManager(), ShareToFriendAndTeamDialog.class);

        // "my friends" opens the picker; the user picks the friend
        tap(share.getDialog().findViewById(R.id.clMyFriend));
        // The picker was started for a result from the settings page; the same intent is kept so
        // receiveResult can match it to that request.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectFriendToShareActivity picker = setup(SelectFriendToShareActivity.class, pick);
        RecyclerView list = picker.findViewById(R.id.rvList);
        waitFor("friends to pick", () -> list.getAdapter().getItemCount() > 0);
        layout(list);
        // Only one friend was made, so the first row is expected to be that friend.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result intent is delivered to the settings page here.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Idling lets the confirm dialog, shown from the result handling, be committed under the
        // share dialog's child fragments before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the confirm dialog names the group; 发送 sends the card
        SendRoomOrGroupToFriendDialogFragment send = findFragment(share.getChildFragmentManager(),
                SendRoomOrGroupToFriendDialogFragment.class);
        assertEquals("[小组]考研互助组", ((android.widget.TextView) send.getDialog().findViewById(R.id.tvName)).getText().toString());
        tap(send.getDialog().findViewById(R.id.tvSend));
        waitFor("sent", () -> "信息已发送".equals(ShadowToast.getTextOfLatestToast()));

        List<RecentContact> recent = new ArrayList<>();
        // The query answers through a callback, so the result is copied into recent and waitFor
        // polls until it has arrived.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                recent.addAll(result);
            }
        });
        waitFor("recent contacts", () -> !recent.isEmpty());
        // The first recent contact is taken to be the chat with the friend, since the card was the
        // last message sent.
        assertEquals(friend.imAccount, recent.get(0).getContactId());
        TeamShareAttachment card = (TeamShareAttachment) recent.get(0).getAttachment();
        assertEquals(groupId, card.getGroupId());
        assertEquals("考研互助组", card.getTitle());
        assertTrue(card.getContent(), card.getContent().endsWith("邀请你来小组【考研互助组】"));
    }

    /**
     * Builds the activity up to resumed and records its controller so it is destroyed after the
     * test.
     */
    private <T extends Activity> T setup(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Loads the friends kept on the phone and waits up to two seconds of real time, idling the
     * main looper so the callback can run. An error or a timeout returns the ids gathered so far,
     * usually none, and the caller's waitFor simply asks again.
     */
    private static List<String> keptFriends() {
        List<String> ids = new ArrayList<>();
        // A one-element array because the anonymous callback can only capture effectively final
        // locals yet must set the flag.
        boolean[] done = new boolean[1];
        FriendHelper.loadFriends(RuntimeEnvironment.getApplication(), new FriendHelper.FriendLoadCallback() {
            @Override
            public void onSuccess(List<FriendListModel.MyFriendModel> friends) {
                for (FriendListModel.MyFriendModel friend : friends) {
                    ids.add(friend.userId);
                }
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 2000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return ids;
    }
}
