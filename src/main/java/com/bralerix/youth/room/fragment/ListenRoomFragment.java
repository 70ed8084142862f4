/*
 * Runs a listening room screen with eight seat views, a strip of online users, a music bar and mic
 * controls. initData registers the fragment for room IM callbacks, binds the seats and subscribes
 * to LiveData from the shared room view model, ListenViewModel and SongListViewModel. It then
 * starts a per-minute poll whose result fills both the seats and the online count. IM callbacks
 * and EventBus events later move users between seats, lock seats, switch the playing song and
 * change mic state. The micMuted flag is shared by the mic button, refreshMicStatus and
 * updateMicState, and most paths split on RoomManager.isOwner().
 */
package com.bralerix.youth.room.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.module.room.viewmodel.ListenViewModel;
import com.bralerix.youth.viewmodel.room.listen.SongListViewModel;
import com.bralerix.youth.event.room.DjMusicSheetChangeEvent;
import com.bralerix.youth.event.room.PlaySongSelectEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.OnlineListModel;
import com.bralerix.youth.model.room.RoomDetailModel;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.model.room.SongListModel;
import com.bralerix.youth.room.adapter.OnlineUserAdapter;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.manager.SongManager;
import com.bralerix.youth.room.agora.AgoraHelper;
import com.bralerix.youth.room.agora.AudioMixListener;
import com.bralerix.youth.room.agora.RoomMusicPlayer;
import com.bralerix.youth.room.fragment.listen.ListenSheetSelectBottomFragment;
import com.bralerix.youth.room.fragment.listen.OnMicListBottomDialog;
import com.bralerix.youth.room.im.attachment.LockSeatAttachment;
import com.bralerix.youth.room.im.attachment.MicStateAttachment;
import com.bralerix.youth.room.im.attachment.OnMicAttachment;
import com.bralerix.youth.room.im.attachment.RoomUpdateAttachment;
import com.bralerix.youth.room.im.sender.ImMessageSender;
import com.bralerix.youth.room.im.callback.RoomImCallback;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.model.SeatRole;
import com.bralerix.youth.room.view.SeatView;
import com.bralerix.youth.utils.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RoomImCallback, so once it is added to roomMessageHandler in initData it receives
 * seat, mic, lock and volume events from the room.
 */
public class ListenRoomFragment extends BaseRoomFragment implements RoomImCallback {
    @BindView(R.id.seatFirst)
    SeatView seatFirst;
    @BindView(R.id.seatSecond)
    SeatView seatSecond;
    @BindView(R.id.seatThird)
    SeatView seatThird;
    @BindView(R.id.seatFourth)
    SeatView seatFourth;
    @BindView(R.id.seatFifth)
    SeatView seatFifth;
    @BindView(R.id.seatSixth)
    SeatView seatSixth;
    @BindView(R.id.seatSeventh)
    SeatView seatSeventh;
    @BindView(R.id.seatEighth)
    SeatView seatEighth;
    // 当前房间的麦位
    protected List<SeatView> seatViews = new ArrayList<>();
    @BindView(R.id.tvKtvOnlineCount)
    TextView tvKtvOnlineCount;
    @BindView(R.id.stvMusicName)
    SuperTextView stvMusicName;
    @BindView(R.id.ivMusicBtn)
    ImageView ivMusicBtn;
    @BindView(R.id.ivAddMusic)
    ImageView ivAddMusic;
    @BindView(R.id.rcvOnlineUser)
    RecyclerView rcvOnlineUser;

    @BindView(R.id.tvAddUserGuideTip)
    TextView tvAddUserGuideTip;
    @BindView(R.id.ivRoomTip)
    ImageView ivRoomTip;

    private ListenViewModel listenViewModel;
    private OnlineUserAdapter onlineUserAdapter;
    private SongListViewModel djViewModel;
    /**
     * Final and created with the fragment, so it exists before any callback reaches it; it holds
     * both music playback and the local mic switch.
     */
    private final RoomMusicPlayer musicPlayer = new RoomMusicPlayer();
    /**
     * Local record of whether this user's mic is muted; the mic button only flips it after the
     * player confirms the change.
     */
    private boolean micMuted = false;
    /**
     * Built on the first invitation and reused for later ones.
     */
    private Dialog inviteDialog;
    /**
     * Handle for the per-minute online list poll; it is disposed in onDestroy.
     */
    private Disposable onlineListDisposable;

    public static ListenRoomFragment newInstance() {
        ListenRoomFragment fragment = new ListenRoomFragment();
        // An empty argument bundle; the fragment reads its room from inherited state rather than
        // from arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_room_listen;
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Seats must be bound before the online list observer is attached, because
     * onOnlineUsersUpdated walks seatViews to place users. The room tip is shown only until it has
     * been marked as shown: listeners fade it at once, while owners keep it until a sheet change
     * event calls fadeOutRoomTip. The poll starts last so its first immediate load finds every
     * observer in place.
     */
    @Override
    protected void initData() {
        super.initData();
        if (roomMessageHandler != null) {
            roomMessageHandler.addListener(this);
        }
        initSeats();
        // A horizontal row of avatars for online users.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcvOnlineUser.setLayoutManager(layoutManager);
        onlineUserAdapter = new OnlineUserAdapter();
        rcvOnlineUser.setAdapter(onlineUserAdapter);
        onlineUserAdapter.setOnItemClickListener((adapter, view, position) -> onOnlineUserClick(adapter, view, position));
        // Each online list result updates both the seats and the online strip and count.
        roomViewModel.onlineListLiveData().observe(this, this::onOnlineListLoaded);
        listenViewModel = LViewModelProviders.of(this, ListenViewModel.class);
        listenViewModel.micStateLiveData().observe(this, this::updateMicState);
        listenViewModel.onlineUsersLiveData().observe(this, this::onStateChanged);
        listenViewModel.roomNoticeLiveData().observe(this, this::handleNullModel);
        listenViewModel.micRequestLiveData().observe(this, this::resetMicState);
        djViewModel = LViewModelProviders.of(this, SongListViewModel.class);
        djViewModel.getSongList().observe(this, this::onSongListLoaded);
        roomViewModel.addMusicEnabledLiveData().observe(this, this::updateAddMusicButton);
        roomViewModel.roomDetailLiveData().observe(this, this::addMusicToSheet);
        if (LocalConfig.isRoomTipShown()) {
            ivRoomTip.setVisibility(View.GONE);
        } else {
            ivRoomTip.setVisibility(View.VISIBLE);
            if (!RoomManager.isOwner()) {
                fadeOutRoomTip();
            }
        }
        startOnlineListTimer();
    }

    private void onOnlineUserClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes the adapter's current data; a null item is ignored.
        RoomUserOnLineModel model = onlineUserAdapter.getItem(position);
        if (model != null) {
            showUserInfo(model.userId);
        }
    }

    private void updateAddMusicButton(Boolean enabled) {
        if (enabled) {
            ivAddMusic.setClickable(false);
            ivAddMusic.setImageResource(R.drawable.room_add_music_sel);
        } else {
            ivAddMusic.setClickable(true);
            ivAddMusic.setImageResource(R.drawable.room_add_music);
        }
    }

    /**
     * For each song the room detail LiveData emits, the add button is disabled and a type 2 text
     * message naming the song is sent to the room. The song is then stored in SongManager under
     * its own sheet id.
     */
    private void addMusicToSheet(SongDetailModel model) {
        ivAddMusic.setImageResource(R.drawable.room_add_music_sel);
        ivAddMusic.setClickable(false);
        ToastUtils.show("");
        CRoomTextMessage message = new CRoomTextMessage(2);
        message.setMsgContent(ColorUtils.getString(R.string.add_music_into_my_sheet,
                model.getMusicName()));
        sendMessage(message);
        SongManager.getInstance().addSong(model.getMusicSheetId(), model);
    }

    /**
     * The tip is marked as shown before it fades, so any later call only hides it. It fades to
     * alpha 0 over 3000 ms and is then set to GONE; the null check covers a view that is no longer
     * bound when the animation ends.
     */
    private void fadeOutRoomTip() {
        if (LocalConfig.isRoomTipShown()) {
            ivRoomTip.setVisibility(View.GONE);
        } else {
            LocalConfig.markRoomTipShown();
            ivRoomTip.setVisibility(View.VISIBLE);
            ivRoomTip.animate()
                    .alpha(0.0f)
                    .setDuration(3000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (ivRoomTip != null) {
                                ivRoomTip.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
        }
    }

    private void startOnlineListTimer() {
        LogUtils.log("onlineList", "");
        // An initial delay of 0 makes the first load happen at once, followed by one load a
        // minute; ioToMain delivers each tick on the main thread.
        onlineListDisposable = Observable.interval(0, 1, TimeUnit.MINUTES)
                .compose(RxSchedulers2.ioToMain())
                .subscribe(this::refreshOnlineList);
    }

    /**
     * The tick count is ignored; every tick reloads the list for the current roomId.
     */
    private void refreshOnlineList(Long aLong) throws Exception {
        LogUtils.log("onlineList", "");
        if (roomViewModel != null) {
            roomViewModel.loadOnlineList(roomId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-minute poll so it no longer reloads once the fragment is gone.
        if (onlineListDisposable != null) {
            onlineListDisposable.dispose();
        }
    }

    /**
     * Seat 1 is the anchor seat and seats 2 to 8 are user seats. List order equals seat number
     * minus one, which onSeatLockChanged relies on when it turns a slot into an index.
     */
    protected void initSeats() {
        seatViews = new ArrayList<>(8);
        seatFirst.bindSeat(SeatRole.ANCHOR, 1);
        seatSecond.bindSeat(SeatRole.USER, 2);
        seatThird.bindSeat(SeatRole.USER, 3);
        seatFourth.bindSeat(SeatRole.USER, 4);
        seatFifth.bindSeat(SeatRole.USER, 5);
        seatSixth.bindSeat(SeatRole.USER, 6);
        seatSeventh.bindSeat(SeatRole.USER, 7);
        seatEighth.bindSeat(SeatRole.USER, 8);
        seatViews.add(seatFirst);
        seatViews.add(seatSecond);
        seatViews.add(seatThird);
        seatViews.add(seatFourth);
        seatViews.add(seatFifth);
        seatViews.add(seatSixth);
        seatViews.add(seatSeventh);
        seatViews.add(seatEighth);
        for (SeatView seat : seatViews) {
            seat.setSeatClickedListener(this::onSeatClick);
        }
    }


    /**
     * An occupied seat shows its user. On an idle seat that is not the home seat, an owner is
     * offered a lock, and a listener not already on mic is offered to apply for that seat. A
     * locked seat offers the owner an unlock and shows everyone else a toast. An idle home seat,
     * or an idle seat tapped by a listener already on mic, does nothing.
     */
    private void onSeatClick(SeatView seat) {
        if (seat.isOccupied()) {
            // 查看麦上用户信息
            showUserInfo(seat.getUserId());
        } else if (seat.isIdle() && !seat.isHomeSeat()) {
            // 1. 房主锁定座位
            // 2. 观众申请上麦
            if (RoomManager.isOwner()) {
                Dialog dialog = DialogUtils.createConfirmDialog(context, "", "锁定后，小伙伴将不能上麦",
                        ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                        null, v -> lockSeat(seat, v));
                dialog.show();
            } else if (!RoomManager.isOnMic()) {
                Dialog dialog = DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.sure_on_mic),
                        ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                        null, v -> applyOnMic(seat, v));
                dialog.show();
            }
        } else if (seat.isLocked()) {
            if (RoomManager.isOwner()) {
                Dialog dialog = DialogUtils.createConfirmDialog(context, "", "解锁后，小伙伴将能上麦",
                        ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                        null, v -> unlockSeat(seat, v));
                dialog.show();
            } else {
                ToastUtils.show("该座位已被锁定");
            }
        }
    }

    private void lockSeat(SeatView seat, View v) {
        // Sends the lock request by seat number; the seat itself changes only when a lock event
        // comes back through onSeatLockChanged.
        roomViewModel.setSeatLock(roomId, seat.getSeatNumber(), true);
    }

    private void applyOnMic(SeatView seat, View v) {
        // Applies for the seat by number; the user appears on it only once a later online list
        // places them there.
        listenViewModel.applyMicSeat(roomId, seat.getSeatNumber());
    }

    private void unlockSeat(SeatView seat, View v) {
        roomViewModel.setSeatLock(roomId, seat.getSeatNumber(), false);
    }

    /**
     * Installed only for owners, from onRoomDetailLoaded. When a mix finishes, that song is shown
     * through playSong with isEnterRoom false, so its play status becomes 1; a mix error opens the
     * play error dialog.
     */
    private void setAudioMixListener() {
        musicPlayer.setAudioMixListener(new AudioMixListener() {
            @Override
            public void onAudioMixFinish(SongDetailModel detailModel) {
                LogUtils.log("audio mix onfinish ------ ");
                playSong(detailModel, false);
            }

            @Override
            public void onAudioMixError() {
                showPlayError();
            }
        });
    }

    /**
     * Returns early when the view is detached, or when an error dialog is already showing so that
     * dialogs do not stack. The message includes the current song's name when there is one. Retry
     * replays currentSong, and the other button plays the song SongManager holds as current.
     */
    public void showPlayError() {
        if (isViewDetached()) {
            return;
        }
        if (playErrorDialog != null && playErrorDialog.isShowing()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (currentSong != null) {
            builder.append("");
            builder.append(currentSong.getMusicName());
            builder.append("");
        }
        playErrorDialog = DialogUtils.showErrorDialog(context, "",
                ColorUtils.getString(R.string.song_x_play_error, builder),
                ColorUtils.getString(R.string.retry),
                "",
                5,
                false,
                v -> retryPlay(v),
                v -> playCachedSong(v));
        playErrorDialog.show();
    }

    private void retryPlay(View v) {
        musicPlayer.play(currentSong);
    }

    private void playCachedSong(View v) {
        if (isViewDetached()) {
            return;
        }
        SongDetailModel detailModel = SongManager.getInstance().getCurrentSong();
        musicPlayer.play(detailModel);
    }


    /**
     * 麦克风按钮点击处理
     */
    @OnClick(R.id.ivMicState)
    public void onMicEnableClick() {
        // The player is asked to flip the mute first, and local state changes only if it succeeds.
        // Status 0 means muted and 1 means open; it goes to the server and to the room over IM.
        // Example: with micMuted false a successful setMicMuted(true) leaves micMuted true and
        // sends status 0.
        boolean isSuccess = musicPlayer.setMicMuted(!micMuted);
        if (isSuccess) {
            micMuted = !micMuted;
            int status = micMuted ? 0 : 1;
            listenViewModel.setMicSwitch(roomId, status);
            roomMessageHandler.sendMicSwitch(UserSession.getInstance().getUserId(), status);
            ivMicState.setImageResource(micMuted ? R.drawable.room_mic_close_icon : R.drawable.room_mic_open_icon);
            refreshMicSeatState();
        } else {
            ToastUtils.show("");
        }
    }

    /**
     * Only muting stops the ripple, on the first seat held by the current user. Unmuting leaves
     * the ripple to later volume callbacks.
     */
    private void refreshMicSeatState() {
        if (micMuted) {
            for (SeatView seatView : seatViews) {
                if (seatView.isCurrentUser()) {
                    seatView.stopRippleAnimation();
                    break;
                }
            }
        }
    }

    /**
     * The on-mic list places users on seats, and the full user list plus the online number feed
     * the strip and the count.
     */
    private void onOnlineListLoaded(OnlineListModel model) {
        if (model != null) {
            onOnlineUsersUpdated(model.getOnMicList());
            List<RoomUserOnLineModel> onLineUserList =
                    ImMessageSender.getInstance().buildOnlineUsers(model.getUserList(), model.getOnLineNum());
            updateOnlineCount(onLineUserList, model.getOnLineNum());
        }
    }

    /**
     * RoomManager is updated even when the list is null, but the seats change only for a non-null
     * list. For each seat, the first model whose slot equals the seat number is bound; a seat with
     * no match is cleared, so users who left mic disappear.
     */
    @Override
    public void onOnlineUsersUpdated(List<RoomUserOnLineModel> onLineModels) {
        RoomManager.setOnlineUsers(onLineModels);
        if (seatViews != null && onLineModels != null) {
            for (SeatView seatView : seatViews) {
                RoomUserOnLineModel onLineModel = null;
                for (RoomUserOnLineModel model : onLineModels) {
                    if (model.slot == seatView.getSeatNumber()) {
                        onLineModel = model;
                        break;
                    }
                }
                if (onLineModel != null) {
                    seatView.bindUser(onLineModel);
                } else {
                    seatView.clearSeat();
                }
            }
        }
    }

    /**
     * Every seat whose user id matches the target uid gets the new mic icon; seats with no user do
     * not match a non-null uid.
     */
    @Override
    public void onMicStateChanged(MicStateAttachment attachment) {
        // 更新麦克风状态
        if (seatViews != null && attachment != null) {
            for (SeatView seatView : seatViews) {
                if (TextUtils.equals(seatView.getUserId(), attachment.getToUid())) {
                    seatView.updateMicIcon(attachment.getMicState());
                }
            }
        }
    }

    /**
     * A null list leaves both the strip and the count unchanged. Counts below 10 use the x_people
     * string, 10 to 99 show the bare number and 100 or more show "99+". Examples: 7 goes through
     * the x_people string, 42 shows "42" and 150 shows "99+".
     */
    @Override
    public void updateOnlineCount(List<RoomUserOnLineModel> onLineUserList, int onLineNum) {
        if (onLineUserList != null) {
            onlineUserAdapter.setNewData(onLineUserList);
            if (onLineNum < 10) {
                tvKtvOnlineCount.setText(ColorUtils.getString(R.string.x_people, onLineNum));
            } else if (onLineNum < 100) {
                tvKtvOnlineCount.setText(String.valueOf(onLineNum));
            } else {
                tvKtvOnlineCount.setText("99+");
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        super.onVolumeChanged(volume);
        // 音量波动动画
        if (!CollectionUtils.isEmpty(seatViews)) {
            // Every seat receives the volume, and each SeatView decides how to animate it.
            for (SeatView seatView : seatViews) {
                seatView.startRippleAnimation(volume);
            }
        }
    }

    /**
     * roomDetail is stored even when it is null, but nothing else runs in that case. Owners get
     * the music button and the mix listener. playSong runs before the owner's song list reload, so
     * getCurrentSheetId already reflects the room's current music when there is one.
     */
    @Override
    public void onRoomDetailLoaded(RoomDetailModel roomDetailModel) {
        this.roomDetail = roomDetailModel;
        if (roomDetail != null) {
            super.onRoomDetailLoaded(roomDetail);
            if (RoomManager.isOwner()) {
                stvMusicName.setVisibility(View.GONE);
                ivMusicBtn.setVisibility(View.VISIBLE);
                setAudioMixListener();
            }
            playSong(roomDetail.getMusic(), true);
            // 拿最新的歌单列表
            if (RoomManager.isOwner()) {
                djViewModel.loadSongList(SongManager.getInstance().getCurrentSheetId());
            }
            // Copies the room owner's head image onto the current room record when both are
            // present.
            if (roomDetailModel.getRoomUserInfo() != null
                    && RoomManager.getCurrentRoom() != null) {
                RoomManager.getCurrentRoom().setHeadImg(roomDetailModel.getRoomUserInfo().getHeadImg());
            }

        }
    }

    private void onSongListLoaded(SongListModel model) {
        if (model != null) {
            // Caches the loaded songs in SongManager under the sheet id the reply carries.
            SongManager.getInstance().setSongs(model.getMusicSheetId(), model.getList());
        }
    }

    private void handleNullModel(BaseNullModel nullModel) {

    }

    /**
     * currentSong is replaced even by null, which hides the name and add button. Owners never see
     * the add button; listeners see it, reset by updateAddMusicButton(false). Play status is 0
     * when entering the room while the player is idle, and 1 otherwise. Example: entering a room
     * whose player is already playing gives status 1.
     */
    private void playSong(SongDetailModel model, boolean isEnterRoom) {
        currentSong = model;
        if (model != null && !TextUtils.isEmpty(model.getMusicName())) {
            stvMusicName.setText(model.getMusicName());
            stvMusicName.setVisibility(View.VISIBLE);
            ivMusicBtn.setVisibility(View.GONE);
            // A listener may add each new song to a sheet of their own.
            ivAddMusic.setVisibility(RoomManager.isOwner() ? View.GONE : View.VISIBLE);
            updateAddMusicButton(false);
            // 进入房间时如果没有在播放，则默认为暂停
            if (isEnterRoom && !musicPlayer.isPlaying()) {
                model.setPlayStatus(0);
            } else {
                model.setPlayStatus(1);
            }
            SongManager.getInstance().setCurrentSong(model);
            SongManager.getInstance().setCurrentSheetId(model.getMusicSheetId());
        } else {
            stvMusicName.setVisibility(View.GONE);
            ivAddMusic.setVisibility(View.GONE);
            ivMusicBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a mic status of 2 the mic button is shown and the player's mic is opened; an on-mic
     * status of 1 starts it unmuted, and any other value starts it muted. Any other mic status
     * only closes the player's mic and leaves micMuted as it was.
     */
    @Override
    public void refreshMicStatus() {
        super.refreshMicStatus();
        if (musicPlayer == null) {
            return;
        }
        // 房间已开启上麦模式
        if (roomDetail != null && roomDetail.getMicStatus() == 2) {
            ivMicState.setVisibility(View.VISIBLE);
            iBtnRowMicro.setImageResource(R.drawable.room_icon_mic_off);
            musicPlayer.setMicOpen(true);
            if (roomDetail.getOnMicStatus() == 1) {
                // 解除禁音
                micMuted = false;
                musicPlayer.setMicMuted(micMuted);
                ivMicState.setImageResource(R.drawable.room_mic_open_icon);
            } else {
                // 默认禁音
                micMuted = true;
                musicPlayer.setMicMuted(micMuted);
                ivMicState.setImageResource(R.drawable.room_mic_close_icon);
            }
        } else {
            musicPlayer.setMicOpen(false);
        }
    }

    @Override
    public void onMicOn(OnMicAttachment attachment) {
        // After the base handling, a null model is passed to updateMicState, which runs its
        // off-mic branch.
        super.onMicOn(attachment);
        updateMicState(null);
    }

    /**
     * Each emission of micRequestLiveData is routed through onMicOn with a null attachment.
     */
    public void resetMicState(BaseNullModel nullModel) {
        onMicOn(null);
    }

    @Override
    public void onSeatLockChanged(LockSeatAttachment attachment) {
        // Slots are 1-based and map to list indexes: slot 3 gives index 2, which is seatThird.
        // Slot 0 or below is ignored, and the eight-seat list takes slots 1 to 8.
        int slot = attachment.getSlot();
        if (slot > 0) {
            seatViews.get(slot - 1).setLocked(attachment.isLock());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySongChangeEvent(PlaySongSelectEvent event) {
        // Events of type 2 and events without a song are ignored; any other song goes straight to
        // the player.
        if (event.getType() == 2
                || null == event.getModel()) {
            return;
        }
        SongDetailModel model = event.getModel();
        musicPlayer.play(model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDjMusicSheetChangeEvent(DjMusicSheetChangeEvent event) {
        // Fades the room tip, which is how an owner's tip goes away after the first sheet change.
        // A sheet id of -1 means no sheet. The cached list for that sheet is set to null right
        // after the request is issued, and onSongListLoaded stores the reply.
        fadeOutRoomTip();
        if (djViewModel != null && event.musicSheetId != -1) {
            djViewModel.loadSongList(event.musicSheetId);
            SongManager.getInstance().setSongs(event.musicSheetId, null);
        }
    }

    @Override
    public void onSongSelected(SongDetailModel model) {
        // Only listeners update the music bar here; an owner's bar changes through the mix
        // listener.
        if (!RoomManager.isOwner()) {
            playSong(model, false);
        }
    }

    @Override
    public void requestMic() {
        // A return of 0 from setMicOpen means success, and only then is the event logged and mic
        // requested; any other code shows a toast.
        int result = musicPlayer.setMicOpen(true);
        if (result == 0) {
            AnalyticsAgent.onEvent("");
            listenViewModel.requestMic(roomId);
        } else {
            ToastUtils.show("");
        }
    }

    @Override
    public void showInvitedDialog() {
        // Created once and reused, and shown only if not already visible, so repeated invitations
        // open a single dialog.
        if (inviteDialog == null) {
            inviteDialog = DialogUtils.createConfirmDialog(context, "", "你被房主邀请上麦，是否上麦",
                    ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                    null, v -> onInviteConfirm(v));
        }
        if (!inviteDialog.isShowing()) {
            inviteDialog.show();
        }
    }

    private void onInviteConfirm(View view) {
        listenViewModel.acceptInvite(roomId);
    }

    public void onStateChanged(Boolean state) {

    }

    @Override
    public void onMicKicked(int errorCode) {
        super.onMicKicked(errorCode);
        // Code 1017 means the owner kicked this user, as the toast string says. Audio is disabled
        // and the off-mic state applied; other codes get only the base handling.
        if (errorCode == 1017) {
            ToastUtils.show(R.string.kick_mic_by_owner);
            AgoraHelper.getInstance().enableAudio(false);
            updateMicState(null);
        }
    }

    /**
     * A null model means leaving mic: the player's mic is closed and muted, the mic button is
     * hidden and the row icon shows mic_on. A non-null model puts the user on mic unmuted, with
     * the mic opened before the mute is cleared.
     */
    private void updateMicState(BaseNullModel nullModel) {
        if (musicPlayer != null) {
            // nullModel = null 代表要下麦了
            if (nullModel == null) {
                micMuted = true;
                musicPlayer.setMicOpen(false);
                musicPlayer.setMicMuted(true);
                ivMicState.setVisibility(View.GONE);
                iBtnRowMicro.setImageResource(R.drawable.room_icon_mic_on);
            } else {
                // 取消禁音
                micMuted = false;
                ivMicState.setVisibility(View.VISIBLE);
                iBtnRowMicro.setImageResource(R.drawable.room_icon_mic_off);
                musicPlayer.setMicOpen(true);
                musicPlayer.setMicMuted(micMuted);
                ivMicState.setImageResource(R.drawable.room_mic_open_icon);
            }
        }
    }

    /**
     * Both the music button and the song name open the sheet selector.
     */
    @OnClick({R.id.ivMusicBtn, R.id.stvMusicName})
    public void onMusicPlatFormClick() {
        ListenSheetSelectBottomFragment
                .newInstance()
                .show(getChildFragmentManager());
    }

    @OnClick(R.id.ivAddMusic)
    public void onAddMusicClick() {
        // With no current song there is nothing to add, so the click does nothing.
        if (currentSong != null) {
            roomViewModel.addMusic(currentSong);
        }
    }

    @OnClick(R.id.iBtnRowMicro)
    public void stvMusicSheetClick() {
        // A user on mic is asked to confirm leaving; a user off mic sees the mic list dialog.
        if (musicPlayer.isOnMic()) {
            Dialog dialog = DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.query_off_mic),
                    ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                    null, this::onMicApply);
            dialog.show();

        } else {
            OnMicListBottomDialog.newInstance(roomId).show(getChildFragmentManager());
        }
    }

    private void onMicApply(View v) {
        // Sends the leave request for this user's own id.
        listenViewModel.applyMic(roomId, UserSession.getInstance().getUserId());
    }

    /**
     * 点击公告
     */
    @OnClick(R.id.ivNotice)
    public void onNoticeClick() {
        if (roomDetail == null) {
            return;
        }
        // Listeners cannot open an empty notice, while owners can, so they can write one.
        if (!RoomManager.isOwner() && TextUtils.isEmpty(roomDetail.getNotice())) {
            ToastUtils.show("");
            return;
        }
        RoomNoticeDialog dialog = RoomNoticeDialog.newInstance(roomDetail.getNotice());
        dialog.setNoticeListener(this::delayUpdateNotice);
        dialog.show(getChildFragmentManager());
    }

    private void delayUpdateNotice(String notice) {
        // The notice is sent 500 ms after the dialog reports it.
        postDelayed(() -> updateRoomNotice(notice), 500);
    }

    private void updateRoomNotice(String notice) {
        // The delayed call may run after the view is gone, so nothing is sent in that case.
        if (!isViewDetached()) {
            RoomUpdateAttachment updateAttachment = new RoomUpdateAttachment();
            updateAttachment.notice = notice;
            sendMessage(updateAttachment);
        }
    }


    @Override
    protected boolean useEventBus() {
        // Returns true so that the @Subscribe methods receive song and sheet change events.
        return true;
    }
}
