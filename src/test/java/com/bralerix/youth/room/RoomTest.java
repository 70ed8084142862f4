/*
 * Exercises voice rooms: opening the user's own room from the chat tab and sending a line, listing
 * another user's room, the refusals when study mode is on or the room id is unknown, and two
 * checks that need no screen, on the amount display and the song order. leaveRoom runs after every
 * test and closes whatever room RoomManager reports as current, so a room entered by one test is
 * not carried into the next. openMyRoom goes through the open screen, the router and then the
 * room, waiting for each start before it builds the next screen.
 */
package com.bralerix.youth.room;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.activity.RoomActivity;
import com.bralerix.youth.room.activity.RoomListActivity;
import com.bralerix.youth.room.activity.RoomOpenActivity;
import com.bralerix.youth.room.adapter.RoomMsgAdapter;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.manager.SongManager;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.fragment.ChatFragment;
import com.bralerix.youth.view.AmountView;
import com.netease.nim.uikit.custom.constant.StudyMode;
import com.netease.nim.uikit.custom.helper.GroupDataManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomTest extends AppTest {

    @After
    public void leaveRoom() {
        RoomManager.closeRoom(RoomManager.getRoomId());
    }

    /**
     * The "my room" entry: the open screen, the router with its loading dialog, then the room.
     */
    static RoomActivity openMyRoom(String name) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Page 0 is selected only after the home pager has an adapter, and the chat tab fragment
        // is then waited for until it has a view.
        waitFor("tabs", () -> ((ViewPager) main.findViewById(R.id.homeViewPager)).getAdapter() != null);
        ((ViewPager) main.findViewById(R.id.homeViewPager)).setCurrentItem(0);
        waitFor("session tab", () -> findFragment(main.getSupportFragmentManager(), ChatFragment.class) != null
                && findFragment(main.getSupportFragmentManager(), ChatFragment.class).getView() != null);
        // Starts recorded so far are cleared, so the next start is the open screen that the "my
        // room" tap launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // 会话页右上角“我的房间”
        findFragment(main.getSupportFragmentManager(), ChatFragment.class).getView().findViewById(R.id.tvRight).performClick();
        RoomOpenActivity open = startNext(RoomOpenActivity.class);
        waitFor("room types", () -> ((ViewPager) open.findViewById(R.id.viewPager)).getAdapter() != null);
        // ivChat picks the room type, and the name and topic are filled in before saving.
        open.findViewById(R.id.ivChat).performClick();
        ((EditText) open.findViewById(R.id.etRoomName)).setText(name);
        ((EditText) open.findViewById(R.id.etContent)).setText("听歌");
        tap(open.findViewById(R.id.tvSave));
        // peekNextStartedActivity looks at the start without removing it, so startNext can still
        // take the router's start.
        waitFor("router", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChatRoomRouterActivity router = startNext(ChatRoomRouterActivity.class);
        // The router finishes after it has entered the room and started the room screen, which is
        // the next recorded start.
        waitFor("room entered", router::isFinishing);
        return startNext(RoomActivity.class);
    }

    @Test
    public void openedRoomShowsItsChatLine() {
        signIn("13800000031", "小明");
        RoomActivity room = openMyRoom("一起听歌");
        ((EditText) room.findViewById(R.id.et_chat)).setText("大家好");
        room.findViewById(R.id.btn_send).performClick();

        RecyclerView list = room.findViewById(R.id.rcvRoomMsgList);
        waitFor("chat line", () -> {
            // The adapter's messages are searched instead of the row views, so the line counts
            // even when no row has been laid out.
            for (CRoomTextMessage message : ((RoomMsgAdapter) list.getAdapter()).getData()) {
                if ("大家好".equals(message.getMsgContent())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void roomListShowsAnotherUsersRoom() throws Exception {
        signIn("13800000032", "小明");
        User other = register("13800000033", "小红");
        // The other user opens the room through the backend, so the list screen must fetch it from
        // the server.
        post(other, "room/open", "{\"name\":\"小红的歌房\",\"type\":3,\"label\":\"听歌\",\"notice\":\"\"}");

        RoomListActivity activity = Robolectric.setupActivity(RoomListActivity.class);
        // The view and its adapter are checked for null, because the list may not exist or have an
        // adapter until the screen has loaded.
        waitFor("room listed", () -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring the list and laying it out at 1080 by 1920 gives rows views, so hasText can
        // read the room's name.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(hasText(list, "小红的歌房"));
    }

    @Test
    public void studyModeKeepsTheUserOutOfRooms() {
        signIn("13800000034", "小明");
        // Study mode is held by a shared singleton, so the finally block resets it to STUDY_NORMAL
        // even when an assertion fails.
        GroupDataManager.getInstance().setStudyMode(StudyMode.STUDY_MIND);
        try {
            RoomOpenActivity any = Robolectric.setupActivity(RoomOpenActivity.class);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // With study mode on, asking to enter room 1 starts no screen and shows a dialog with
            // the study tip instead.
            ChatRoomRouterActivity.enterRoomById(any, 1);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(hasText(tip.getWindow().getDecorView(), "你当前的学习任务还没完成哦"));
        } finally {
            GroupDataManager.getInstance().setStudyMode(StudyMode.STUDY_NORMAL);
        }
    }

    @Test
    public void missingRoomIsReportedAndTheRouterCloses() {
        signIn("13800000035", "小明");
        RoomOpenActivity any = Robolectric.setupActivity(RoomOpenActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pause();
        // Room 9999 has not been opened in this test. The router still starts, reports 房间不存在, and
        // finishes without starting the room screen.
        ChatRoomRouterActivity.enterRoomById(any, 9999);
        ChatRoomRouterActivity router = startNext(ChatRoomRouterActivity.class);
        waitFor("router closed", router::isFinishing);
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The rank lists show experience in thousands, cut to tenths: 1200 is 1.2k. */
    @Test
    public void rankAmountKeepsItsExactTenths() {
        AmountView amount = new AmountView(RuntimeEnvironment.getApplication());
        amount.setFormatCount(1200);
        // A delta of 0 means the amount must equal 1.2 exactly as a double.
        assertEquals(1.2, amount.getAmount(), 0);
    }

    /** After a song of the sheet comes the one listed after it (songs differ by their id). */
    @Test
    public void nextSongIsTheOneAfterThePlayingOne() {
        List<SongDetailModel> songs = new ArrayList<>();
        for (String id : new String[]{"101", "102", "103"}) {
            SongDetailModel song = new SongDetailModel();
            song.setMusicId(id);
            songs.add(song);
        }
        SongManager manager = SongManager.getInstance();
        // The songs are stored under sheet 7 and that sheet is made current, so nextSong picks
        // from that list. With the song at index 1 (id 102) playing, the next one is index 2 (id
        // 103).
        manager.setSongs(7, songs);
        manager.setCurrentSheetId(7);
        manager.setCurrentSong(songs.get(1));
        assertEquals("103", manager.nextSong().getMusicId());
        // SongManager is a singleton, so clear is called once the check has run.
        manager.clear();
    }
}
