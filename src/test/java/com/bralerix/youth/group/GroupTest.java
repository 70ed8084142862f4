/*
 * Runs group flows against the test backend: creating a group through the creation screen's two
 * pages, an empty group list linking to search, a second user finding and joining, the owner
 * renaming, and the refusals for a member and an outsider. Groups needed only as setup are made
 * directly with a backend call in createGroup, which returns the new id. openSettings then starts
 * the settings screen for that id and returns its fragment once the settings data has arrived.
 * After the screens act, the tests read the server's store to check ownership and membership.
 */
package com.bralerix.youth.group;

import android.content.Intent;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;
import com.bralerix.youth.ui.activity.friend.FindTeamActivity;
import com.bralerix.youth.ui.activity.friend.MyTeamActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.activity.group.create.CreateGroupActivity;
import com.bralerix.youth.ui.activity.group.create.CreateGroupCoverFragment;
import com.bralerix.youth.ui.activity.group.setting.GroupSettingActivity;
import com.bralerix.youth.ui.activity.group.setting.GroupSettingFragment;
import com.bralerix.youth.ui.activity.group.setting.UpdateGroupNameFragment;
import com.bralerix.youth.ui.adatper.FindTeamAdapter;
import com.bralerix.youth.ui.adatper.TeamAdapter;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bx.uiframework.widget.BxToolbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups: create one through the two creation pages, find and join it as another user, rename it in
 * its settings; the owner-only and member-only rules of the settings.
 */
public class GroupTest extends AppTest {

    @Test
    public void createdGroupOpensItsChatAndShowsInMyTeams() {
        User owner = signIn("13800000201", "组长");
        CreateGroupActivity create = Robolectric.setupActivity(CreateGroupActivity.class);
        Fragment first = create.getSupportFragmentManager().findFragmentById(R.id.fl_parent);
        RecyclerView themes = first.requireView().findViewById(R.id.rvTag);
        waitFor("themes", () -> themes.getAdapter().getItemCount() > 0);

        // pick "study", invite 高中, next
        first.requireView().findViewById(R.id.ivStudy).performClick();
        pause();
        // The theme list is laid out before a holder is requested, because
        // findViewHolderForAdapterPosition returns null for rows that have no views yet.
        layout(themes);
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();
        first.requireView().findViewById(R.id.tvNext).performClick();
        // Idling the main looper runs the fragment transaction that the next tap started, so the
        // cover page can then be found by its tag, which is its class name.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CreateGroupCoverFragment cover = (CreateGroupCoverFragment) create.getSupportFragmentManager()
                .findFragmentByTag(CreateGroupCoverFragment.class.getName());
        // A ViewModelProvider with the cover fragment as owner returns the model held for that
        // owner, so the test can watch the same cover URL the page fills in.
        GroupSettingViewModel coverModel = new ViewModelProvider(cover).get(GroupSettingViewModel.class);
        // The name is typed only after a default cover URL is present, i.e. after the page has
        // finished its own loading.
        waitFor("default cover", () -> coverModel.getCoverUrl().getValue() != null);
        ((EditText) cover.requireView().findViewById(R.id.editName)).setText("晚自习小组");
        pause();
        cover.requireView().findViewById(R.id.tvNext).performClick();

        // the app writes the welcome tips a few milliseconds apart, then opens the chat
        waitFor("group created " + ShadowToast.getTextOfLatestToast(), () -> {
            // Each check moves the main looper forward by 50 ms so that posts delayed a few
            // milliseconds run. The description string is built once when the wait starts, so it
            // holds the toast shown at that moment.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return create.isFinishing();
        });
        // Ownership is checked in the backend store directly: some stored group must have this
        // user's id as its owner.
        assertTrue(server.getStore().groups().values().stream().anyMatch(group -> group.ownerId.equals(owner.id)));
        // Only the first recorded start is compared, and it must be the team chat.
        assertEquals(TeamMessageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The creation screen, already finishing, serves as the context for starting the group
        // list, and startNext picks up that recorded start.
        MyTeamActivity.start(create);
        MyTeamActivity mine = startNext(MyTeamActivity.class);
        RecyclerView list = mine.findViewById(R.id.rvList);
        // Exactly one group is expected, because this user has just signed in and created only the
        // one group.
        waitFor("my groups", () -> ((TeamAdapter) list.getAdapter()).getData().size() == 1);
        TeamInfoModel shown = (TeamInfoModel) ((TeamAdapter) list.getAdapter()).getData().get(0);
        assertEquals("晚自习小组", shown.getName());
    }

    @Test
    public void noGroupsYetLinksToFindingOne() {
        signIn("13800000202", "小明");
        MyTeamActivity mine = Robolectric.setupActivity(MyTeamActivity.class);
        RecyclerView list = mine.findViewById(R.id.rvList);
        // The empty view is set on the adapter when the list comes back empty; its tvEmpty text is
        // a Spanned holding a clickable part.
        waitFor("empty view", () -> ((TeamAdapter) list.getAdapter()).getEmptyView() != null);
        TextView text = ((TeamAdapter) list.getAdapter()).getEmptyView().findViewById(R.id.tvEmpty);
        Spanned shown = (Spanned) text.getText();
        // the highlighted "加入小组" opens the group search
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(text);
        // The first ClickableSpan is called directly with the text view, as a tap on the
        // highlighted words would call it; startNext then takes the search screen that the span
        // started.
        startNext(FindTeamActivity.class);
    }

    @Test
    public void anotherUserFindsTheGroupAndJoins() throws Exception {
        User owner = register("13800000211", "组长");
        // The group is created as the owner before the second user signs in, so that the search
        // has a group to find.
        String groupId = createGroup(owner, "考研互助组");
        User me = signIn("13800000212", "小林");

        FindTeamActivity find = Robolectric.setupActivity(FindTeamActivity.class);
        ((EditText) find.findViewById(R.id.etSearchInput)).setText("考研");
        RecyclerView results = find.findViewById(R.id.rvSearchList);
        // Typing into the search box is expected to start the search; the wait ends as soon as the
        // adapter holds any result.
        waitFor("search results", () -> !((FindTeamAdapter) results.getAdapter()).getData().isEmpty());
        // Laying out the results gives row 0 a view holder, so its item view can be clicked.
        layout(results);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();

        GroupInfoActivity info = startNext(GroupInfoActivity.class);
        TextView join = info.findViewById(R.id.btnJoinBtn);
        // The join button's text is asserted only after the group's name shows, that is, after the
        // page has its data.
        waitFor("group page", () -> "考研互助组".contentEquals(((TextView) info.findViewById(R.id.tvGroupName)).getText()));
        assertEquals("加入小组", join.getText().toString());
        join.performClick();

        // A one-element array lets the lambda keep the intent it pulls. getNextStartedActivity
        // removes each intent it returns, so the captured one must be kept for the assertion
        // below.
        Intent[] chat = new Intent[1];
        waitFor("team chat", () -> (chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TeamMessageActivity.class.getName(), chat[0].getComponent().getClassName());
        // Membership is read from the backend store under the id that createGroup returned.
        assertTrue(server.getStore().groups().get(groupId).memberIds.contains(me.id));
    }

    @Test
    public void ownerRenamesTheGroupInSettings() throws Exception {
        User owner = signIn("13800000221", "组长");
        String groupId = createGroup(owner, "早起打卡组");

        GroupSettingFragment settings = openSettings(groupId);
        // The name row opens the rename page. Idling runs that fragment transaction, so the page
        // can be found by its class-name tag in the same manager that holds the settings fragment.
        settings.requireView().findViewById(R.id.cvName).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UpdateGroupNameFragment rename = (UpdateGroupNameFragment) settings.getParentFragmentManager()
                .findFragmentByTag(UpdateGroupNameFragment.class.getName());
        EditText name = rename.requireView().findViewById(R.id.edit_name);
        // The editor starts out filled with the group's current name.
        assertEquals("早起打卡组", name.getText().toString());
        name.setText("六点早起组");
        ((BxToolbar) rename.getToolbar()).getRightButtonText().performClick();

        waitFor("renamed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved name is read back from the reply to the backend's settings call, under
        // data.name.
        JsonObject setting = JsonParser.parseString(post(owner, "group/setting", "{\"groupId\":\"" + groupId + "\"}"))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals("六点早起组", setting.get("name").getAsString());
    }

    @Test
    public void aMemberMayNotRenameAndAStrangerSeesNoSettings() throws Exception {
        User owner = register("13800000231", "组长");
        String groupId = createGroup(owner, "英语角");
        User member = signIn("13800000232", "组员");
        // The member joins through the backend directly, so the settings screen opens for a member
        // rather than for the owner.
        post(member, "group/join", "{\"groupId\":\"" + groupId + "\"}");

        GroupSettingFragment settings = openSettings(groupId);
        // For a member the exit row reads 退出并离开. A tap on the name row shows a dialog instead of
        // the rename page, and no rename fragment is added.
        assertEquals("退出并离开", ((TextView) settings.requireView().findViewById(R.id.cvOut)).getText().toString());
        settings.requireView().findViewById(R.id.cvName).performClick();
        assertTrue(dialogShows(ShadowDialog.getLatestDialog(), "只有组长可以编辑该信息"));
        assertNull(settings.getParentFragmentManager().findFragmentByTag(UpdateGroupNameFragment.class.getName()));

        // someone outside the group is refused by the server
        signIn("13800000233", "路人");
        // The settings screen is started the same way openSettings starts it, but no settings data
        // is waited for, because the server answers an outsider with a refusal toast.
        GroupSettingActivity.start(Robolectric.setupActivity(MyTeamActivity.class), groupId, null);
        startNext(GroupSettingActivity.class);
        waitFor("refusal", () -> "你不是该小组成员".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the settings as the owner shows that the group name is unchanged.
        assertEquals("英语角", JsonParser.parseString(post(owner, "group/setting", "{\"groupId\":\"" + groupId + "\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("name").getAsString());
    }

    /**
     * Posts group/create with a cover under the server's base URL, theme 1, type 1, one label and
     * joinMode 0, and returns data.groupId from the reply. The name is inserted into the JSON as
     * is, so it must not contain quotes or backslashes.
     */
    private static String createGroup(User owner, String name) throws Exception {
        String answer = post(owner, "group/create", "{\"name\":\"" + name + "\",\"icon\":\"" + server.getBaseUrl()
                + "res/group/cover_1.png\",\"themeId\":1,\"type\":1,\"labels\":[\"大学\"],\"joinMode\":0}");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
    }

    /**
     * Sets up a fresh group list screen as the context, starts the settings screen for the id, and
     * returns the fragment at fl_parent only after its view model holds settings data; callers act
     * on its views only after that.
     */
    private static GroupSettingFragment openSettings(String groupId) {
        // the team chat's title opens the settings
        GroupSettingActivity.start(Robolectric.setupActivity(MyTeamActivity.class), groupId, null);
        FragmentActivity activity = startNext(GroupSettingActivity.class);
        GroupSettingFragment settings = (GroupSettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_parent);
        // The provider is keyed on the settings fragment, so it hands back the model held for that
        // fragment, whose data the wait below watches.
        GroupSettingViewModel model = new ViewModelProvider(settings).get(GroupSettingViewModel.class);
        waitFor("group settings", () -> model.getGroupSettingData().getValue() != null);
        return settings;
    }
    /**
     * Searches the dialog's window views breadth-first, with the list used as a queue. When a
     * TextView whose text equals the given text exactly is found, it returns whether the dialog is
     * showing; it returns false if no view matches.
     */
    public static boolean dialogShows(Dialog dialog, String text) {
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            // contentEquals requires the whole text to match, so a longer message that contains
            // the text does not count.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return dialog.isShowing();
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return false;
    }
}
