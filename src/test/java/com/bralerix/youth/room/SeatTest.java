/*
 * Checks voice-room seats by combining the app on this device with requests that other users send
 * straight to the backend. The owner tests open a room through RoomTest.openMyRoom. The listener
 * tests have the owner create the room by API through openRoom, then enter it through the router
 * with enterRoom. Seat state on the backend is read from room/onlineList's onMicList through seat,
 * seatHolder and seatStatus, and dialogWith picks the right confirmation among the dialogs the
 * room shows.
 */
package com.bralerix.youth.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.activity.RoomActivity;
import com.bralerix.youth.room.activity.RoomOpenActivity;
import com.bralerix.youth.room.adapter.RoomMsgAdapter;
import com.bralerix.youth.room.agora.AgoraHelper;
import com.bralerix.youth.room.fragment.ListenRoomFragment;
import com.bralerix.youth.room.im.model.CRoomMsgType;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.view.SeatView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seats of a voice room: the owner locks an empty seat, which nobody can take then; a listener takes a free
 * seat (the backend keeps who is on the mic), which the owner's screen shows as it happens; on the seat the
 * listener closes and opens the microphone and goes off the mic.
 */
public class SeatTest extends AppTest {

    @After
    public void leaveRoom() {
        // Closes the current room, which RoomManager keeps statically, so no seat or room state
        // carries into the next test.
        RoomManager.closeRoom(RoomManager.getRoomId());
    }

    @Test
    public void ownerLocksAnEmptySeat() throws Exception {
        signIn("13800000301", "房主");
        RoomActivity room = RoomTest.openMyRoom("周末听歌");
        ListenRoomFragment listen = findFragment(room.getSupportFragmentManager(), ListenRoomFragment.class);
        SeatView first = listen.requireView().findViewById(R.id.seatFirst);
        SeatView second = listen.requireView().findViewById(R.id.seatSecond);
        // The owner is put on seat 1 on entry; waiting for this first means the seat views already
        // reflect the backend before another seat is tapped.
        waitFor("owner on the first seat", first::isOccupied);

        // For the owner, a tap on an empty seat's avatar asks whether to lock it.
        tap(second.findViewById(R.id.ivAvatar));
        AlertDialog confirm = dialogWith("锁定后，小伙伴将不能上麦");
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("seat 2 locked", second::isLocked);

        // a listener on their own phone can't take it
        User guest = register("13800000302", "听众");
        // A second user's request for slot 2 is refused by the server with the locked message,
        // which shows the lock is stored on the backend and not only on screen.
        JsonObject answer = JsonParser.parseString(post(guest, "room/applyMicSeat",
                "{\"roomId\":" + RoomManager.getRoomId() + ",\"slot\":2}")).getAsJsonObject();
        assertEquals("该座位已被锁定", answer.get("message").getAsString());
    }

    @Test
    public void anotherUserTakingASeatShowsOnTheOwnersScreen() throws Exception {
        signIn("13800000305", "房主");
        RoomActivity room = RoomTest.openMyRoom("晚自习电台");
        ListenRoomFragment listen = findFragment(room.getSupportFragmentManager(), ListenRoomFragment.class);
        SeatView first = listen.requireView().findViewById(R.id.seatFirst);
        SeatView third = listen.requireView().findViewById(R.id.seatThird);
        RecyclerView messages = room.findViewById(R.id.rcvRoomMsgList);
        waitFor("owner on the first seat", first::isOccupied);
        // The member-in line shows that this screen has joined the room's chat room; the seat
        // change arrives through it, so it could be missed before this point.
        waitFor("in the room's chat room", () -> ((RoomMsgAdapter) messages.getAdapter()).getData().stream()
                .anyMatch(line -> line.getMsgType() == CRoomMsgType.MEMBER_IN));

        // a listener takes seat 3 on their own phone; the room's chat room tells this screen (long before the
        // minute's online list)
        User guest = register("13800000306", "听众");
        post(guest, "room/applyMicSeat", "{\"roomId\":" + RoomManager.getRoomId() + ",\"slot\":3}");
        // Seat 3 shows the guest's id only after the chat room message has been handled.
        waitFor("listener on the third seat", () -> guest.id.equals(third.getUserId()));
    }

    @Test
    public void listenerTakesAFreeSeatButNotALockedOne() throws Exception {
        User owner = register("13800000303", "房主");
        // The owner's room, with seat 3 locked, exists on the backend before the listener signs in
        // on this device.
        long roomId = openRoom(owner, "小红的歌房");
        post(owner, "room/seatLock", "{\"roomId\":" + roomId + ",\"slot\":3,\"lock\":true}");
        // From here on the app's user is the listener; the owner acts only through post.
        User me = signIn("13800000304", "听众");

        ListenRoomFragment listen = enterRoom(roomId);
        SeatView second = listen.requireView().findViewById(R.id.seatSecond);
        SeatView third = listen.requireView().findViewById(R.id.seatThird);
        // The lock set through the backend has to appear on the seat before the taps are made.
        waitFor("locked seat shown", third::isLocked);

        tap(third.findViewById(R.id.ivAvatar));
        // A tap on a locked seat is refused with a toast, and no confirmation dialog is shown.
        assertEquals("该座位已被锁定", ShadowToast.getTextOfLatestToast());

        tap(second.findViewById(R.id.ivAvatar));
        AlertDialog confirm = dialogWith("确定上麦吗？");
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Seat 2 holds the listener's id on the backend, while locked seat 3 stays empty, which
        // seatHolder returns as "".
        waitFor("on the mic", () -> seatHolder(owner, roomId, 2).equals(me.id));
        assertEquals("", seatHolder(owner, roomId, 3));
    }

    @Test
    public void listenerOnASeatMutesUnmutesAndGoesOff() throws Exception {
        User owner = register("13800000307", "房主");
        long roomId = openRoom(owner, "深夜电台");
        User me = signIn("13800000308", "听众");
        ListenRoomFragment listen = enterRoom(roomId);
        SeatView third = listen.requireView().findViewById(R.id.seatThird);
        View mic = listen.requireView().findViewById(R.id.ivMicState);

        tap(third.findViewById(R.id.ivAvatar));
        tap(dialogWith("确定上麦吗？").getButton(DialogInterface.BUTTON_POSITIVE));
        // Both the backend seat and the visible mic button are needed, because the button is
        // tapped next.
        waitFor("on the mic", () -> seatHolder(owner, roomId, 3).equals(me.id) && mic.getVisibility() == View.VISIBLE);
        assertEquals(1, seatStatus(owner, roomId, 3));

        // Each tap toggles the microphone, and the backend status goes from 1 to 0 and back to 1.
        tap(mic);
        waitFor("microphone closed on the backend", () -> seatStatus(owner, roomId, 3) == 0);
        tap(mic);
        waitFor("microphone open on the backend", () -> seatStatus(owner, roomId, 3) == 1);

        // the row's mic button offers to go off the mic
        tap(listen.requireView().findViewById(R.id.iBtnRowMicro));
        tap(dialogWith("确定下麦吗？").getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("seat 3 free", () -> seatHolder(owner, roomId, 3).isEmpty());
        // Going off the mic must also take this device out of the broadcaster role in the audio
        // engine.
        waitFor("off the mic in the engine", () -> !AgoraHelper.getInstance().isBroadcaster());
    }

    /**
     * A listening room of the owner's, with the owner on seat 1.
     */
    private static long openRoom(User owner, String name) throws Exception {
        // room/open sets the room's name and type; room/create then answers with the id under
        // data.roomInfo.roomId.
        post(owner, "room/open", "{\"name\":\"" + name + "\",\"type\":3,\"label\":\"听歌\",\"notice\":\"\"}");
        long roomId = JsonParser.parseString(post(owner, "room/create", "{\"roomType\":3}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("roomInfo").get("roomId").getAsLong();
        post(owner, "room/onlineList", "{\"roomId\":" + roomId + "}");
        return roomId;
    }

    /**
     * The signed-in user enters the room through the app's router.
     */
    private static ListenRoomFragment enterRoom(long roomId) {
        RoomOpenActivity any = Robolectric.setupActivity(RoomOpenActivity.class);
        // Clears the queued intents so startNext takes the router's intent and then the room's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ChatRoomRouterActivity.enterRoomById(any, roomId);
        ChatRoomRouterActivity router = startNext(ChatRoomRouterActivity.class);
        waitFor("room entered", router::isFinishing);
        RoomActivity room = startNext(RoomActivity.class);
        return findFragment(room.getSupportFragmentManager(), ListenRoomFragment.class);
    }

    /**
     * The confirmation showing that text (the room may show other dialogs meanwhile, e.g. the sign of the day).
     */
    private static AlertDialog dialogWith(String text) {
        // getShownDialogs also returns dialogs that were dismissed, so only one still showing with
        // the text is accepted, and the first such dialog is returned.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) {
                return (AlertDialog) dialog;
            }
        }
        // The AssertionError fails the test with the missing text in its message.
        throw new AssertionError("no dialog shows " + text);
    }

    private static String seatHolder(User asker, long roomId, int slot) {
        JsonObject model = seat(asker, roomId, slot);
        // A slot with no entry, or an entry without a userId, gives "", so callers can use equals
        // or isEmpty without null checks; for example, a free seat 3 gives "".
        return model != null && model.has("userId") ? model.get("userId").getAsString() : "";
    }

    /**
     * The seat's microphone on the backend: 1 open, 0 closed.
     */
    private static int seatStatus(User asker, long roomId, int slot) {
        // When the slot has no entry, seat returns null and this line throws NullPointerException.
        return seat(asker, roomId, slot).get("status").getAsInt();
    }

    private static JsonObject seat(User asker, long roomId, int slot) {
        try {
            // Each call sends a new request, so conditions polled by waitFor see the backend's
            // current state.
            for (JsonElement seat : JsonParser.parseString(post(asker, "room/onlineList", "{\"roomId\":" + roomId + "}"))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("onMicList")) {
                if (seat.getAsJsonObject().get("slot").getAsInt() == slot) {
                    return seat.getAsJsonObject();
                }
            }
            return null;
        } catch (java.io.IOException e) {
            // IOException is wrapped in an unchecked exception so these helpers can be called
            // inside the lambdas given to waitFor.
            throw new RuntimeException(e);
        }
    }
}
