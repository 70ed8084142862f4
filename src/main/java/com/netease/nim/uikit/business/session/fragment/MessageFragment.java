/*
 * Runs one chat session screen: a message list fed from the session's local history, and an input
 * bar for text, emoji, picker items and images. onViewCreated reads the session from the
 * arguments, builds the list and the input bar, registers the SDK status and recent-contact
 * observers (removed again in onDestroyView) and loads the newest page. Older pages load when the
 * list reaches its top, and newer messages are pulled whenever the recent contact for this session
 * changes. Everything sent goes through sendMessage, which also adds the message to the list at
 * once. The picker reports choices through the listener methods, and activity results are routed
 * back to their action by request code.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.EmoticonsActivity;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.custom.extension.CrapsAttachment;
import com.netease.nim.uikit.custom.extension.EmoticonAttachment;
import com.netease.nim.uikit.custom.extension.GuessAttachment;
import com.netease.nim.uikit.custom.helper.P2PMsgDataManager;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话的聊天：上面是消息列表（本地历史，滚到顶再往前取；发出和新到的消息随时加上），
 * 下面是输入栏（表情、文字、图片、发送）。
 * 参数（setArguments）："account" 对方账号或群 id，"type" SessionTypeEnum，"customization" SessionCustomization。
 */
public class MessageFragment extends Fragment implements ModuleProxy, IEmoticonSelectedListener {

    /**
     * 会话界面关心的事
     */
    public interface MessageCallback {
        /**
         * 自己发出了一条消息，content 为它的文字
         */
        void sendMessageCallback(String content);

        /**
         * 新收到了 coming 条消息
         */
        void newMsgComingCallback(int coming);
    }

    /**
     * One page of history. A page that comes back full is taken to mean more may exist, so
     * fetch-more stays enabled.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;
    /**
     * Upper bound on how many newer messages a single catch-up query can add.
     */
    private static final int NEW_MESSAGE_LIMIT = 100;

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;

    protected View rootView;
    protected RecyclerView messageListView;
    protected MsgAdapter adapter;
    protected EditText messageEditText;
    protected View inputBar;
    private TextView emojiButton;
    private TextView sendButton;
    private EmoticonPickerView emoticonPickerView;

    private int containerId;
    private MessageCallback messageCallback;
    private final List<BaseAction> actions = new ArrayList<>();

    /**
     * Kept as fields so the same instances are passed when registering and when unregistering.
     */
    private final Observer<IMMessage> statusObserver = this::onMessageStatusChanged;
    private final Observer<List<RecentContact>> recentContactObserver = this::onRecentContactsChanged;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    protected int getLayoutId() {
        return R.layout.nim_message_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before the init calls, which use sessionId, sessionType and
        // customization; without arguments those fields stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sessionId = arguments.getString("account");
            sessionType = (SessionTypeEnum) arguments.getSerializable("type");
            customization = (SessionCustomization) arguments.getSerializable("customization");
        }
        initMessageList();
        initInputPanel();
        // Registered here and removed in onDestroyView, so observer callbacks arrive only while
        // the view exists.
        registerObservers(true);
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeMsgStatus(statusObserver, register);
        service.observeRecentContact(recentContactObserver, register);
    }

    /****************************** 消息列表 ******************************/

    private void initMessageList() {
        messageListView = rootView.findViewById(R.id.messageListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation at the bottom, next to the input bar.
        layoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(new ArrayList<>());
        adapter.setOnFetchMoreListener(this::loadOlderMessages);
        messageListView.setAdapter(adapter);
        // Returning false lets the list still handle the touch and scroll; the touch only closes
        // the keyboard and the picker.
        messageListView.setOnTouchListener((v, event) -> {
            hideInputMethod();
            emoticonPickerView.setVisibility(View.GONE);
            return false;
        });
    }

    /**
     * 最近的一页历史
     */
    private void loadMessages() {
        // An empty message of this session with time 0 serves as the anchor. The result replaces
        // whatever the adapter held, and the list jumps to the bottom.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        queryMessages(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, result -> {
            adapter.setNewData(result);
            adapter.setFetchMoreEnable(result.size() == LOAD_MESSAGE_COUNT);
            scrollToBottom();
        });
    }

    /**
     * 滚到顶时：第一条之前的一页
     */
    private void loadOlderMessages() {
        // The oldest loaded message is the anchor; an empty list ends fetching with nothing added.
        IMMessage first = adapter.getItem(0);
        if (first == null) {
            adapter.fetchMoreComplete(null, false);
            return;
        }
        queryMessages(first, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT,
                result -> adapter.fetchMoreComplete(result, result.size() == LOAD_MESSAGE_COUNT));
    }

    /**
     * 会话有了新消息：把最后一条之后的加上
     */
    private void loadNewMessages() {
        List<IMMessage> data = adapter.getData();
        // With nothing loaded yet there is no anchor, so a full first page is loaded instead.
        if (data.isEmpty()) {
            loadMessages();
            return;
        }
        queryMessages(data.get(data.size() - 1), QueryDirectionEnum.QUERY_NEW, NEW_MESSAGE_LIMIT, result -> {
            // Measured before adding, so the list follows new messages only if the user was
            // already at the bottom.
            boolean atBottom = !messageListView.canScrollVertically(1);
            int coming = 0;
            for (IMMessage message : result) {
                // Messages already present by uuid, such as ones this side sent and onMsgSend
                // added, are skipped. Only incoming ones are counted for the callback.
                if (adapter.indexOf(message.getUuid()) < 0) {
                    adapter.addData(message);
                    if (message.getDirect() == MsgDirectionEnum.In) {
                        coming++;
                    }
                }
            }
            if (atBottom) {
                scrollToBottom();
            }
            if (coming > 0 && messageCallback != null) {
                messageCallback.newMsgComingCallback(coming);
            }
        });
    }

    private interface MessagesLoaded {
        void onLoaded(List<IMMessage> messages);
    }

    private void queryMessages(IMMessage anchor, QueryDirectionEnum direction, int limit, MessagesLoaded loaded) {
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, limit, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        // Results that arrive after the fragment is detached are dropped. A null
                        // result is passed on as an empty list, so callers can always read its
                        // size.
                        if (isAdded() && adapter != null) {
                            loaded.onLoaded(result != null ? result : new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed query turns off fetch-more, so the list stops asking for older
                        // pages.
                        adapter.setFetchMoreEnable(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        adapter.setFetchMoreEnable(false);
                    }
                });
    }

    private void onMessageStatusChanged(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        // A status update replaces the cached message by uuid so its row redraws; messages not in
        // the list are ignored.
        int index = adapter.indexOf(message.getUuid());
        if (index >= 0) {
            adapter.getData().set(index, message);
            adapter.notifyItemChanged(index);
        }
    }

    private void onRecentContactsChanged(List<RecentContact> contacts) {
        // One matching contact is enough: the loop returns after starting a single catch-up query.
        for (RecentContact contact : contacts) {
            if (TextUtils.equals(contact.getContactId(), sessionId) && contact.getSessionType() == sessionType) {
                loadNewMessages();
                return;
            }
        }
    }

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId);
    }

    /**
     * 一条刚发出（或只存在本地）的消息放进列表；已在列表里的同一条换成它
     */
    public void onMsgSend(IMMessage message) {
        // adapter is null until onViewCreated has run, so earlier calls are ignored.
        if (adapter == null || !isMyMessage(message)) {
            return;
        }
        int index = adapter.indexOf(message.getUuid());
        // Replacing by uuid keeps a message that is reported again from appearing twice.
        if (index >= 0) {
            adapter.getData().set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            adapter.addData(message);
        }
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /****************************** 发送 ******************************/

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // The false argument marks this as a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The list is updated right away, before the SDK reports any status; later status changes
        // replace the row through statusObserver.
        onMsgSend(message);
        if (messageCallback != null) {
            messageCallback.sendMessageCallback(message.getContent());
        }
        return true;
    }

    /**
     * 单聊要服务端确认过可以发（不能发时提示原因）
     */
    protected boolean isAllowSendMessage(IMMessage message) {
        // Only one-to-one chats are gated. Sending is allowed only when getCanSendMsg() is 1,
        // otherwise the stored error message is shown; other session types always pass.
        if (sessionType == SessionTypeEnum.P2P) {
            P2PMsgDataManager manager = P2PMsgDataManager.getInstance();
            if (manager.getCanSendMsg() != 1) {
                ToastUtils.show(manager.getErrorMsg());
                return false;
            }
        }
        return true;
    }

    /****************************** 输入栏 ******************************/

    private void initInputPanel() {
        inputBar = rootView.findViewById(R.id.messageInputBar);
        messageEditText = rootView.findViewById(R.id.editTextMessage);
        emojiButton = rootView.findViewById(R.id.emoji_button);
        sendButton = rootView.findViewById(R.id.buttonSendMessage);
        emoticonPickerView = rootView.findViewById(R.id.emoticon_picker_view);
        TextView imageButton = rootView.findViewById(R.id.image_button);

        // Input length is capped by the UIKit option maxInputTextLength.
        messageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NimUIKitImpl.getOptions().maxInputTextLength)});
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Saved in onTextChanged and used in afterTextChanged, which receives no range of its
            // own.
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replacement edits the text again, so the watcher is removed around it to
                // keep it from reacting to its own change.
                messageEditText.removeTextChangedListener(this);
                MoonUtil.replaceEmoticons(getContext(), s, start, count);
                messageEditText.addTextChangedListener(this);
                // Send is enabled only for text that is not all whitespace.
                sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        messageEditText.setOnClickListener(v -> emoticonPickerView.setVisibility(View.GONE));
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v -> onTextMessageSendButtonPressed());
        emojiButton.setOnClickListener(v -> toggleEmoticonPicker());

        Container container = new Container(getActivity(), sessionId, sessionType, this, true);
        ImageAction imageAction = new ImageAction();
        actions.add(imageAction);
        // Each action gets its position in the list and the shared container; onActivityResult
        // later reads that position back out of the request code.
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
        imageButton.setOnClickListener(v -> imageAction.onClick());

        // Must be set before the picker's first show, which reads it.
        emoticonPickerView.setWithSticker(customization != null && customization.withSticker);
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // The text is cleared only if the send went through, so a refused message stays in the
        // box.
        if (sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    private void toggleEmoticonPicker() {
        if (emoticonPickerView.getVisibility() == View.VISIBLE) {
            emoticonPickerView.setVisibility(View.GONE);
            messageEditText.requestFocus();
            showInputMethod();
        } else {
            hideInputMethod();
            // show rebuilds the tabs and returns to the emoji tab each time the picker opens.
            emoticonPickerView.show(this);
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 禁言时输入栏不能用
     */
    protected void setInputEnabled(boolean enabled, String hint) {
        messageEditText.setEnabled(enabled);
        messageEditText.setHint(hint);
        emojiButton.setEnabled(enabled);
        rootView.findViewById(R.id.image_button).setEnabled(enabled);
        // Disabling also clears any draft and closes the picker and the keyboard.
        if (!enabled) {
            messageEditText.setText("");
            emoticonPickerView.setVisibility(View.GONE);
            hideInputMethod();
        }
    }

    /**
     * 在输入框里 @ 一个人
     */
    public void updateInputPanel(String account) {
        if (messageEditText == null || !messageEditText.isEnabled() || TextUtils.isEmpty(account)) {
            return;
        }
        String name = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        // getSelectionStart is -1 when there is no cursor, so Math.max inserts at position 0 in
        // that case. The mention is "@" plus the account's P2P display name and a trailing space.
        messageEditText.getText().insert(Math.max(messageEditText.getSelectionStart(), 0), "@" + name + " ");
        messageEditText.requestFocus();
        showInputMethod();
    }

    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageEditText, 0);
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /****************************** 表情面板 ******************************/

    @Override
    public void onEmojiSelected(String key) {
        if (MoonUtil.DELETE_KEY.equals(key)) {
            // Delete is a synthetic key-down of the delete key, so the edit text removes a
            // character or the selection just as it would for the keyboard.
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        // The emoji replaces the current selection, or is inserted at the cursor when start and
        // end are equal; a missing cursor maps to position 0.
        int start = Math.max(messageEditText.getSelectionStart(), 0);
        int end = Math.max(messageEditText.getSelectionEnd(), start);
        messageEditText.getText().replace(start, end, key);
    }

    @Override
    public void onStickerSelected(String category, String sticker) {
        // A sticker is sent only when a customization exists and builds an attachment for it;
        // otherwise the choice is ignored.
        MsgAttachment attachment = customization != null ? customization.createStickerAttachment(category, sticker) : null;
        if (attachment != null) {
            sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, attachment));
        }
    }

    /**
     * 自带的小游戏发掷骰子或猜拳，收藏的表情作为表情消息发出，“添加”格打开表情管理
     */
    @Override
    public void onEmoticonSelected(EmoticonEntity emoticon) {
        if (StickerManager.CATEGORY_GUESS.equals(emoticon.catalog)) {
            // In the game category, guess.png sends a guess attachment, and any other file, such
            // as dice.png, sends a dice attachment.
            MsgAttachment attachment = "guess.png".equals(emoticon.chartlet) ? new GuessAttachment() : new CrapsAttachment();
            sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, attachment));
        } else if (!TextUtils.isEmpty(emoticon.url)) {
            JSONObject data = new JSONObject();
            data.put("url", emoticon.url);
            data.put("md5", emoticon.md5);
            data.put("w", emoticon.width);
            data.put("h", emoticon.height);
            data.put("ext", emoticon.extension);
            data.put("path", emoticon.path);
            // Size is sent as 0 and force_upload as false; the other fields are copied from the
            // collected entity.
            data.put("size", 0);
            data.put("force_upload", false);
            sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, new EmoticonAttachment(data)));
        } else {
            // An entity without a url opens the emoticon management screen.
            EmoticonsActivity.startActivity(getActivity());
        }
    }

    /****************************** 更多操作的结果 ******************************/

    /**
     * 请求码第 8–15 位是操作在列表里的位置加一（见 BaseAction.makeRequestCode）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Shifting left 16 and then arithmetically right 24 keeps bits 8 to 15 as a signed byte.
        // Example: requestCode 261 (1 shifted left 8, plus 5) gives 1, so index 0, and that action
        // receives 261 & 0xff = 5. A code with bit 15 set gives a negative index, which the range
        // check ignores.
        int index = (requestCode << 16 >> 24) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
