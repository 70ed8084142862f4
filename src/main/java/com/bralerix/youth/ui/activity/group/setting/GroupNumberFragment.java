/*
 * Lists a group's members in pages and lets a leader or deputy manage them. initView observes the
 * GroupSettingViewModel results and AddFriendViewModel's add-friend result, loads page 0, and sets
 * up the refresh layout and the adapter. Pull-to-refresh, role changes and sort changes reset
 * pageIndex to 0, while load more increments it. onMembersLoaded then either rebuilds the list
 * from the leaders plus the first page, or appends to it. Long-pressing a row opens management
 * actions, each confirmed in a dialog before the view model is called; their results update single
 * rows or reload the list.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.popup.AnchorPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.GroupMemberListModel;
import com.bralerix.youth.model.group.GroupSettingModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.GroupNumberAdapter;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 小组成员
 */
public class GroupNumberFragment extends BaseFragment {

    @BindView(R.id.rvGroupNumber)
    RecyclerView rvGroupNumber;
    @BindView(R.id.smfGroupNumber)
    SmartRefreshLayout smfGroupNumber;
    private String groupId;
    private TitleBarBuilder titleBar;
    /**
     * 0 sorts by join time and 1 by login time. It is sent with every load and changed only
     * through the sort popup.
     */
    private int sortType = 0;
    /**
     * The page being loaded. onMembersLoaded reads it to choose between rebuilding and appending,
     * so it has to match the request whose result arrives.
     */
    private int pageIndex;
    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private int pageSize = 20;

    /**
     * The row tapped for add-friend, read back by onAddFriendSuccess; a later tap overwrites it.
     */
    private int clickedPosition;
    /**
     * Rebuilt on each page-0 result from the leader list followed by the first page of members.
     * syncDesignation also searches it.
     */
    private List<GroupSettingModel.GroupUserListBean> members = new ArrayList<>();
    GroupNumberAdapter memberAdapter;
    GroupSettingViewModel groupViewModel;
    AddFriendViewModel friendViewModel;
    /**
     * The viewer's role from the arguments, 0 by default. Only 1 and -1 can open the long-press
     * actions; the in-code comments treat 1 as the leader and -1 as a deputy.
     */
    private int role;

    public static GroupNumberFragment newInstance(String groupId, int role) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("role", role);
        GroupNumberFragment fragment = new GroupNumberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        groupId = arguments.getString("groupId");
        role = arguments.getInt("role", 0);
    }

    @Override
    protected void initTitleBar() {
        titleBar = TitleBarBuilder.with(this)
                .setBackListener(this::onBackClick)
                .setRightIcon(R.drawable.icon_menu_more, this::onMoreClick);
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    private void onMoreClick(View view) {
        showSortPopup(view);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_number;
    }

    @Override
    protected void initView() {
        groupViewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        groupViewModel.getMemberListData().observe(this, this::onMembersLoaded);
        groupViewModel.getRemoveMemberData().observe(this, this::onRemoveSuccess);
        groupViewModel.getBlacklistData().observe(this, this::onBlacklistSuccess);
        groupViewModel.getDesignationData().observe(this, this::syncDesignation);
        groupViewModel.getSetDeputyData().observe(this, this::onDeputyResult);
        groupViewModel.getRemoveDeputyData().observe(this, this::onRoleChanged);

        friendViewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        friendViewModel.getAddFriendResult().observe(this, this::onAddFriendSuccess);
        // pageIndex is still 0 here, so this loads the first page with sortType 0.
        groupViewModel.loadMembers(groupId, pageIndex, sortType);
        initRefresh();
    }

    /**
     * A successful set reloads from page 0, so roles and order come from the server. Code -34
     * shows the server's message in a one-button dialog, and any other failure is ignored.
     */
    private void onDeputyResult(BaseNullModel nullModel) {
        if (nullModel.isSuccess()) {
            pageIndex = 0;
            groupViewModel.loadMembers(groupId, pageIndex, sortType);
        } else if (nullModel.code == -34) {
            DialogUtils.createConfirmDialog(context, "暂时无法设置",
                    nullModel.message, ColorUtils.getString(R.string.sure), null).show();
        }
    }

    /**
     * Reloads from page 0 whatever the result is.
     */
    private void onRoleChanged(BaseNullModel baseNullModel) {
        pageIndex = 0;
        groupViewModel.loadMembers(groupId, pageIndex, sortType);
    }

    private void initRefresh() {
        // Load more stays off until a first page comes back full.
        smfGroupNumber.setEnableLoadMore(false);
        smfGroupNumber.setOnRefreshListener(this::onRefresh);
        smfGroupNumber.setOnLoadMoreListener(this::onLoadMore);
        RecyclerUtils.initLinear(rvGroupNumber);
        memberAdapter = new GroupNumberAdapter();
        rvGroupNumber.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(this::onItemClick);
        memberAdapter.setOnItemLongClickListener(this::onItemLongClick);
        memberAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 0;
        groupViewModel.loadMembers(groupId, pageIndex, sortType);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        groupViewModel.loadMembers(groupId, pageIndex, sortType);
    }

    /**
     * The position is checked against the adapter data before use. A null row shows a toast
     * instead of opening the profile.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < memberAdapter.getData().size()) {
            //打开成员详情
            GroupSettingModel.GroupUserListBean userListBean = memberAdapter.getData().get(position);
            if (userListBean == null) {
                ToastUtils.show("数据异常");
                return;
            }
            PersonalCenterActivity.startWithGroup(context, userListBean.getUserId(), groupId, AddFriendAnalyticType.TYPE_107.getType());
        }
    }

    /**
     * Always returns true, so the long press counts as handled. Only role 1 or -1 gets past the
     * first check. The viewer's own row and rows with role 1 get no menu, and a viewer with role
     * -1 gets none on another -1 row. Role 1 also gets add or edit title (add when the designation
     * is empty) and set or remove deputy (remove when the row's role is -1). Both roles get remove
     * and remove-and-blacklist.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (role != 1 && role != -1) {
            return true;
        }
        if (position < memberAdapter.getData().size()) {
            GroupSettingModel.GroupUserListBean userListBean = memberAdapter.getData().get(position);
            if (TextUtils.equals(userListBean.getUserId(), UserSession.getInstance().getUserId())) {
                //自己
                return true;
            }
            if (userListBean.getRole() == 1) {
                //组长不需要操作
                return true;
            }
            if (role == -1 && userListBean.getRole() == -1) {
                //副组长不能操作同等级的
                return true;
            }
            ActionSheet.Builder builder = new ActionSheet.Builder();
            if (role == 1) {
                boolean emptyTitle = TextUtils.isEmpty(userListBean.getDesignation());
                builder.addItem(ColorUtils.getString(emptyTitle ? R.string.add_user_group_title : R.string.edit_user_group_title), v -> onEditTitleClick(userListBean, emptyTitle, v));
                //是组长才有设置或移除副组长操作
                if (userListBean.getRole() == -1) {
                    builder.addItem(ColorUtils.getString(R.string.remove_user_deputy_grouper), v -> onRemoveDeputyClick(userListBean, v));
                } else {
                    builder.addItem(ColorUtils.getString(R.string.set_user_deputy_grouper), v -> onSetDeputyClick(userListBean, v));
                }
            }
            // The adapter position is passed along so that the success handler can drop that row.
            builder.addItem("移出小组", v -> onRemoveMemberClick(userListBean, position, v))
                    .addItem("移除并拉黑", v -> onBlacklistClick(userListBean, position, v));
            builder.build().show(getChildFragmentManager());
        }
        return true;
    }


    private void onEditTitleClick(GroupSettingModel.GroupUserListBean userListBean, boolean emptyTitle, View v) {
        showDesignationInput(userListBean, emptyTitle);
    }

    private void onRemoveDeputyClick(GroupSettingModel.GroupUserListBean userListBean, View v) {
        confirmRemoveDeputy(userListBean.getUserId(), userListBean.getNickName());
    }

    private void onSetDeputyClick(GroupSettingModel.GroupUserListBean userListBean, View v) {
        confirmSetDeputy(userListBean.getUserId(), userListBean.getNickName());
    }

    private void onRemoveMemberClick(GroupSettingModel.GroupUserListBean userListBean, int position, View v) {
        confirmRemove(userListBean.getUserId(), position);
    }

    private void onBlacklistClick(GroupSettingModel.GroupUserListBean userListBean, int position, View v) {
        confirmBlacklist(userListBean.getUserId(), position);
    }


    /**
     * Only the add button reacts. The row is fetched with a null-safe getter, and its position is
     * remembered so the row can be updated on success.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tvAddBtn) {
            //添加好友
            GroupSettingModel.GroupUserListBean userListBean = (GroupSettingModel.GroupUserListBean) adapter.getItemOrNull(position);
            if (userListBean != null) {
                clickedPosition = position;
                friendViewModel.addFriend(userListBean.getUserId(), AddFriendAnalyticType.TYPE_107.getType(), groupId);
            }
        }
    }

    /**
     * Marks the remembered row with friend status 2 and redraws only that row. The bounds check
     * skips the update if the list has since shrunk below that position.
     */
    private void onAddFriendSuccess(BaseNullModel baseModel) {
        if (memberAdapter.getItemCount() > clickedPosition) {
            GroupSettingModel.GroupUserListBean userListBean = (GroupSettingModel.GroupUserListBean) memberAdapter.getItem(clickedPosition);
            userListBean.setFriendStatus(2);
            memberAdapter.notifyItemChanged(clickedPosition);
        }
    }


    /**
     * Nothing is sent until the user confirms. The position goes to the view model and comes back
     * through onRemoveSuccess.
     */
    private void confirmRemove(String userId, int position) {
        DialogUtils.createConfirmDialog(context, "确认移除", "该成员将在12小时内无法进入当前小组", ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                null,
                v -> removeMember(userId, position, v))
                .show();
    }

    private void removeMember(String userId, int position, View v) {
        groupViewModel.removeMember(groupId, userId, position);
    }

    private void confirmBlacklist(String userId, int position) {
        DialogUtils.createConfirmDialog(context, "确认拉黑", "该成员将进入你的黑名单且永远无法进入你创建的所有小组", ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                null,
                v -> blacklistMember(userId, position, v))
                .show();
    }

    private void blacklistMember(String userId, int position, View v) {
        groupViewModel.blacklistMember(groupId, userId, position);
    }

    /**
     * An empty designation opens the add dialog; otherwise the edit dialog starts from the current
     * designation. The last argument of updateDesignation tells the view model which of the two it
     * was.
     */
    private void showDesignationInput(GroupSettingModel.GroupUserListBean userListBean, boolean emptyTitle) {
        if (emptyTitle) {
            DialogUtils.createAddDesignationDialog(context, userListBean.getNickName(), (DialogUtils.OnInputListener) group ->
                    addDesignation(userListBean, group))
                    .show();
        } else {
            DialogUtils.createEditDesignationDialog(context, userListBean.getNickName(), userListBean.getDesignation(), (DialogUtils.OnInputListener) group ->
                    editDesignation(userListBean, group))
                    .show();
        }
    }

    private void addDesignation(GroupSettingModel.GroupUserListBean userListBean, String group) {
        groupViewModel.updateDesignation(groupId, userListBean, group, true);
    }

    private void editDesignation(GroupSettingModel.GroupUserListBean userListBean, String group) {
        groupViewModel.updateDesignation(groupId, userListBean, group, false);
    }

    /**
     * Removes the row at the position that came back with the result, if the adapter still has
     * that many items.
     */
    private void onBlacklistSuccess(int position) {
        ToastUtils.show("拉黑成功");
        if (memberAdapter.getItemCount() > position) {
            memberAdapter.remove(position);
        }
    }

    private void onRemoveSuccess(int position) {
        ToastUtils.show("移除成功");
        if (memberAdapter.getItemCount() > position) {
            memberAdapter.remove(position);
        }
    }

    /**
     * The title shows the member count from each result. Page 0 clears members, starts it with the
     * leader list and marks the last leader to draw a divider, then adds the page and hands the
     * whole list to the adapter. Later pages are appended to the adapter directly. Load more stays
     * on only after a full page: 20 rows keep it on, 13 turn it off. An empty page 0 still shows
     * the leaders if there are any, otherwise the empty view; an empty later page shows a no-more
     * toast.
     */
    private void onMembersLoaded(GroupMemberListModel model) {
        titleBar.setTitle("小组成员(" + model.getMemberCount() + ")");
        if (pageIndex == 0) {
            members.clear();
            smfGroupNumber.finishRefresh();
            if (!CollectionUtils.isEmpty(model.getGrouperList())) {
                members.addAll(model.getGrouperList());
                members.get(members.size() - 1).setShowGroupDivider(true);
            }
        } else {
            smfGroupNumber.finishLoadMore();
        }
        if (!CollectionUtils.isEmpty(model.getList())) {
            if (pageIndex == 0) {
                members.addAll(model.getList());
                memberAdapter.setNewData(members);
            } else {
                memberAdapter.addData(model.getList());
            }
            smfGroupNumber.setEnableLoadMore(model.getList().size() < pageSize ? false : true);
        } else {
            smfGroupNumber.setEnableLoadMore(false);
            if (pageIndex == 0) {
                if (!CollectionUtils.isEmpty(members)) {
                    memberAdapter.setNewData(members);
                } else {
                    showEmptyView();
                }
            } else {
                ToastUtils.show(R.string.ptr_no_more);
            }
        }
    }

    /**
     * Does nothing when the adapter already has rows. Otherwise it shows the emptyView field,
     * which is not declared in this class, with a top margin of 150.
     */
    private void showEmptyView() {
        if (!CollectionUtils.isEmpty(memberAdapter.getData())) {
            return;
        }
        emptyView.setMarginTop(150);
        memberAdapter.setEmptyView(emptyView);
    }

    /**
     * The current sort option is drawn in the highlight color. Join time is highlighted for any
     * sortType other than 1.
     */
    private void showSortPopup(final View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_popup_team_number, null);
        AnchorPopup popupDialog = AnchorPopup.create()
                .setContext(context)
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setHeight(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(155.0F))
                .setWidth(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(116))
                .apply();
        popupDialog.showAtAnchorView(anchorView, 2, 0, 0, 0);
        TextView tvJoinTime = contentView.findViewById(R.id.tvJoinTime);
        TextView tvLoginTime = contentView.findViewById(R.id.tvLoginTime);
        if (sortType == 1) {
            tvLoginTime.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
        } else {
            tvJoinTime.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
        }
        tvJoinTime.setOnClickListener(v -> onSortByJoinTime(popupDialog, v));
        tvLoginTime.setOnClickListener(v -> onSortByLoginTime(popupDialog, v));
    }

    /**
     * autoRefresh runs the refresh listener, which resets pageIndex and loads with the new
     * sortType.
     */
    private void onSortByJoinTime(AnchorPopup popupDialog, View v) {
        sortType = 0;
        popupDialog.dismiss();
        smfGroupNumber.autoRefresh();
    }

    private void onSortByLoginTime(AnchorPopup popupDialog, View v) {
        sortType = 1;
        popupDialog.dismiss();
        smfGroupNumber.autoRefresh();
    }

    /**
     * Only a successful result is applied. The first member with the same user id takes the new
     * designation, and the whole list is redrawn.
     */
    private void syncDesignation(GroupSettingModel.GroupUserListBean userListBean) {
        if (userListBean.isSuccess() && !CollectionUtils.isEmpty(members)) {
            for (GroupSettingModel.GroupUserListBean user : members) {
                if (TextUtils.equals(user.getUserId(), userListBean.getUserId())) {
                    user.setDesignation(userListBean.getDesignation());
                    memberAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Builds the prompt with the name, after EditTextUtils.ellipsize, in colored quotes. The
     * prefix is two characters, so the span runs from the opening quote at index 2 to 4 plus the
     * name length, just past the closing quote. For a three-character name the quotes sit at 2 and
     * 6, and the span covers 2 to 7.
     */
    private void confirmSetDeputy(String userId, String name) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("设置");
        ForegroundColorSpan groupColorSpan = new ForegroundColorSpan(Color.parseColor("#39bbff"));
        name = EditTextUtils.ellipsize(name, 3);
        content.append("\"" + name + "\"");
        content.setSpan(groupColorSpan, 2, 4 + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.append("为副组长？");
        DialogUtils.createConfirmDialog(context, content, ColorUtils.getString(R.string.deputy_group_operate_tips),
                ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                null,
                v -> doSetDeputy(userId, v))
                .show();
    }

    private void doSetDeputy(String userId, View v) {
        groupViewModel.setDeputy(groupId, userId);
    }

    /**
     * Uses the same colored-name prompt as confirmSetDeputy with a different prefix and suffix;
     * this dialog has no extra tips text.
     */
    private void confirmRemoveDeputy(String userId, String name) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("移除");
        ForegroundColorSpan groupColorSpan = new ForegroundColorSpan(Color.parseColor("#39bbff"));
        name = EditTextUtils.ellipsize(name, 3);
        content.append("\"" + name + "\"");
        content.setSpan(groupColorSpan, 2, 4 + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.append("的副组长？");
        DialogUtils.createConfirmDialog(context, content,
                ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                null,
                v -> doRemoveDeputy(userId, v))
                .show();
    }

    private void doRemoveDeputy(String userId, View v) {
        groupViewModel.removeDeputy(groupId, userId);
    }
}
