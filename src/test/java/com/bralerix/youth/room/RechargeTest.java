/*
 * Tests of notes, the app's in-app balance. Buying notes fails at the payment step and leaves the
 * order unpaid. A gift with no notes is refused. Notes earned from the settings' rating reward
 * show as the balance and pay for a gift that the recipient's records then list. giftsFor opens
 * the user's own room through RoomTest.openMyRoom and shows the gift dialog for a seat built by
 * hand for the other user. leaveRoom closes whatever room the test entered.
 */
package com.bralerix.youth.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomUserInfoModel;
import com.bralerix.youth.room.activity.NoteRechargeActivity;
import com.bralerix.youth.room.activity.RoomActivity;
import com.bralerix.youth.room.fragment.BaseRoomFragment;
import com.bralerix.youth.room.gift.CommonGiftDialog;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RechargeTest extends AppTest {

    @After
    public void leaveRoom() {
        // RoomManager holds the current room in static state, so the room is closed after every
        // test to keep it from leaking into the next one.
        RoomManager.closeRoom(RoomManager.getRoomId());
    }

    @Test
    public void buyingNotesLeavesTheOrderUnpaid() throws Exception {
        User me = signIn("13800000041", "小明");
        NoteRechargeActivity recharge = Robolectric.setupActivity(NoteRechargeActivity.class);
        RecyclerView tiles = recharge.findViewById(R.id.recyclerViewMoney);
        // The price tiles arrive from the server; four are expected.
        waitFor("price tiles", () -> tiles.getAdapter().getItemCount() == 4);
        waitFor("balance", () -> "0".contentEquals(((TextView) recharge.findViewById(R.id.tvNoteBalance)).getText()));
        // Without a measure and layout pass, a RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null; a fixed 1080 by 1920 frame is enough to
        // lay out the first tile.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        assertTrue(hasText(tiles.findViewHolderForAdapterPosition(0).itemView, "60音符"));
        assertTrue(hasText(tiles.findViewHolderForAdapterPosition(0).itemView, "¥6"));

        tap(recharge.findViewById(R.id.btnRechargeConfirm));
        waitFor("pay answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // the order stays unpaid: still a first recharge, no notes credited
        assertTrue(post(me, "recharge/config", "{}").contains("\"isFristRecharge\":true"));
        // An empty data array means no recharge record was written.
        assertEquals("[]", dataOf(post(me, "recharge/records", "{\"type\":0,\"page\":1}")));
        assertEquals("0", ((TextView) recharge.findViewById(R.id.tvNoteBalance)).getText().toString());
    }

    @Test
    public void giftWithoutEnoughNotesIsRefused() {
        signIn("13800000042", "小明");
        User other = register("13800000043", "小红");
        RecyclerView gifts = giftsFor(other).getView().findViewById(R.id.rvGift);
        // The toast history is reset, so the toast asserted below comes from the tap and not from
        // the room setup.
        ShadowToast.reset();
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("音符不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earnedNotesAreShownAndPayForAGift() throws Exception {
        signIn("13800000044", "小明");
        User other = register("13800000045", "小红");
        // the settings' rating reward: off to the market to rate the app, back after a while
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        tap(setting.get().findViewById(R.id.cvStore));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Thread.sleep(5100); // the page counts the time away by the wall clock
        // Pausing and resuming is how returning from the market appears to the activity, and the
        // resume is where the time away is measured.
        setting.pause().resume();
        waitFor("reward", () -> hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜你获得了100音符的奖励"));

        NoteRechargeActivity recharge = Robolectric.setupActivity(NoteRechargeActivity.class);
        // The balance of 100 comes from the rating reward.
        waitFor("balance", () -> "100".contentEquals(((TextView) recharge.findViewById(R.id.tvNoteBalance)).getText()));

        CommonGiftDialog dialog = giftsFor(other);
        RecyclerView gifts = dialog.getView().findViewById(R.id.rvGift);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView notes = dialog.getView().findViewById(R.id.tvMusicNotesCount);
        // The first gift costs one note here, so the count goes from 100 to 99.
        waitFor("gift sent", () -> "99".contentEquals(notes.getText()));
        // Type 1 records are asked for as the recipient, and they show the notes received.
        assertTrue(post(other, "recharge/records", "{\"type\":1,\"page\":1}").contains("收到音符"));
    }

    /**
     * The gift dialog of my room for the other user, its gifts laid out.
     */
    private static CommonGiftDialog giftsFor(User other) {
        RoomActivity room = RoomTest.openMyRoom("送礼房");
        BaseRoomFragment fragment = findRoomFragment(room);
        // The seat is built locally for the other user; the gift dialog only needs the user id and
        // nickname.
        RoomUserInfoModel seat = new RoomUserInfoModel();
        seat.userId = other.id;
        seat.nickName = "小红";
        fragment.showGiftDialog(seat);
        waitFor("gift dialog", () -> findGiftDialog(fragment) != null);
        CommonGiftDialog dialog = findGiftDialog(fragment);
        waitFor("gifts", () -> {
            RecyclerView gifts = dialog.getView().findViewById(R.id.rvGift);
            return gifts != null && gifts.getAdapter() != null && gifts.getAdapter().getItemCount() > 0;
        });
        // The gift list is laid out so that its first view holder exists for the tap.
        layout(dialog.getView().findViewById(R.id.rvGift));
        return dialog;
    }

    private static BaseRoomFragment findRoomFragment(RoomActivity room) {
        waitFor("room fragment", () -> findFragment(room.getSupportFragmentManager(), BaseRoomFragment.class) != null);
        return findFragment(room.getSupportFragmentManager(), BaseRoomFragment.class);
    }

    private static CommonGiftDialog findGiftDialog(BaseRoomFragment fragment) {
        return findFragment(fragment.requireActivity().getSupportFragmentManager(), CommonGiftDialog.class);
    }

    private static String dataOf(String answer) {
        // Returns the answer's data member as JSON text, so an empty array compares as "[]"; an
        // answer that is not a JSON object throws.
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("data").toString();
    }
}
