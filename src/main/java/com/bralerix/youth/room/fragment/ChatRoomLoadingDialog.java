/*
 * Shows a cancelable loading dialog while a listening room is created or joined, then either
 * launches RoomActivity or closes. setup registers observers on two view models and then branches
 * on the enter type from the arguments: type 1 queries for a room of the LISTEN template, and type
 * 2 queries one room by id. If the basic-info result carries a nonzero room id, that room is
 * entered, and any other open room is closed first and polled until it is gone. If the id is zero,
 * the code connects to IM, creates a chat room and asks the server to create the room with it.
 * Every outcome except returning to the same room ends in a one-second delayed step that either
 * opens the room or dismisses, and each step reports to Callback2.
 */
package com.bralerix.youth.room.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bralerix.youth.R;
import com.bralerix.youth.logic.room.viewmodel.RoomCreateViewModel;
import com.bralerix.youth.viewmodel.room.list.RoomListViewModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomCreateModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.activity.RoomActivity;
import com.bralerix.youth.room.im.callback.ImRoomCallback;
import com.bralerix.youth.room.im.connection.ImConnectionManager;
import com.bralerix.youth.room.im.sender.ImMessageSender;
import com.bralerix.youth.room.model.RoomTemplate;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 聊天室Loading
 */
public class ChatRoomLoadingDialog extends BaseRoomDialog {

    /**
     * 房间号
     */
    private static final String ROOM_ID = "ROOM_ID";

    /**
     * 进入房间方式
     */
    private static final String ENTER_TYPE = "ENTER_TYPE";

    /**
     * Assigned by ChatRoomLoadingDialog_ViewBinding from the dialog layout; nothing in this class
     * writes it.
     */
    @BindView(R.id.txvLoadingTip)
    TextView txvLoadingTip;

    /**
     * Both view models stay null until setup runs, which is why createRoom and joinRoom check
     * chatRoomViewModel before querying.
     */
    private RoomListViewModel chatRoomViewModel;
    public RoomCreateViewModel roomCreateViewModel;


    /**
     * 进入房间方式
     * 1:创建房间
     * 2：加入房间
     */
    private int enterType;

    /**
     * 房间号
     */
    private long roomId;

    /**
     * 服务器返回的房间信息
     */
    private RoomBasicModel roomInfo;
    /**
     * Polling subscription, started only when a different room must close first; kept apart from
     * disposables so onRoomCheck can stop just the poll.
     */
    private Disposable timerDisposable;
    private Callback2 callback;
    /**
     * Holds the delayed open and dismiss steps; disposed in onDestroyView so neither fires after
     * the view is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Chat room id returned by IM, kept so onRoomCreated can leave that chat room when server-side
     * creation fails.
     */
    private String chatRoomId;


    /**
     * roomId matters only for type 2. Any type other than 1 or 2 makes dispatchEnterType start
     * nothing, so the dialog waits until the user cancels.
     */
    public static ChatRoomLoadingDialog newInstance(long roomId, int type) {
        ChatRoomLoadingDialog dialog = new ChatRoomLoadingDialog();
        Bundle args = new Bundle();
        args.putLong(ROOM_ID, roomId);
        args.putInt(ENTER_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * onRoomEntered fires after RoomActivity is started or returned to. onDismissed fires on user
     * cancel and after every failure dismiss.
     */
    public interface Callback2 {
        /**
         * 房间进入
         */
        void onRoomEntered();

        /**
         * 取消
         */
        void onDismissed();
    }

    /**
     * May stay null; every call site checks for that.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    /**
     * Observers are registered before dispatching so the view models exist when createRoom or
     * joinRoom checks them.
     */
    @Override
    protected void setup() {
        observeViewModels();
        dispatchEnterType();
    }

    private void observeViewModels() {
        chatRoomViewModel = LViewModelProviders.of(this, RoomListViewModel.class);
        roomCreateViewModel = LViewModelProviders.of(this, RoomCreateViewModel.class);

        /*查询房间基本信息返回*/
        chatRoomViewModel.getRoomBasicInfo().observe(this, this::onBasicInfoResult);
        roomCreateViewModel.getRoomCreateResult().observe(this, this::onRoomCreated);
    }


    /**
     * A zero room id in a successful result means no existing room was returned, so a new one is
     * built through IM. On failure the server message, or a default text, is toasted before the
     * delayed dismiss.
     */
    private void onBasicInfoResult(RoomBasicModel model) {
        if (model.isSuccess()) {
            this.roomInfo = model;
            if (roomInfo.getRoomId() != 0) {
                //进入该房间
                enterExistingRoom();
            } else {
                //该房间不存在，向该服务器请求创建房间
                connectIm();
            }
        } else {
            if (!TextUtils.isEmpty(model.message)) {
                ToastUtils.show(model.message);
            } else {
                ToastUtils.show("获取房间信息失败");
            }
            scheduleDismiss();
        }
    }

    /**
     * A null model or null room info counts as failure, and the chat room made in connectIm is
     * exited. On success the server's room info replaces roomInfo for RoomActivity.start.
     */
    private void onRoomCreated(RoomCreateModel model) {
        if (model == null || model.getRoomInfo() == null) {
            ToastUtils.show("房间创建失败，请稍后重试");
            ImMessageSender.getInstance().exitChatRoom(chatRoomId);
            scheduleDismiss();
        } else {
            roomInfo = model.getRoomInfo();
            scheduleOpenRoom();
        }
    }

    /**
     * Back press and outside touch both land here because both are enabled below; the callback is
     * told before base handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismissed();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Missing keys leave roomId and enterType at 0, and enterType 0 matches no case in
     * dispatchEnterType.
     */
    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args.containsKey(ROOM_ID)) {
            roomId = args.getLong(ROOM_ID, 0);
        }

        if (args.containsKey(ENTER_TYPE)) {
            enterType = args.getInt(ENTER_TYPE, 0);
        }
    }

    private void dispatchEnterType() {
        switch (enterType) {
            case 1:
                //创建房间
                createRoom();
                break;
            case 2:
                //加入房间
                joinRoom();
                break;
            default:

        }
    }

    /**
     * 创建房间
     */
    public void createRoom() {
        // The empty string is passed as is. The result reaches onBasicInfoResult through the
        // observer.
        if (chatRoomViewModel != null) {
            //只做一种聊天
            chatRoomViewModel.queryRoom(RoomTemplate.LISTEN.getType(), "");
        }
    }

    /**
     * 加入房间
     */
    public void joinRoom() {
        // A roomId of 0 sends no query, so nothing advances until the user cancels.
        if (chatRoomViewModel != null && roomId != 0) {
            chatRoomViewModel.queryRoomById(RoomTemplate.LISTEN.getType(), roomId);
        }
    }

    /**
     * 进入服务器返回的房间
     */
    public void enterExistingRoom() {
        //获取当前内存中房间
        if (RoomManager.isInRoom()) {
            // Same room id: the callback fires and the existing room is brought back at once, with
            // no delay.
            RoomBasicModel current = RoomManager.getCurrentRoom();
            if (current != null && current.getRoomId() == roomInfo.getRoomId()) {
                //即roomId相同 ->同一房间
                if (callback != null) {
                    callback.onRoomEntered();
                }
                RoomActivity.returnToRoom(context, roomInfo);
            } else {//关闭当前房间
                // The other room is closed, then polled: the interval first emits after 1000 ms
                // and then every 100 ms, delivered on the main thread.
                RoomManager.closeRoom(current.getRoomId());

                //轮询校验房间的销毁， 如果已经销毁，则启动该房间
                timerDisposable = Observable.interval(1000, 100, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers2.ioToMain())
                        .subscribe(this::onRoomCheck);
            }
        } else {
            //启动对应房间
            scheduleOpenRoom();
        }
    }

    /**
     * The first tick that finds no room stops polling and schedules the open. The new room
     * therefore starts at least 2 s after closing: the 1000 ms initial delay plus the 1 s open
     * delay.
     */
    private void onRoomCheck(Long value) throws Exception {
        if (!RoomManager.isInRoom()) {
            cancelTimer();
            scheduleOpenRoom();
        }
    }

    /**
     * 请求进入聊天室
     */
    private void requestJoinChatRoom(String chatRoomId) {
        // Stored before the request so the failure path in onRoomCreated knows which chat room to
        // exit.
        this.chatRoomId = chatRoomId;
        // The request carries only the chat room id and LISTEN type; the answer returns through
        // onRoomCreated.
        RoomBasicModel params = new RoomBasicModel();
        params.setChatRoomId(chatRoomId);
        params.setRoomType(RoomTemplate.LISTEN.getType());
        roomCreateViewModel.createRoom(params);
    }


    /**
     * Two stages. If the IM connect fails, the code toasts and dismisses. If it succeeds, a chat
     * room is created for the current user; success forwards its id, and failure disconnects IM
     * before dismissing.
     */
    private void connectIm() {
        ImConnectionManager.getInstance().connect(new ImConnectionManager.ImConnectionListener() {

            @Override
            public void onSuccess(String code) {
                // Concatenating with an empty string turns the user id into its string form.
                String accountId = UserSession.getInstance().getUserId() + "";
                ImMessageSender.getInstance().createChatRoom(accountId, new ImRoomCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The result object is cast to String and used as the chat room id.
                        requestJoinChatRoom((String) o);
                    }

                    @Override
                    public void onFailure(String method, int status, String errMsg) {
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtils.show(errMsg);
                        }
                        ImConnectionManager.getInstance().disconnect();
                        scheduleDismiss();
                    }
                });
            }

            @Override
            public void onFailure(String code, int status, String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.show(errMsg);
                }
                scheduleDismiss();
            }
        });
    }


    /**
     * Safe to call when no poll was started or after it was already disposed.
     */
    private void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }


    /**
     * 延迟1秒后启动房间
     */
    private void scheduleOpenRoom() {
        // Emits once after one second; ioToMain delivers the tick to onOpenRoomTick on the main
        // thread.
        disposables.add(
                Observable.just(1)
                        .delay(1, TimeUnit.SECONDS)
                        .compose(RxSchedulers2.ioToMain())
                        .subscribe(this::onOpenRoomTick));
    }

    /**
     * The activity starts before the callback is told. The dialog itself is not dismissed here.
     */
    private void onOpenRoomTick(Integer integer) throws Exception {
        RoomActivity.start(context, roomInfo);
        if (callback != null) {
            callback.onRoomEntered();
        }
    }

    /**
     * Same one-second delay as the open path, ending in onDismissTick.
     */
    private void scheduleDismiss() {
        disposables.add(
                Observable.just(1)
                        .delay(1, TimeUnit.SECONDS)
                        .compose(RxSchedulers2.ioToMain())
                        .subscribe(this::onDismissTick));
    }

    private void onDismissTick(Integer integer) throws Exception {
        dismissDialog();
        if (callback != null) {
            callback.onDismissed();
        }
    }


    /**
     * Disposes both the delayed steps and the poll so none of them touches context after the view
     * is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.dispose();
        }
        cancelTimer();
    }


    @Override
    protected boolean hasStatusBarPadding() {
        return false;
    }

    /**
     * Back press and outside touch both cancel, which routes through onCancel.
     */
    @Override
    protected boolean isDialogCancelable() {
        return true;
    }

    @Override
    protected boolean isCancelableOutside() {
        return true;
    }

    /**
     * Zero dim amount leaves the screen behind the dialog undarkened.
     */
    @Override
    protected float getDimAmount() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_chat_room;
    }


}
