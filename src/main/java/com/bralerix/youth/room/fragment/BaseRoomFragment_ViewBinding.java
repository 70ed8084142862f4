/*
 * Connects BaseRoomFragment to its layout. Each required view is looked up in the source view and
 * assigned to a fragment field. Clickable views get debounced listeners that forward to the
 * fragment's handler methods. The views that carry listeners are also kept in this object, so
 * unbind can both null the fragment's fields and detach every listener. A missing or wrongly typed
 * view makes the lookup fail at bind time, and the descriptive string passed with it names the
 * field or method in that error.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.bralerix.youth.R;
import com.bralerix.youth.room.view.ShowGroupView;

public class BaseRoomFragment_ViewBinding implements Unbinder {
    private BaseRoomFragment target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View tvBottomMsgView;
    private View sendView;
    private View taskBoxView;
    private View emojiView;
    private View bottomMoreView;
    private View shareView;
    private View giftView;
    private View noteView;

    public BaseRoomFragment_ViewBinding(final BaseRoomFragment target, View source) {
        this.target = target;
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
        target.stvMusicName = Utils.findRequiredViewAsType(source, R.id.stvMusicName, "field 'stvMusicName'", SuperTextView.class);
        target.lotCombo = Utils.findRequiredViewAsType(source, R.id.lotCombo, "field 'lotCombo'", LottieAnimationView.class);
        target.ilBottom = Utils.findRequiredView(source, R.id.ilBottom, "field 'ilBottom'");
        target.mIlInput = Utils.findRequiredView(source, R.id.ilInput, "field 'mIlInput'");
        target.mEtChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'mEtChat'", EditText.class);
        // The view is found once and then serves as both a typed field and a click source.
        View view = Utils.findRequiredView(source, R.id.tvBottomMsg, "field 'tvBottomMsg' and method 'onChatClicked'");
        target.tvBottomMsg = Utils.castView(view, R.id.tvBottomMsg, "field 'tvBottomMsg'", TextView.class);
        tvBottomMsgView = view;
        // The anonymous listener captures target, so while it stays attached the view keeps the
        // fragment reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChatClicked();
            }
        });
        target.ivMicState = Utils.findRequiredViewAsType(source, R.id.ivMicState, "field 'ivMicState'", ImageView.class);
        target.iBtnRowMicro = Utils.findRequiredViewAsType(source, R.id.iBtnRowMicro, "field 'iBtnRowMicro'", ImageButton.class);
        target.ivShareRedDot = Utils.findRequiredViewAsType(source, R.id.ivShareRedDot, "field 'ivShareRedDot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onSendMsg'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendMsg();
            }
        });
        target.rcvRoomMsgList = Utils.findRequiredViewAsType(source, R.id.rcvRoomMsgList, "field 'rcvRoomMsgList'", RecyclerView.class);
        target.tvUnreadMsgCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadMsgCount, "field 'tvUnreadMsgCount'", TextView.class);
        // Unlike the other handlers, onTaskBoxClick receives the clicked view.
        view = Utils.findRequiredView(source, R.id.ivTaskBox, "field 'ivTaskBox' and method 'onTaskBoxClick'");
        target.ivTaskBox = Utils.castView(view, R.id.ivTaskBox, "field 'ivTaskBox'", ImageView.class);
        taskBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTaskBoxClick(v);
            }
        });
        target.tvTaskRoomLevel = Utils.findRequiredViewAsType(source, R.id.tvTaskRoomLevel, "field 'tvTaskRoomLevel'", TextView.class);
        target.stvTaskTimer = Utils.findRequiredViewAsType(source, R.id.stvTaskTimer, "field 'stvTaskTimer'", SuperTextView.class);
        target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticonPickerView, "field 'emoticonPickerView'", EmoticonPickerView.class);
        view = Utils.findRequiredView(source, R.id.ivRoomEmoji, "field 'ivRoomEmoji' and method 'onEmojiClicked'");
        target.ivRoomEmoji = Utils.castView(view, R.id.ivRoomEmoji, "field 'ivRoomEmoji'", ImageView.class);
        emojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmojiClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBottomMore, "field 'ivBottomMore' and method 'onBottomMoreClick'");
        target.ivBottomMore = Utils.castView(view, R.id.ivBottomMore, "field 'ivBottomMore'", ImageView.class);
        bottomMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomMoreClick();
            }
        });
        target.rvMoreAction = Utils.findRequiredViewAsType(source, R.id.rvMoreAction, "field 'rvMoreAction'", RecyclerView.class);
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", ShowGroupView.class);
        // These last three views are bound only for clicks, so they have no field on the fragment.
        view = Utils.findRequiredView(source, R.id.flShareBtn, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGiftBtn, "method 'onGiftClick'");
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.flNote, "method 'onNoteClick'");
        noteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoteClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseRoomFragment target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared so it no longer references the destroyed layout.
        target.clRoot = null;
        target.stvMusicName = null;
        target.lotCombo = null;
        target.ilBottom = null;
        target.mIlInput = null;
        target.mEtChat = null;
        target.tvBottomMsg = null;
        target.ivMicState = null;
        target.iBtnRowMicro = null;
        target.ivShareRedDot = null;
        target.mBtnSend = null;
        target.rcvRoomMsgList = null;
        target.tvUnreadMsgCount = null;
        target.ivTaskBox = null;
        target.tvTaskRoomLevel = null;
        target.stvTaskTimer = null;
        target.emoticonPickerView = null;
        target.ivRoomEmoji = null;
        target.ivBottomMore = null;
        target.rvMoreAction = null;
        target.viewGroup = null;

        // Each listener is removed before the reference is dropped, so the views stop pointing
        // back at the fragment.
        tvBottomMsgView.setOnClickListener(null);
        tvBottomMsgView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        taskBoxView.setOnClickListener(null);
        taskBoxView = null;
        emojiView.setOnClickListener(null);
        emojiView = null;
        bottomMoreView.setOnClickListener(null);
        bottomMoreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        noteView.setOnClickListener(null);
        noteView = null;
    }
}
