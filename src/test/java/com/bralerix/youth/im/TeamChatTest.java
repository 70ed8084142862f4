/*
 * Runs team-chat flows against the test backend. createGroup posts a new group as its owner and
 * returns the id the server assigns. The tests then join that group through GroupInfoActivity, or
 * open TeamMessageActivity directly, and check three things: what the IM message-status observer
 * sees, what the chat's MsgAdapter holds, and what the session tab lists. A third test opens the
 * user's own member card in the chat and taps its target field.
 */
package com.bralerix.youth.im;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;
import com.bralerix.youth.nim.ui.fragment.GroupUserCardDialog;
import com.bralerix.youth.nim.ui.fragment.SessionFragment;
import com.bralerix.youth.nim.ui.fragment.SetStudyTargetDialog;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team chat: a member sends a text in the group's chat; someone outside the group can't.
 */
public class TeamChatTest extends AppTest {

    @Test
    public void memberSendsATextThatShowsInTheChatAndTheSessionList() throws Exception {
        // The owner is only registered, while the user who signs in is "me". That keeps "me"
        // outside the group until the join button is tapped.
        User owner = register("13800000401", "组长");
        String groupId = createGroup(owner, "考研互助组");
        User me = signIn("13800000402", "小林");
        List<IMMessage> sent = new ArrayList<>();
        // Keeps every message whose status changes. The wait below filters them, because the same
        // send also reports earlier, unsuccessful states.
        Observer<IMMessage> statusObserver = sent::add;
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        // the group's page: join, and the app opens the team chat
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GroupInfoActivity.start(main, groupId, TeamApplyFromType.TEAM_APPLY_FROM_FIND.getFromType());
        GroupInfoActivity info = startNext(GroupInfoActivity.class);
        // Waits for the group name to load, so the join tap happens on a page that already has the
        // group's details.
        waitFor("group page", () -> "考研互助组".contentEquals(((TextView) info.findViewById(R.id.tvGroupName)).getText()));
        tap(info.findViewById(R.id.btnJoinBtn));
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent from the queue. The one-element array keeps
        // the intent that ended the wait so it can be used below.
        waitFor("team chat", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Checks in the backend store that the join really added this user to the group's members.
        assertTrue(server.getStore().groups().get(groupId).memberIds.contains(me.id));
        // Builds the chat from the exact intent the join flow started, so that the activity gets
        // the extras that flow chose.
        TeamMessageActivity chat = Robolectric.buildActivity(TeamMessageActivity.class, opened[0]).setup().get();

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("今晚八点一起复习");
        tap(chat.findViewById(R.id.buttonSendMessage));
        // The label carries the latest toast at the time of the call, to explain a refused send.
        // The match requires a success status in this team session with this exact text.
        waitFor("sent " + ShadowToast.getTextOfLatestToast(), () -> sent.stream().anyMatch(m ->
                m.getStatus() == MsgStatusEnum.success && m.getSessionType() == SessionTypeEnum.Team
                        && groupId.equals(m.getSessionId()) && "今晚八点一起复习".equals(m.getContent())));
        MsgAdapter messages = (MsgAdapter) ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter();
        // Besides the server accepting it, the message must be in the chat's own list adapter.
        assertTrue(messages.getData().stream().anyMatch(m -> "今晚八点一起复习".equals(m.getContent())));

        // the session tab lists the group's chat with the text
        ((ViewPager) main.findViewById(R.id.homeViewPager)).setCurrentItem(0);
        // The session fragment, its view and its adapter can each still be missing right after the
        // page switch. Every case returns false until the list has a row.
        waitFor("session list", () -> {
            SessionFragment sessions = findFragment(main.getSupportFragmentManager(), SessionFragment.class);
            if (sessions == null || sessions.getView() == null) {
                return false;
            }
            RecyclerView list = sessions.requireView().findViewById(R.id.rvList);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = findFragment(main.getSupportFragmentManager(), SessionFragment.class)
                .requireView().findViewById(R.id.rvList);
        // The first row is cast to RecentContact and must be this group's chat, the only
        // conversation this user has.
        RecentContact first = (RecentContact) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals(groupId, first.getContactId());
        assertEquals("今晚八点一起复习", first.getContent());
    }

    @Test
    public void someoneOutsideTheGroupCannotSend() throws Exception {
        User owner = register("13800000403", "组长");
        String groupId = createGroup(owner, "英语角");
        signIn("13800000404", "路人");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        List<IMMessage> sent = new ArrayList<>();
        Observer<IMMessage> statusObserver = sent::add;
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Opens the chat straight from the group id, bypassing the join flow.
        TeamMessageActivity.start(main, groupId, null);
        TeamMessageActivity chat = startNext(TeamMessageActivity.class);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("大家好");
        tap(chat.findViewById(R.id.buttonSendMessage));

        // The toast is read with no wait, so the refusal must happen synchronously inside the tap.
        assertEquals("你已不在该小组", ShadowToast.getTextOfLatestToast());
        // No status change at all shows that nothing reached the IM service.
        assertTrue(sent.isEmpty());
        MsgAdapter messages = (MsgAdapter) ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter();
        assertTrue(messages.getData().isEmpty());
    }

    @Test
    public void ownCardOpensTheTargetEditorOnTheFirstTap() throws Exception {
        User me = signIn("13800000405", "小林");
        String groupId = createGroup(me, "早起打卡组");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TeamMessageActivity.start(main, groupId, null);
        TeamMessageActivity chat = startNext(TeamMessageActivity.class);

        GroupUserCardDialog card = GroupUserCardDialog.newInstance(me.id);
        card.show(chat.getSupportFragmentManager());
        // The private memberInfo field is read by reflection. Waiting until it is non-null means
        // the single tap below lands after the member data has arrived, which is what "first tap"
        // tests.
        waitFor("own card", () -> card.getView() != null && ReflectionHelpers.getField(card, "memberInfo") != null);
        card.getView().findViewById(R.id.tvTarget).performClick();
        // The target editor is looked for among the card's child fragments, not the activity's.
        waitFor("target editor", () -> findFragment(card.getChildFragmentManager(), SetStudyTargetDialog.class) != null);
    }

    /**
     * Sends the creation request as the given owner with a fixed cover, theme, label and join
     * mode. It returns data.groupId from the JSON answer.
     */
    private static String createGroup(User owner, String name) throws Exception {
        // The name is spliced into the JSON text as is, so it must contain no quote or backslash.
        String answer = post(owner, "group/create", "{\"name\":\"" + name + "\",\"icon\":\"" + server.getBaseUrl()
                + "res/group/cover_1.png\",\"themeId\":1,\"type\":1,\"labels\":[\"大学\"],\"joinMode\":0}");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
    }
}
