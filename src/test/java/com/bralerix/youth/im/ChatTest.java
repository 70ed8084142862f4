/*
 * Drives one-to-one chats end to end, from signed-in users with a befriended partner through to
 * the chat screen and the IM service. Each test signs in, registers and befriends the other user,
 * starts MainActivity, then opens P2PMessageActivity through startFriendChat and checks the
 * result: a sent text's status and recent contact, a locally saved custom message's card, and a
 * late-made friend's nickname in the title and the settings button.
 */
package com.bralerix.youth.im;

import android.widget.EditText;
import android.widget.TextView;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.nim.ui.activity.P2PMessageActivity;
import com.bralerix.youth.ui.activity.chat_setting.ChatSettingActivity;
import com.bx.uiframework.widget.BxToolbar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nim.uikit.custom.extension.LinkShareAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    @Test
    public void sentTextSucceedsAndShowsInRecentContacts() throws Exception {
        User me = signIn("13800000011", "小明");
        User friend = register("13800000012", "小红");
        befriend(me, friend);
        // Collects every status change the IM service reports. It is registered before anything is
        // sent so that the change to success is not missed.
        List<MsgStatusEnum> statuses = new ArrayList<>();
        Observer<IMMessage> statusObserver = message -> statuses.add(message.getStatus());
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);

        // the main screen signs in to IM; a friend's page opens the chat
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Empties the started-activity queue of whatever MainActivity launched during setup, so
        // that startNext finds the chat that startFriendChat opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        P2PMessageActivity.startFriendChat(main, friend.imAccount);
        P2PMessageActivity chat = startNext(P2PMessageActivity.class);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("一起自习吗");
        chat.findViewById(R.id.buttonSendMessage).performClick();

        // Sending is asynchronous. The test waits for a success status, not merely for the click.
        waitFor("message sent " + statuses, () -> statuses.contains(MsgStatusEnum.success));
        List<RecentContact> recent = new ArrayList<>();
        // The recent-contacts query answers through a callback, so its rows are copied into a list
        // that the following wait polls.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                recent.addAll(result);
            }
        });
        waitFor("recent contacts", () -> !recent.isEmpty());
        // Index 0 is taken as the friend's conversation. That holds only because this user has no
        // other chat.
        assertEquals(friend.imAccount, recent.get(0).getContactId());
        assertEquals("一起自习吗", recent.get(0).getContent());
    }

    @Test
    public void customMessageShowsWithItsRegisteredHolder() throws Exception {
        User me = signIn("13800000013", "小明");
        User friend = register("13800000014", "小红");
        befriend(me, friend);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LinkShareAttachment link = new LinkShareAttachment();
        link.setTitle("期末复习资料");
        link.setContent("小红分享的链接");
        link.setLink(server.getBaseUrl() + "share/dynamic?id=1");
        // Saves the link card into the friend's P2P session before the chat opens, so the chat's
        // history load must render it with the holder registered for LinkShareAttachment.
        NIMClient.getService(MsgService.class).saveMessageToLocal(
                MessageBuilder.createCustomMessage(friend.imAccount, SessionTypeEnum.P2P, link), true);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        P2PMessageActivity.startFriendChat(main, friend.imAccount);
        P2PMessageActivity chat = startNext(P2PMessageActivity.class);
        // The title view may not exist until the message list binds. The expected text is the
        // attachment title after a "——来自" prefix, which the holder adds.
        waitFor("link card", () -> {
            TextView title = chat.findViewById(R.id.nim_message_link_title);
            return title != null && "——来自期末复习资料".contentEquals(title.getText());
        });
    }

    @Test
    public void newFriendsChatShowsTheNicknameAndOpensItsSettings() throws Exception {
        User me = signIn("13800000015", "小明");
        List<List<String>> told = new ArrayList<>();
        // Records each list of accounts that the user-info observable reports. It is registered
        // before MainActivity so that the IM login's first report counts.
        NimUIKit.getUserInfoObservable().registerObserver(told::add, true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // After this wait, the friend made next was absent from the first load of friends. The
        // nickname in the title must therefore come from a later lookup.
        waitFor("IM login read the friends on this device", () -> !told.isEmpty());
        // a friend made since then
        User friend = register("13800000016", "小红");
        befriend(me, friend);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        P2PMessageActivity.startFriendChat(main, friend.imAccount);
        P2PMessageActivity chat = startNext(P2PMessageActivity.class);
        BxToolbar toolbar = chat.findViewById(R.id.toolbar);
        waitFor("nickname in the title", () -> "小红".contentEquals(toolbar.getTitleView().getText()));

        // The toolbar's second right button must start ChatSettingActivity. The next started
        // intent is checked for that class name.
        tap(toolbar.getRightButton2Text());
        assertEquals(ChatSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
