/*
 * Shows the recent-contacts list, limited to one-to-one and team sessions, and reports their total
 * unread count to an optional listener. initView builds the adapter, registers three observers and
 * runs the first query. Any change to or deletion of a recent contact triggers a full re-query,
 * while profile updates only redraw the rows. onDestroyView unregisters the same observers.
 * Tapping a row opens the team or one-to-one chat screen, chosen by session type.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.uiframework.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.bralerix.youth.R;
import com.bralerix.youth.nim.ui.activity.P2PMessageActivity;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天页：最近会话列表（好友和小组）。会话有变化时重新查询，并把未读总数交给 UnreadListener。
 */
public class SessionFragment extends BaseFragment {

    RecyclerView recyclerView;

    private SessionAdapter adapter;

    private UnreadListener listener;

    /**
     * Both observers ignore their payload and re-query the whole list, so the rows shown always
     * come from the latest query.
     */
    private final Observer<List<RecentContact>> recentContactObserver = contacts -> loadRecentContacts();

    private final Observer<RecentContact> deleteObserver = contact -> loadRecentContacts();

    // 名字到了（新的会话对方的资料从服务器取回）时重画会话行
    private final UserInfoObserver userInfoObserver = accounts -> adapter.notifyDataSetChanged();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_session;
    }

    @Override
    protected void initView() {
        adapter = new SessionAdapter();
        adapter.setOnItemClickListener((a, view, position) -> openSession(adapter.getData().get(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Registration comes after the adapter is created because userInfoObserver calls into the
        // adapter.
        registerObservers(true);
        loadRecentContacts();
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    public void setListener(UnreadListener listener) {
        this.listener = listener;
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A null result, whatever the code, is shown as an empty list, which clears the
                // rows and reports 0 unread.
                showContacts(result == null ? new ArrayList<>() : result);
            }
        });
    }

    private void showContacts(List<RecentContact> contacts) {
        // Guards against a result arriving before initView has built the adapter.
        if (adapter == null) {
            return;
        }
        List<RecentContact> sessions = new ArrayList<>();
        int unreadCount = 0;
        for (RecentContact contact : contacts) {
            // 只列出好友和小组的会话
            if (contact.getSessionType() == SessionTypeEnum.P2P || contact.getSessionType() == SessionTypeEnum.Team) {
                sessions.add(contact);
                // The total covers only the listed sessions. For example, P2P with 3 unread, Team
                // with 2 and a session of another type with 4 give a total of 5.
                unreadCount += contact.getUnreadCount();
            }
        }
        adapter.setList(sessions);
        if (listener != null) {
            // The listener is called on every reload, even when the total has not changed.
            listener.onUnreadCountChange(unreadCount);
        }
    }

    private void openSession(RecentContact contact) {
        if (contact.getSessionType() == SessionTypeEnum.Team) {
            // Any type other than Team is P2P at this point, because showContacts keeps only those
            // two types.
            TeamMessageActivity.start(context, contact.getContactId(), null);
        } else {
            P2PMessageActivity.startFriendChat(context, contact.getContactId());
        }
    }

    public interface UnreadListener {
        /**
         * 最近会话的未读总数
         */
        void onUnreadCountChange(int unreadCount);
    }

    private static class SessionAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

        /**
         * One formatter per adapter; SimpleDateFormat is not thread-safe, but convert only runs on
         * the UI thread.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        SessionAdapter() {
            super(R.layout.item_session);
        }

        @Override
        protected void convert(BaseViewHolder holder, RecentContact contact) {
            holder.setText(R.id.tvName, UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType()));
            // A time of 0 or less leaves the time text blank.
            holder.setText(R.id.tvTime, contact.getTime() > 0 ? timeFormat.format(new Date(contact.getTime())) : "");
            int unread = contact.getUnreadCount();
            // Counts above 99 are capped: 150 shows as "99+" and 42 shows as "42". A count of zero
            // or less hides the badge.
            holder.setText(R.id.tvUnreadCount, unread > 99 ? "99+" : String.valueOf(unread));
            holder.setGone(R.id.tvUnreadCount, unread <= 0);
        }
    }
}
