/*
 * Shows a dialog of the current room's residents, and its behaviour depends on whether the user is
 * the room owner. The owner gets a bottom bar that stays hidden. The applicant list loads first:
 * showResidents replaces the list with applicants and then asks for residents, which showSiteInfo
 * appends, with the owner first and then the singers. For everyone else the bar shows the user's
 * own rank, level and an apply/exit button, driven by myResident and myResidentNote. Results from
 * ResidentRoomViewModel update the list or myResident's status and notify the optional Listener.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.data.viewmodel.room.ResidentRoomViewModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.ResidentListModel;
import com.bralerix.youth.model.room.ResidentModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.adapter.ResidentAdapter;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.view.UserLevelView;

import java.util.Collection;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class OnSiteDialogFragment extends BaseDialogFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;
    @BindView(R.id.rlBottom)
    ConstraintLayout rlBottom;
    @BindView(R.id.tvMyIndex)
    TextView tvMyIndex;
    @BindView(R.id.indexViewHolder)
    View indexViewHolder;
    @BindView(R.id.ivMyAvatar)
    ImageView ivMyAvatar;
    @BindView(R.id.tvMyNickName)
    TextView tvMyNickName;
    @BindView(R.id.myUserLevel)
    UserLevelView myUserLevel;
    @BindView(R.id.tvSiteDays)
    TextView tvSiteDays;
    @BindView(R.id.stvApplyState)
    SuperTextView stvApplyState;

    /**
     * Read once from RoomManager in initView and used for every request the dialog makes.
     */
    private long roomId;
    private int page;
    private ResidentAdapter adapter;
    private Listener listener;

    private ResidentRoomViewModel viewModel;
    /**
     * Filled only by showSiteInfo while the bottom bar is visible, so both stay unset for the
     * owner; updateApplyState and onApplyStateClick return early while myResident is null.
     */
    private ResidentModel myResident;
    private int myResidentNote;

    public interface Listener {
        void onAvatarClick(String uid);

        void onResidentIndexChanged(int residentNum);
    }

    public static OnSiteDialogFragment newInstance() {
        return new OnSiteDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_on_site;
    }

    @Override
    protected void initView() {
        roomId = RoomManager.getRoomId();
        adapter = new ResidentAdapter(null);
        recyclerView.setAdapter(adapter);
        evEmpty.setViews(recyclerView);
        initAdapter();

        viewModel = LViewModelProviders.of(this, ResidentRoomViewModel.class);
        viewModel.getResidentList().observe(this, this::showSiteInfo);
        // The observers are registered before the first load so that its result is delivered to
        // them. Only the owner observes applicant, removal, agree and ignore results.
        if (RoomManager.isOwner()) {
            rlBottom.setVisibility(View.GONE);
            viewModel.getApplicantList().observe(this, this::showResidents);
            viewModel.getDeleteMemberResult().observe(this, this::onResidentRemoved);
            viewModel.getAgreeResult().observe(this, this::onJoinSuccess);
            viewModel.getIgnoreResult().observe(this, this::removeItemAt);
            viewModel.loadApplicants(roomId);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
            viewModel.getApplyResult().observe(this, this::onApplySuccess);
            viewModel.getExitResult().observe(this, this::onLeaveSuccess);
            // page starts at 0, so this asks for the first page of residents.
            viewModel.loadResidents(roomId, page);
        }
    }

    private void initAdapter() {
        adapter.setOnItemChildClickListener((adapterView, view, position) -> onItemChildClick(adapterView, view, position));
        if (RoomManager.isOwner()) {
            // Long-press removal is wired only for the owner.
            adapter.setOnItemChildLongClickListener((adapterView, view, position) -> onItemChildLongClick(adapterView, view, position));
        }
        // Paging stays off here; showSiteInfo attaches the load-more listener once a full first
        // page arrives.
        adapter.setEnableLoadMore(false);
    }

    /**
     * Ignore passes the row position so that removeItemAt can drop that row. Agree passes none,
     * because onJoinSuccess reloads the whole list.
     */
    private void onItemChildClick(BaseRecyclerAdapter adapterView, View view, int position) {
        ResidentModel resident = (ResidentModel) adapterView.getItem(position);
        if (resident == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.stvIgnore) {
            viewModel.ignoreApply(roomId, resident.userId, position);
        } else if (viewId == R.id.stvAgree) {
            viewModel.agreeApply(roomId, resident.userId);
        } else if (viewId == R.id.ivAvatar) {
            if (listener != null) {
                listener.onAvatarClick(resident.userId);
            }
        }
    }

    private boolean onItemChildLongClick(BaseRecyclerAdapter adapterView, View view, int position) {
        ResidentModel resident = (ResidentModel) adapterView.getItem(position);
        // A missing item or the owner's own row cannot be removed; returning true still consumes
        // the long press.
        if (resident == null || resident.isOwner) {
            return true;
        }

        DialogUtils.createConfirmDialog(activity, "确定移出该驻场歌手吗？",
                ColorUtils.getString(R.string.cancel),
                ColorUtils.getString(R.string.sure),
                null,
                v -> confirmRemoveMember(resident, position, v))
                .show();
        return true;
    }

    /**
     * The position is sent along so that onResidentRemoved receives it back and removes that row.
     */
    private void confirmRemoveMember(ResidentModel resident, int position, View v) {
        viewModel.deleteMember(roomId, resident.userId, position);
        AnalyticsAgent.onEvent("event_listen_song_delete_member_click");
    }


    /**
     * The applicants replace all earlier rows, and the chained loadResidents makes showSiteInfo
     * append the owner and singers after them.
     */
    private void showResidents(List<ResidentModel> residents) {
        evEmpty.hide();
        if (!CollectionUtils.isEmpty(residents)) {
            // applicants are shown in the "applying" state
            for (ResidentModel resident : residents) {
                resident.status = 1;
            }
        }
        adapter.setNewData(residents);
        viewModel.loadResidents(roomId, page);
    }

    private void showSiteInfo(ResidentListModel residentListModel) {
        // Clears the loading footer on every response, including a null or empty one.
        adapter.loadMoreComplete();
        if (residentListModel != null) {
            // The owner is added only with the first page. Example: with 3 applicants already
            // shown, the item count is 3, so the owner row gets a divider separating it from them.
            if (page == 0 && residentListModel.getOwner() != null) {
                if (adapter.getItemCount() > 0) {
                    residentListModel.getOwner().showDivider = true;
                }
                residentListModel.getOwner().isOwner = true;
                adapter.addData(residentListModel.getOwner());
            }
            List<ResidentModel> residents = residentListModel.getSingerList();
            if (!CollectionUtils.isEmpty(residents)) {
                adapter.addData((Collection) residents);
                // A full page of 20 keeps paging on, and the listener is attached only once, at
                // page 0. Example: a first page of 7 singers ends paging at once.
                boolean hasNextPage = residents.size() >= 20;
                if (hasNextPage) {
                    if (page == 0) {
                        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
                    }
                } else {
                    adapter.loadMoreEnd();
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }

            // A visible bottom bar stands for the non-owner case, since initView hides it for the
            // owner.
            if (rlBottom.getVisibility() == View.VISIBLE) {
                myResident = residentListModel.getMyInfo();
                myResidentNote = residentListModel.getResidentNote();
                if (myResident != null) {
                    // A rank above 0 shows its number; otherwise the placeholder shows, and
                    // INVISIBLE keeps the index slot's space.
                    if (myResident.rank > 0) {
                        tvMyIndex.setVisibility(View.VISIBLE);
                        indexViewHolder.setVisibility(View.GONE);
                        tvMyIndex.setText(String.valueOf(myResident.rank));
                    } else {
                        tvMyIndex.setVisibility(View.INVISIBLE);
                        indexViewHolder.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.loadAvatar(ivMyAvatar, myResident.headImg);
                    tvMyNickName.setText(myResident.nickName);
                    // Gender 1 gets the men icon, and any other value gets the women icon.
                    if (myResident.gender == 1) {
                        tvMyNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_men_icon, 0);
                    } else {
                        tvMyNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_women_icon, 0);
                    }
                    if (RoomManager.isDjMode()) {
                        myUserLevel.setDJLevelDesc(myResident.djLevel);
                    } else {
                        myUserLevel.setSingerLevelDesc(myResident.starLevel);
                    }
                    updateApplyState();
                }
            }
        }
        // Runs even for a null model, so a failed first load still shows the empty state.
        updateEmptyView();
    }

    private void loadNextPage() {
        page += 1;
        viewModel.loadResidents(roomId, page);
    }

    /**
     * This only shows the empty view; hiding it happens in showResidents.
     */
    private void updateEmptyView() {
        if (CollectionUtils.isEmpty(adapter.getData())) {
            evEmpty.showEmptyMessage(140, ColorUtils.getString(R.string.no_data));
        }
    }


    /**
     * Example: status 0 with myResidentNote 5 labels the button with the resident_x_note text
     * formatted with 5; with 0 it shows the plain apply text.
     */
    private void updateApplyState() {
        if (myResident == null) {
            return;
        }
        if (myResident.status == 0) { // 可申请入驻
            tvSiteDays.setVisibility(View.GONE);
            stvApplyState.setSolid(ColorUtils.getColor(R.color.color_FF8080));
            if (myResidentNote > 0) {
                stvApplyState.setText(ColorUtils.getString(R.string.resident_x_note, myResidentNote));
            } else {
                stvApplyState.setText(R.string.resident_apply);
            }
        } else if (myResident.status == 1) {//申请中
            tvSiteDays.setVisibility(View.GONE);
            stvApplyState.setText(R.string.applying);
            stvApplyState.setSolid(ColorUtils.getColor(R.color.color_B5B5B5));
        } else if (myResident.status == 2) { // 已驻场，退出驻场
            tvSiteDays.setVisibility(View.VISIBLE);
            stvApplyState.setText(R.string.exit);
            tvSiteDays.setText(myResident.residentDays);
            stvApplyState.setSolid(ColorUtils.getColor(R.color.color_B5B5B5));
        }
    }

    @OnClick(R.id.stvApplyState)
    public void onApplyStateClick() {
        if (myResident == null) {
            return;
        }
        if (myResident.status == 0) {
            if (myResidentNote == 0) {
                viewModel.applyResident(roomId);
                AnalyticsAgent.onEvent("event_listen_song_apply_for_join_click");
            } else {
                DialogUtils.createConfirmDialog(activity,
                        EditTextUtils.format("是否消耗%d音符入驻房间", myResidentNote),
                        "取消",
                        "确定",
                        null,
                        this::applyToJoin)
                        .show();
            }
        } else if (myResident.status == 2) {
            // The first action button triggers leaveRoom; the second has no action and only closes
            // the dialog.
            DialogUtils.createConfirmDialog(activity,
                    ColorUtils.getString(R.string.exit_resident_query),
                    ColorUtils.getString(R.string.already_resident_x_days, myResident.residentDays),
                    "退出",
                    "不退出了",
                    view -> leaveRoom((View) view),
                    null)
                    .show();
        }
    }


    private void applyToJoin(View view) {
        viewModel.applyResident(roomId);
        AnalyticsAgent.onEvent("event_listen_song_apply_for_join_click");
    }

    private void leaveRoom(View view) {
        viewModel.exitResident(roomId);
    }

    @OnClick(R.id.ivHelp)
    public void onHelpClick() {
        DialogUtils.createConfirmDialog(activity, ColorUtils.getString(R.string.resident_instruction_title),
                ColorUtils.getString(R.string.resident_instruction), ColorUtils.getString(R.string.i_know), null).show();
    }

    /**
     * The outcome is set locally, with no reload. With a note cost above 0 the user becomes a
     * resident at once (status 2); otherwise the application waits for review (status 1).
     */
    private void onApplySuccess(BaseNullModel baseNullModel) {
        if (myResident == null) {
            return;
        }
        if (myResidentNote > 0) {
            myResident.status = 2;
            ToastUtils.show("入驻成功");
        } else {
            myResident.status = 1;
            ToastUtils.show("驻场申请已提交，等待房主审核");
        }
        updateApplyState();
    }

    /**
     * The status goes back to 0, and the first row whose userId is the session user is removed
     * from the list.
     */
    private void onLeaveSuccess(BaseNullModel baseNullModel) {
        if (myResident != null) {
            myResident.status = 0;
            updateApplyState();
        }
        if (adapter != null) {
            List<ResidentModel> list = adapter.getData();
            if (!CollectionUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    if (UserSession.isSelf(list.get(i).userId)) {
                        adapter.remove(i);
                        return;
                    }
                }
            }
        }
        updateEmptyView();
        AnalyticsAgent.onEvent("event_listen_song_leave_room_click");
    }

    /**
     * The bounds check ignores a position that no longer exists in the adapter; the listener is
     * told -1 either way.
     */
    private void onResidentRemoved(int residentNum) {
        if (adapter != null && adapter.getItemCount() > residentNum) {
            adapter.remove(residentNum);
        }
        if (listener != null) {
            listener.onResidentIndexChanged(-1);
        }
        updateEmptyView();
    }

    /**
     * Agreeing shifts both lists, so paging restarts from page 0 and the applicants are reloaded,
     * which in turn reloads the residents.
     */
    private void onJoinSuccess(BaseNullModel baseNullModel) {
        if (viewModel != null) {
            page = 0;
            viewModel.loadApplicants(roomId);
        }
        if (listener != null) {
            listener.onResidentIndexChanged(-1);
        }
        AnalyticsAgent.onEvent("event_listen_song_apply_for_join_success_click");
    }


    private void removeItemAt(int residentNum) {
        if (adapter != null && adapter.getItemCount() > residentNum) {
            adapter.remove(residentNum);
        }
        updateEmptyView();
    }

    /**
     * Does nothing before initView creates the view model. Otherwise it restarts from page 0 by
     * reloading applicants, and through showResidents the residents as well.
     */
    public void refresh() {
        if (viewModel != null) {
            page = 0;
            viewModel.loadApplicants(roomId);
        }
    }

    /**
     * May stay null; every use checks for that first.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
