/*
 * Renders one chat row in two phases. createView runs once per row: it inflates the shared row
 * layout, puts the subclass content layout into bodyContainer and wires the click handlers.
 * convert runs on every bind: it stores the message and position, then sets the time, avatar and
 * name, send status and body placement, and finally the subclass content. Rows are reused, so
 * every step sets its views in both branches and nothing from an earlier message lingers.
 * Subclasses change the layout only through isMiddleItem, isShowBubble and the two background
 * hooks.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.MessageAvatarListener;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表里一条消息：时间、头像、昵称、发送状态和气泡由这里摆好，气泡里的内容由子类给出
 * （getContentResId 的布局放进 bodyContainer，inflateContentView 找控件，bindContentView 填数据）。
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    /**
     * 与上一条消息隔开这么久（毫秒）才再显示时间
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    protected Context context;
    protected View view;
    /**
     * message and position are replaced on each convert; the click handlers read them when
     * clicked, so they always act on the message currently bound.
     */
    protected IMMessage message;
    protected int position;

    protected TextView timeTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected TextView nameTextView;
    protected LinearLayout contentRow;
    protected FrameLayout statusLayout;
    protected ImageView alertButton;
    protected ProgressBar progressBar;
    protected FrameLayout bodyContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * 气泡里内容的布局
     */
    protected abstract int getContentResId();

    /**
     * 内容布局放好后找控件，每一行只调一次
     */
    protected abstract void inflateContentView();

    /**
     * 把 message 的内容放到控件上，每次显示这一行都调
     */
    protected abstract void bindContentView();

    /**
     * 为 true 时居中显示，没有头像、昵称和气泡（提示类消息）
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * 为 false 时不给内容加气泡背景
     */
    protected boolean isShowBubble() {
        return true;
    }

    /**
     * 收到的消息的气泡，0 为没有
     */
    protected int leftBackground() {
        return R.drawable.nim_message_bubble_left;
    }

    /**
     * 发出的消息的气泡，0 为没有
     */
    protected int rightBackground() {
        return R.drawable.nim_message_bubble_right;
    }

    /**
     * 点了气泡
     */
    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * Searches only this row's inflated view, so it works only after createView has assigned view,
     * that is, from inflateContentView on.
     */
    protected final <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        timeTextView = view.findViewById(R.id.message_item_time);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        nameTextView = view.findViewById(R.id.message_item_nickname);
        contentRow = view.findViewById(R.id.message_item_content_row);
        statusLayout = view.findViewById(R.id.message_item_status);
        alertButton = view.findViewById(R.id.message_item_alert);
        progressBar = view.findViewById(R.id.message_item_progress);
        bodyContainer = view.findViewById(R.id.message_item_body);
        // attachToRoot true makes the content layout a direct child of bodyContainer; this must
        // happen before inflateContentView looks up its views.
        LayoutInflater.from(context).inflate(getContentResId(), bodyContainer, true);
        inflateContentView();

        bodyContainer.setOnClickListener(v -> onItemClick());
        alertButton.setOnClickListener(v -> resend());
        // The handler reads message at click time, so it reaches the sender of whichever message
        // is bound now, not the one bound at creation.
        View.OnClickListener avatarClick = v -> {
            MessageAvatarListener listener = NimUIKitImpl.getMessageAvatarListener();
            if (listener != null) {
                listener.onAvatarClicked(context, message.getFromAccount());
            }
        };
        View.OnLongClickListener avatarLongClick = v -> {
            MessageAvatarListener listener = NimUIKitImpl.getMessageAvatarListener();
            if (listener == null) {
                // With no listener set, returning false leaves the long press unconsumed.
                return false;
            }
            listener.onAvatarLongClicked(context, message.getFromAccount());
            return true;
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        avatarLeft.setOnLongClickListener(avatarLongClick);
        avatarRight.setOnLongClickListener(avatarLongClick);
        return view;
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position) {
        this.message = data;
        this.position = position;
        // The layout steps run before bindContentView, so the subclass fills a row whose layout is
        // already set for this message.
        setTime();
        setAvatarAndName();
        setStatus();
        placeBody();
        bindContentView();
    }

    private void setTime() {
        // Compares with the previous adapter item, so the first row always shows its time.
        // Example: a message at 10:00:00 followed by one at 10:04:59 has a gap of 299000 ms, below
        // 300000, so the second hides its time; at 10:05:00 it would show.
        IMMessage previous = position > 0 ? (IMMessage) adapter.getItem(position - 1) : null;
        if (previous != null && message.getTime() - previous.getTime() < SHOW_TIME_INTERVAL) {
            timeTextView.setVisibility(View.GONE);
            return;
        }
        // Messages from today show only hours and minutes; older ones also show the date.
        String pattern = TimeUtil.isSameDay(message.getTime(), System.currentTimeMillis()) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        timeTextView.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(message.getTime())));
        timeTextView.setVisibility(View.VISIBLE);
    }

    private void setAvatarAndName() {
        if (isMiddleItem()) {
            avatarLeft.setVisibility(View.GONE);
            avatarRight.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
            return;
        }
        HeadImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        HeadImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        // The unused avatar is INVISIBLE rather than GONE, so it keeps its space in the row.
        hide.setVisibility(View.INVISIBLE);
        show.setVisibility(View.VISIBLE);
        show.loadBuddyAvatar(message.getFromAccount());
        // 群里收到的消息带上发送人的名字
        if (isReceivedMessage() && message.getSessionType() == SessionTypeEnum.Team) {
            String name = UserInfoHelper.getUserDisplayName(message.getFromAccount(), message.getFromNick());
            // Falls back to the account when neither an alias nor a nickname is available.
            nameTextView.setText(TextUtils.isEmpty(name) ? message.getFromAccount() : name);
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 发出的消息：发送中转圈，失败显示可点的重发；收到的消息：附件下载中转圈
     */
    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        // && binds before ||, so the spinner shows for an outgoing message that is still sending,
        // or for a message in either direction whose attachment is transferring.
        boolean sending = !isReceivedMessage() && status == MsgStatusEnum.sending
                || message.getAttachStatus() == AttachStatusEnum.transferring;
        boolean failed = !isReceivedMessage() && status == MsgStatusEnum.fail;
        progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    /**
     * 收到的消息靠左、状态在气泡右边；发出的靠右、状态在气泡左边；中间项居中
     */
    private void placeBody() {
        boolean left = isReceivedMessage();
        // The status view goes at index 1, after the body, for received messages and at index 0,
        // before it, for sent ones. It is moved only when misplaced, because a reused row may have
        // been laid out for the other direction.
        int statusIndex = left ? 1 : 0;
        if (contentRow.indexOfChild(statusLayout) != statusIndex) {
            contentRow.removeView(statusLayout);
            contentRow.addView(statusLayout, statusIndex);
        }
        if (isMiddleItem()) {
            contentRow.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            contentRow.setGravity(left ? Gravity.START : Gravity.END);
        }
        // Zero means no bubble: middle items, holders with isShowBubble false, and hooks returning
        // 0 such as the image holder's. Padding is then cleared too, so the content sits flush.
        int background = isShowBubble() && !isMiddleItem() ? (left ? leftBackground() : rightBackground()) : 0;
        bodyContainer.setBackgroundResource(background);
        if (background == 0) {
            bodyContainer.setPadding(0, 0, 0, 0);
        } else {
            int vertical = context.getResources().getDimensionPixelSize(R.dimen.nim_bubble_padding_vertical);
            int horizontal = context.getResources().getDimensionPixelSize(R.dimen.nim_bubble_padding_horizontal);
            bodyContainer.setPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    /**
     * 重发一条发送失败的消息
     */
    private void resend() {
        // The status becomes sending before the SDK call, so the rebind right after it shows the
        // spinner instead of the alert.
        message.setStatus(MsgStatusEnum.sending);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
        adapter.notifyItemChanged(position);
    }
}
