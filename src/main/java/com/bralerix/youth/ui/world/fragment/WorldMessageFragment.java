package com.bralerix.youth.ui.world.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.session.AppSessionState;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.bralerix.youth.helper.UnreadBadgeHelper;
import com.netease.nim.uikit.common.ui.drop.DropCover;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.custom.extension.StickerAttachment;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.viewmodel.world.WorldViewModel;
import com.bralerix.youth.event.FireCountChangeEvent;
import com.bralerix.youth.model.world.FireCountModel;
import com.bralerix.youth.nim.ui.activity.P2PMessageActivity;
import com.bralerix.youth.ui.world.activity.WorldPublishActivity;
import com.bralerix.youth.ui.world.adapter.WorldMessageAdapter;
import com.bralerix.youth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorldMessageFragment extends BaseFragment {

    @BindView(R.id.messageList)
    RecyclerView recyclerView;
    @BindView(R.id.flLoading)
    FrameLayout flLoading;
    @BindView(R.id.lotLoading)
    LottieAnimationView lotLoading;
    private List<RecentContact> recentContacts, loadedContacts, strangerContacts = new ArrayList<>(); // 会话列表
    private boolean contactsQueried = false;
    private Map<String, RecentContact> pendingContacts;
    private WorldMessageAdapter adapter;
    private UserInfoObserver userInfoObserver;
    private RecentContactsCallback recentContactsCallback;
    private WorldViewModel viewModel;
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_world_message;
    }

    @Override
    protected void initListeners() {

    }

    private Map<String, Set<IMMessage>> pendingMessages = new HashMap<>();

    /**
     * The view model and the adapter are set up before loading and before registering observers,
     * because the query callback and the IM observers read recentContacts and pendingContacts,
     * which setupAdapter creates.
     */
    @Override
    protected void initData() {
        AnalyticsAgent.onPageStart("message_from_world");
        lotLoading.playAnimation();
        // 初始化视图model
        initViewModel();
        // 构建消息列表适配器
        setupAdapter();
        // Waits 250 ms before querying recent contacts.
        loadContactsDelayed(true);
        // 注册观察者
        registerObservers(true);

        registerDropListener(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These unregister calls mirror the registrations in initData.
        registerObservers(false);
        registerDropListener(false);
        DropManager.getInstance().setDropListener(null);
        AnalyticsAgent.onPageEnd("message_from_world");
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 初始化视图model
     */
    private void initViewModel() {
        viewModel = LViewModelProviders.of(this, WorldViewModel.class);
        viewModel.getFireCountList().observe(this, this::applyFireCounts);
    }


    /**
     * 火花数返回后回填到会话扩展字段
     */
    private void applyFireCounts(List<FireCountModel> value) {
        // The loading overlay is hidden on every result, even a null one.
        flLoading.setVisibility(View.GONE);
        if (value != null) {
            /**
             * 第一次加载，已经从IM获得了最近联系人，调用这个接口仅仅是为了获取扩展数据
             */
            if (firstLoad) {
                // 第一次加载部分联系过的拿到扩展字段后再返回
                if (!CollectionUtils.isEmpty(recentContacts)) {
                    List<RecentContact> recentContacts2 = new ArrayList<>();
                    for (RecentContact recentContact : recentContacts) {
                        for (FireCountModel fireCountModel : value) {
                            // userId相同我才认为
                            if (TextUtils.equals(recentContact.getContactId(), fireCountModel.userId)) {
                                Map<String, Object> map = new HashMap<>();
                                map.put(WorldConstant.FIRE_COUNT_KEY, JsonUtils.toJson(fireCountModel));
                                recentContact.setExtension(map);
                                recentContacts2.add(recentContact);
                            }
                        }
                    }
                    recentContacts.clear();
                    recentContacts.addAll(recentContacts2);
                    updateContactList(true);
                }
                // After the first result, later results only append strangers collected by
                // mergeContacts.
                firstLoad = false;
                queryStrangerFireCounts();
            } else {
                /**
                 * 否则马上返回结果，此次调用是从IM主动发出的消息调用过来的，接口调用的是需要获取扩展内容的陌生人
                 */
                if (!CollectionUtils.isEmpty(strangerContacts)) {
                    // Matched strangers are appended unsorted; updateContactList re-sorts them by
                    // time.
                    for (RecentContact recentContact : strangerContacts) {
                        for (FireCountModel fireCountModel : value) {
                            // userId相同我才认为
                            if (TextUtils.equals(recentContact.getContactId(), fireCountModel.userId)) {
                                Map<String, Object> map = new HashMap<>();
                                map.put(WorldConstant.FIRE_COUNT_KEY, JsonUtils.toJson(fireCountModel));
                                recentContact.setExtension(map);
                                recentContacts.add(recentContact);
                            }
                        }
                    }
                    updateContactList(true);
                }
            }
        } else if (firstLoad) {
            updateContactList(true);
            firstLoad = false;
            queryStrangerFireCounts();
        }

    }

    private void queryStrangerFireCounts() {
        if (CollectionUtils.isEmpty(strangerContacts)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (RecentContact r : strangerContacts) {
            ids.add(r.getContactId());
        }
        viewModel.queryFireCounts(ids);
    }

    /**
     * 构建消息列表适配器
     */
    private void setupAdapter() {
        recentContacts = new ArrayList<>();
        pendingContacts = new HashMap<>(3);
        adapter = new WorldMessageAdapter();
        initCallback();
        setupClickListeners();
        adapter.setCallback(recentContactsCallback);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Span ranges are in chars. 0..2 is grey, 2..8 is blue and clickable and opens the publish
        // page, and 8..end is grey again.
        emptyView = new EmptyView(context);
        SpannableString spannableString = new SpannableString("试试发布一张闪卡，收获更多小可爱的回应");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WorldPublishActivity.start(getActivity());
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_5E728F)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_5E728F)), 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.showEmptySpannable(R.drawable.empty_img_world, spannableString, 170);
        adapter.setEmptyView(emptyView);
    }


    /**
     * 初始化回调
     */
    private void initCallback() {
        // The callback is built once, so repeated setup keeps the same instance.
        if (recentContactsCallback != null) {
            return;
        }

        recentContactsCallback = new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                Map<String, Object> extension = recent.getExtension();
                FireCountModel fireCountModel = null;
                if (extension != null) {
                    String extensionJSON = (String) extension.get(WorldConstant.FIRE_COUNT_KEY);
                    if (!TextUtils.isEmpty(extensionJSON)) {
                        fireCountModel = JsonUtils.fromJson(extensionJSON, FireCountModel.class);
                    }
                }
                // A missing or empty extension falls back to a default model, so the chat still
                // opens.
                if (fireCountModel == null) {
                    fireCountModel = new FireCountModel();
                }
                P2PMessageActivity.startWorldChat(context, recent.getContactId(), fireCountModel.getCount(), fireCountModel.getMyCount());
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Only sticker attachments get a custom digest; every other attachment returns
                // null.
                if (attachment instanceof StickerAttachment) {
                    return StickerManager.getMsgTitleFromCategoryName(((StickerAttachment) attachment).getCatalog());
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recentContact) {
                return null;
            }
        };
    }


    /**
     * 设置点击事件
     */
    private void setupClickListeners() {
        // 点击事件（单聊）
        adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            return handleItemLongClick(adapter, view, position);
        });
    }

    /**
     * 处理item点击事件
     *
     * @param adapter  适配器
     * @param view     item
     * @param position 位置
     */
    private void handleItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (recentContactsCallback != null) {
            RecentContact item = (RecentContact) adapter.getItem(position);
            recentContactsCallback.onItemClick(item);
        }
    }

    /**
     * 处理item长按事件
     *
     * @param adapter  适配器
     * @param view     item
     * @param position 位置
     */
    private boolean handleItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        RecentContact item = (RecentContact) adapter.getItem(position);

        DialogUtils.createConfirmDialog(context,
                ColorUtils.getString(R.string.main_msg_list_delete_chatting),
                ColorUtils.getString(R.string.main_msg_list_delete_history),
                ColorUtils.getString(R.string.cancel),
                ColorUtils.getString(R.string.sure),
                null,
                view1 -> deleteContact(item, adapter, position, view1)).show();

        return true;
    }


    /**
     * 删除会话
     *
     * @param item     会话
     * @param adapter  适配器
     * @param position 位置
     * @param view     item
     */
    private void deleteContact(RecentContact item, BaseRecyclerAdapter adapter, int position, View view) {
        NIMClient.getService(MsgService.class).deleteRecentContact(item);
        NIMClient.getService(MsgService.class).clearChattingHistory(item.getContactId(), item.getSessionType());
        adapter.remove(position);
        // Posted so the re-sort and badge update run after the adapter removal.
        recyclerView.post(this::refreshContactList);

    }


    private void refreshContactList() {
        updateContactList(true);
    }

    /**
     * 延迟加载会话
     *
     * @param delay 是否延迟
     */
    private void loadContactsDelayed(boolean delay) {
        // Checked here and again in queryRecentContacts3, since the flag may be set between
        // posting and running.
        if (contactsQueried) {
            return;
        }
        recyclerView.postDelayed(this::queryRecentContacts3, delay ? 250 : 0);
    }

    private void queryRecentContacts3() {
        if (contactsQueried) {
            return;
        }
        // 先从本地缓存中查找最近联系人
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // On failure contactsQueried stays false, so a later call can query again.
                if (code != ResponseCode.RES_SUCCESS || recents == null) {
                    flLoading.setVisibility(View.GONE);
                    return;
                }
                loadedContacts = recents;
                contactsQueried = true;
                // The result is kept in loadedContacts even if the fragment is no longer added.
                if (isAdded()) {
                    filterLoadedContacts();
                }
            }
        });

    }

    /**
     * 对已经加载出来的最近联系人处理过滤
     */
    private void filterLoadedContacts() {
        recentContacts.clear();
        /**
         * 专门收集需要获得扩展字段的陌生人
         */
        List<String> strangerContactIds = new ArrayList<>();
        if (loadedContacts != null) {
            for (RecentContact r : loadedContacts) {
                // Friends and excluded accounts are left out. Every remaining contact counts as a
                // stranger whose fire counts must be fetched.
                if (r != null && !FriendDataCache.getInstance().isMyFriend(r.getContactId())
                        && !AppSessionState.isOfficialAccount(r.getContactId())
                ) {
                    recentContacts.add(r);
                    /**
                     * 收集如果陌生人，默认一开始就收集好，之后如果是IM主动发起的消息在分离出陌生人群
                     */
                    strangerContactIds.add(r.getContactId());
                }
            }
            // Cleared so the same query result is filtered only once.
            loadedContacts = null;
        }

        /**
         * 因为没有缓存获取最近联系人，所以需要从接口获取扩展数据，后续拿到后会回填到最近联系人里
         */
        if (!CollectionUtils.isEmpty(strangerContactIds)) {
            viewModel.queryFireCounts(strangerContactIds);
        } else {
            // 如果不是陌生人不需要从接口获得额外内容
            firstLoad = false;
            flLoading.setVisibility(View.GONE);
        }

    }

    /**
     * *************************** 排序 ***********************************
     */
    // 更新会话
    private void updateContactList(boolean delay) {
        sortContacts(recentContacts);
        updateAdapter();

        if (delay) {
            int unreadCount = 0;
            for (RecentContact contact : recentContacts) {
                unreadCount += contact.getUnreadCount();
            }
            if (recentContactsCallback != null) {
                recentContactsCallback.onUnreadCountChange(unreadCount);
            }
            UnreadBadgeHelper.setBadgeCount(unreadCount, context);
        }
    }


    /**
     * 根据消息时间排序
     *
     * @param list 会话列表
     */
    private void sortContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, timeComparator);
    }

    /**
     * Newest first. Comparing the sign of the long difference avoids casting it to int. Example:
     * times 2000 and 1000 give a difference of 1000 > 0, so the result is -1 and the 2000 contact
     * sorts first.
     */
    private static Comparator<RecentContact> timeComparator = (o1, o2) -> {
        long time = o1.getTime() - o2.getTime();
        return time == 0 ? 0 : (time > 0 ? -1 : 1);
    };


    /**
     * ************************************* IM注册监听 *****************************************
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // 监听最近联系人消息
        service.observeRecentContact(recentContactObserver, register);
        // 监听消息发送
        service.observeMsgStatus(messageStatusObserver, register);
        // 监听消息删除
        service.observeRecentContactDeleted(contactDeletedObserver, register);


        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    private void registerDropListener(boolean register) {
        if (register) {
            DropManager.getInstance().addDropCompletedListener(dropListener);
        } else {
            DropManager.getInstance().removeDropCompletedListener(dropListener);
        }
    }

    /**
     * 最终回调函数
     * 从IM主动联系后,直接发起接口从接口获取扩展数据
     */
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            // While a drag is in progress the list is not touched. Updates are kept per contact
            // id, so a later update for the same contact replaces an earlier one.
            if (!DropManager.getInstance().isTouchable()) {
                for (RecentContact message : messages) {
                    pendingContacts.put(message.getContactId(), message);
                }
                return;
            }
            mergeContacts(messages);
        }
    };


    /**
     * 会话拖拽完成
     */
    DropCover.IDropCompletedListener dropListener = new DropCover.IDropCompletedListener() {

        @Override
        public void onCompleted(Object id, boolean explosive) {
            // Only acts when updates were held back during the drag.
            if (pendingContacts == null || pendingContacts.isEmpty()) {
                return;
            }
            // An explosive drop of one contact discards its held update; an id of "0" discards all
            // of them.
            if (explosive) {
                if (id instanceof RecentContact) {
                    RecentContact r = (RecentContact) id;
                    pendingContacts.remove(r.getContactId());
                } else if (id instanceof String && ((String) id).contentEquals("0")) {
                    pendingContacts.clear();
                }
            }
            // The remaining held updates are copied and the map cleared before merging, so the
            // merge starts from an empty buffer.
            if (!pendingContacts.isEmpty()) {
                List<RecentContact> contacts = new ArrayList<>(pendingContacts.size());
                contacts.addAll(pendingContacts.values());
                pendingContacts.clear();
                mergeContacts(contacts);
            }
        }
    };

    private void mergeContacts(List<RecentContact> messages) {
        // Only strangers from this batch are kept for the next fire-count result, except while the
        // first result is pending.
        if (!firstLoad) {
            strangerContacts.clear();
        }
        // 对那些陌生人的对饮IM id进行收集，方便在返回时进行匹配取到扩展字段
        List<String> strangerContactIds = new ArrayList<>();
        Map<String, Object> extension = null;
        for (RecentContact r1 : messages) {
            int index = -1;
            // 检测缓存的最近联系人列表里有没包含这个人
            for (int i = 0; i < recentContacts.size(); i++) {
                RecentContact r0 = recentContacts.get(i);
                if (r1.getContactId().equals(r0.getContactId()) && r1.getSessionType() == r0.getSessionType()) {
                    // 如果存在对应的Id，则记录其扩展字段
                    extension = r0.getExtension();
                    index = i;
                    break;
                }
            }
            // An existing contact is removed and re-added with the new data, keeping the earlier
            // extension so its fire counts stay visible.
            if (index >= 0) {
                // 先删除后返回结果
                recentContacts.remove(index);
                // 判断是否有记录缓存过,有则回填
                if (extension != null) {
                    r1.setExtension(extension);
                }
                // 添加已经存在的会话
                recentContacts.add(r1);
            } else if (!FriendDataCache.getInstance().isMyFriend(r1.getContactId())
                    && !AppSessionState.isOfficialAccount(r1.getContactId())
            ) {
                          /*
                          首先判断是否是自己的好友，最近联系人有可能会跟好友重合
                           */
                strangerContactIds.add(r1.getContactId());
                // 不存在的认为是陌生人，收集起来发起接口调用,拿到结果后再返回
                strangerContacts.add(r1);
            }

        }

        pendingMessages.clear();
        updateContactList(true);
        /**
         * 不是第一次(第一次由于最近联系人IM上服务器是IM获取，但是扩展字段要从接口获取，需要保证IM拿到联系人后再获取扩展字段，避免出现数据重合点)
         * 是不是第一次加载进来
         */
        if (!CollectionUtils.isEmpty(strangerContactIds) && !firstLoad) {
            viewModel.queryFireCounts(strangerContactIds);
        }
    }

    /**
     * 消息发送状态监听
     */
    Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {

            int index = WorldMessageFragment.this.indexOfMessage(message.getUuid());
            // The index comes from a match on the recent message id; the bounds check guards
            // against the list changing in between.
            if (index >= 0 && index < recentContacts.size()) {
                RecentContact item = recentContacts.get(index);
                item.setMsgStatus(message.getStatus());
                refreshItem(index);
            }
        }
    };


    /**
     * 最近联系人删除监听
     */
    Observer<RecentContact> contactDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact contact) {
            if (contact != null) {
                // Returning right after the remove keeps the for-each loop from continuing over a
                // modified list.
                for (RecentContact item : recentContacts) {
                    if (TextUtils.equals(item.getContactId(), contact.getContactId()) && item.getSessionType() == contact.getSessionType()) {
                        recentContacts.remove(item);
                        updateContactList(true);
                        return;
                    }
                }
            } else {
                // A null contact means every recent contact was deleted.
                recentContacts.clear();
                updateContactList(true);
            }
        }

    };

    // 刷新
    private int indexOfMessage(String uuid) {
        for (int i = 0; i < recentContacts.size(); i++) {
            if (TextUtils.equals(recentContacts.get(i).getRecentMessageId(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    protected void refreshItem(int position) {
        // notifyItemChanged must run on the UI thread, so this runs it there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        });
    }

    // 用户信息注册监听
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Passes false: a profile change only re-sorts and rebinds and leaves the
                    // unread badge alone.
                    updateContactList(false);
                }
            };
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    private void updateAdapter() {
        adapter.setNewData(recentContacts);
    }


    /**
     * 火花数变更
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFireCountChangeEvent(FireCountChangeEvent event) {
        if (recentContacts == null || event == null) {
            return;
        }
        for (int i = 0; i < recentContacts.size(); i++) {
            if (TextUtils.equals(recentContacts.get(i).getContactId(), event.sessionId)) {
                FireCountModel fireCountModel = new FireCountModel();
                fireCountModel.setCount(event.otherFireCount);
                fireCountModel.setMyCount(event.myFireCount);
                Map<String, Object> map = new HashMap<>();
                map.put(WorldConstant.FIRE_COUNT_KEY, JsonUtils.toJson(fireCountModel));
                recentContacts.get(i).setExtension(map);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }
}
