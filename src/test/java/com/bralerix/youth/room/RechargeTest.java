package com.bralerix.youth.room;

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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RechargeTest extends AppTest {

    @After
    public void leaveRoom() {
        RoomManager.closeRoom(RoomManager.getRoomId());
    }

    @Test
    public void buyingNotesLeavesTheOrderUnpaid() throws Exception {
        User me = signIn("13800000041", "小明");
        NoteRechargeActivity recharge = Robolectric.setupActivity(NoteRechargeActivity.class);
        RecyclerView tiles = recharge.findViewById(R.id.recyclerViewMoney);
        waitFor("price tiles", () -> tiles.getAdapter().getItemCount() == 4);
        waitFor("balance", () -> "0".contentEquals(((TextView) recharge.findViewById(R.id.tvNoteBalance)).getText()));
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        assertTrue(hasText(tiles.findViewHolderForAdapterPosition(0).itemView, "60音符"));
        assertTrue(hasText(tiles.findViewHolderForAdapterPosition(0).itemView, "¥6"));

        tap(recharge.findViewById(R.id.btnRechargeConfirm));
        waitFor("pay answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // the order stays unpaid: still a first recharge, no notes credited
        assertTrue(post(me, "recharge/config", "{}").contains("\"isFristRecharge\":true"));
        assertEquals("[]", dataOf(post(me, "recharge/records", "{\"type\":0,\"page\":1}")));
        assertEquals("0", ((TextView) recharge.findViewById(R.id.tvNoteBalance)).getText().toString());
    }

    @Test
    public void giftWithoutEnoughNotesIsRefused() {
        signIn("13800000042", "小明");
        User other = register("13800000043", "小红");
        RoomActivity room = RoomTest.openMyRoom("送礼房");
        BaseRoomFragment fragment = findRoomFragment(room);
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
        RecyclerView gifts = dialog.getView().findViewById(R.id.rvGift);
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1920);
        ShadowToast.reset();
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("音符不足", ShadowToast.getTextOfLatestToast());
    }

    private static BaseRoomFragment findRoomFragment(RoomActivity room) {
        waitFor("room fragment", () -> findFragment(room.getSupportFragmentManager(), BaseRoomFragment.class) != null);
        return findFragment(room.getSupportFragmentManager(), BaseRoomFragment.class);
    }

    private static CommonGiftDialog findGiftDialog(BaseRoomFragment fragment) {
        return findFragment(fragment.requireActivity().getSupportFragmentManager(), CommonGiftDialog.class);
    }

    private static String dataOf(String answer) {
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("data").toString();
    }
}
