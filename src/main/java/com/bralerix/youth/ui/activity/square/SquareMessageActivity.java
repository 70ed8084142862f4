/*
 * Shows square messages in a paged list and routes taps to the matching screens. initView creates
 * InteractViewModel, observes its message and removal LiveData, requests page 0, and sets up the
 * RecyclerView with a MessageAdapter. Results arrive in showMessages, which replaces or appends
 * data depending on page and opens or ends load-more based on pageSize. Long-press deletion goes
 * through a confirm dialog to viewModel.deleteMessage, and the index the view model reports back
 * is removed by removeItem. page is the shared cursor: loadMore advances it and showMessages reads
 * it.
 */
package com.bralerix.youth.ui.activity.square;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.constant.DynamicMsgType;
import com.bralerix.youth.viewmodel.square.InteractViewModel;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.model.comment.UserMessageModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.MessageAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.fragment.square.SquareDynamicListFragment;
import com.bralerix.youth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * @Description 广场消息界面
 */
public class SquareMessageActivity extends QiSiBaseActivity {
    /**
     * The like and comment rows are bound as click targets and routed through onViewClick.
     */
    @BindView(R.id.rlLikeMood)
    RelativeLayout rlLikeMood;
    @BindView(R.id.rlCommentMood)
    RelativeLayout rlCommentMood;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private InteractViewModel viewModel;
    private MessageAdapter adapter;
    /**
     * Zero-based page index that starts at 0. loadMore increments it before each request, and
     * showMessages treats 0 as a fresh list.
     */
    private int page;
    /**
     * Number of messages asked for per request. A response of exactly this size is taken to mean
     * more pages may follow.
     */
    private int pageSize = 20;

    /**
     * Starts the screen with no extras, which matches parseIntent reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SquareMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_square_message;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).setTitle(ColorUtils.getString(R.string.message)).build();
    }

    @Override
    protected void initView() {
        // Paired with onPageEnd in onDestroy under the same page name.
        AnalyticsAgent.onPageStart("system_message");
        viewModel = LViewModelProviders.of(this, InteractViewModel.class);
        viewModel.getMessages().observe(this, this::showMessages);
        viewModel.getRemoveIndex().observe(this, this::removeItem);
        viewModel.loadMessages(page, pageSize);

        RecyclerUtils.initLinear(rvList);
        adapter = new MessageAdapter(context, new ArrayList<>());
        rvList.setAdapter(adapter);

        bindListeners();
    }

    /**
     * Builds the empty view once and attaches it to the adapter. Later calls return early because
     * emptyView is already set, so the text and its spans are created only on the first empty
     * result.
     */
    private void showEmptyView() {
        if (emptyView != null) {
            return;
        }
        emptyView = new EmptyView(context);
        SpannableString spannableString = new SpannableString("没有消息咩？\n快去发布心情，就会有有趣的小可爱回复你啦");
        final String clickStr = "发布心情";
        // start is where clickStr begins in the message and end is just past it. For example, if
        // clickStr starts at index k, end is k + 4, since clickStr is four characters long.
        int start = spannableString.toString().indexOf(clickStr);
        int end = start + clickStr.length();
        // Only the [start, end) range is clickable, and it opens MoodPublishActivity. The color
        // spans then paint [0, start) and [end, length) with color_A5AFB5 and the clickable range
        // with color_39BBFF.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MoodPublishActivity.start(context);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), end, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.showEmptySpannable(R.drawable.empty_img_page, spannableString, 150);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Each adapter callback is routed to a private method that receives the adapter passed in by
     * the callback. The load-more listener is tied to rvList.
     */
    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onMessageClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onChildClick(adapter, view, position);
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            return onItemLongClick(adapter, view, position);
        });
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, rvList);
    }

    /**
     * A negative position is ignored. A null item is skipped as well, so no screen opens and no
     * read flag changes.
     */
    private void onMessageClick(BaseRecyclerAdapter adapter, View view, int position){
        if (position < 0) {
            return;
        }
        UserMessageModel userMessageModel = (UserMessageModel) adapter.getItem(position);
        if (userMessageModel != null) {
            int messageType = userMessageModel.getMessageType();
            // For MESS_101, MESS_102 and MESS_103, the like list opens when the message carries
            // new head images; otherwise the dynamic detail page opens.
            if (messageType == DynamicMsgType.MESS_101.getType() || messageType == DynamicMsgType.MESS_102.getType()
                    || messageType == DynamicMsgType.MESS_103.getType()) {
                if (!CollectionUtils.isEmpty(userMessageModel.getNewHeadImgList())) {
                    DynamicLikeListActivity.start(context, userMessageModel.getMessageId());
                } else {
                    DynamicDetailActivity.start(context, userMessageModel.getDynamicId());
                }
            } else if (messageType == DynamicMsgType.MESS_201.getType()) {
                DynamicDetailActivity.start(context, userMessageModel.getDynamicId());
            } else if (messageType == DynamicMsgType.MESS_401.getType()) {
                // For MESS_401, a CommentModel is filled with the dynamic id, the message's
                // resource id as the comment id, the operating user and the nickname, then passed
                // to DynamicCommentListActivity.
                CommentModel commentInfo = new CommentModel();
                commentInfo.setDynamicId(userMessageModel.getDynamicId());
                commentInfo.setCmtId(userMessageModel.getResourceId());
                commentInfo.setUserId(userMessageModel.getOperateUserId());
                commentInfo.setQuoteNickname(userMessageModel.getNickName());
                DynamicCommentListActivity.launch(context, commentInfo);
            }

            // Every non-null message is marked read and its row redrawn, including types that open
            // no screen. No view model call is made for this.
            userMessageModel.setReadFlag(1);
            this.adapter.notifyItemChanged(position);
        }
    }

    /**
     * Only the avatar child is handled, and the bounds check against the adapter data guards the
     * getItem call.
     */
    private void onChildClick(BaseRecyclerAdapter adapter, View view, int position){
        switch (view.getId()){
            case R.id.ivAvatar:
                if (position < 0 || position >= adapter.getData()
                        .size()) {
                    return;
                }
                UserMessageModel messageModel = (UserMessageModel) adapter.getItem(
                        position);
                // An empty operate user id, or the value "0", is treated as no user, so no profile
                // opens.
                if (TextUtils.isEmpty(messageModel.getOperateUserId()) || TextUtils.equals(messageModel.getOperateUserId(), "0")) {
                    return;
                }
                PersonalCenterActivity.startWithFromType(context, messageModel.getOperateUserId(), AddFriendAnalyticType.TYPE_122.getType());
                break;
            default:
                break;
        }
    }

    /**
     * An out-of-range position shows a failure toast. True is returned on every path, consuming
     * the long press.
     */
    private boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position){
        if (position >= adapter.getData()
                .size()) {
            ToastUtils.show("操作失败");
            return true;
        }
        UserMessageModel messageModel = (UserMessageModel) adapter.getItem(position);
        if (messageModel != null) {
            // The delete runs only from the dialog's confirm action. position is captured now and
            // passed to the view model together with the message id.
            DialogUtils.createConfirmDialog(context,
                    ColorUtils.getString(R.string.delete_message_sure),
                    ColorUtils.getString(R.string.cancel),
                    ColorUtils.getString(R.string.sure),
                    null,
                    vk -> deleteMessage(messageModel, position, vk)).show();
        }
        return true;
    }

    private void deleteMessage(UserMessageModel model, int position, View vk) {
        // position travels with the request, and removeItem later receives the index emitted
        // through getRemoveIndex.
        viewModel.deleteMessage(model.getMessageId(), position);
    }

    private void loadMore() {
        // page advances before the request, so showMessages sees a non-zero page and appends
        // instead of replacing.
        page++;
        viewModel.loadMessages(page, pageSize);
    }

    /**
     * With pageSize 20, a first response of 20 items replaces the list and keeps load-more open. A
     * later response of 7 is appended and ends paging. An empty first response shows the empty
     * view, while an empty later response only ends paging.
     */
    private void showMessages(List<UserMessageModel> messages) {
        if (!CollectionUtils.isEmpty(messages)) {
            if (page == 0) {
                adapter.setNewData(messages);
            } else {
                adapter.addData(messages);
            }
            if (messages.size() == pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreEnd();
            }
        } else {
            if (page == 0) {
                showEmptyView();
            } else {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreEnd();
            }
        }
    }

    private void removeItem(int position) {
        // Ignores an index at or beyond the current data size, as well as calls made before the
        // adapter exists.
        if (adapter == null || adapter.getData().size() <= position) {
            return;
        }
        adapter.remove(position);
        // When the last item is removed, the empty view is shown.
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * Both rows open LikeOrCommentMoodActivity and differ only in the list type they pass.
     */
    @OnClick({R.id.rlLikeMood, R.id.rlCommentMood})
    public void onViewClick(View view){
        if (view.getId() == R.id.rlLikeMood) {
            LikeOrCommentMoodActivity.start(context, SquareDynamicListFragment.TYPE_LIKED);
        } else if (view.getId() == R.id.rlCommentMood) {
            LikeOrCommentMoodActivity.start(context, SquareDynamicListFragment.TYPE_COMMENTED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsAgent.onPageEnd("system_message");
    }
}
