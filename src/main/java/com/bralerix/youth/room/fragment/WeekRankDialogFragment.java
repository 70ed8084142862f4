/*
 * Shows a full-width dialog with a weekly contribution ranking list and the current user's own
 * standing. initView creates the list adapter and gets a WeekRankViewModel tied to the host
 * activity. It observes that view model's rank data and then asks it to load the ranking for the
 * room id taken from RoomManager; each delivered model is drawn by showRankInfo. Taps on a ranking
 * row and on the send-gift button go to an OnRankActionListener, and a WeekRankDialogDismissEvent
 * closes the dialog.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.room.rank.WeekRankViewModel;
import com.bralerix.youth.event.room.WeekRankDialogDismissEvent;
import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.model.room.WeekContributeRankModel;
import com.bralerix.youth.room.adapter.WeekRankAdapter;
import com.bralerix.youth.room.manager.RoomManager;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Weekly contribution ranking list
 */
public class WeekRankDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvMyRankNo)
    TextView tvMyRankNo;
    @BindView(R.id.ivRankNo)
    ImageView ivRankNo;
    @BindView(R.id.viewHolder)
    View viewHolder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivMyAvatar)
    ImageView ivMyAvatar;
    @BindView(R.id.tvContributeCount)
    TextView tvContributeCount;
    @BindView(R.id.tvNeedNotes)
    TextView tvNeedNotes;
    @BindView(R.id.tvNickName)
    TextView tvNickName;

    private WeekRankAdapter rankAdapter;
    private WeekRankViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_week_rank;
    }

    @Override
    protected void initView() {
        rankAdapter = new WeekRankAdapter();
        recyclerView.setAdapter(rankAdapter);

        // The view model is obtained with getActivity(), so it is tied to the host activity rather
        // than to this dialog.
        viewModel = LViewModelProviders.of(getActivity(), WeekRankViewModel.class);
        // The observer is registered before the load starts, so showRankInfo runs whenever the
        // view model publishes a result, with this fragment as lifecycle owner.
        viewModel.getWeekRankData().observe(this, rankModel -> showRankInfo(rankModel));

        viewModel.loadWeekRank(RoomManager.getRoomId());

        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRankItemClick(adapter, view, position);
        });
    }

    /**
     * Does nothing when no listener is attached or the row's item is null. Otherwise it casts the
     * row item to CRoomRankModel and passes its userId, so the adapter must hold CRoomRankModel
     * items or the cast throws ClassCastException.
     */
    private void onRankItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (listener != null) {
            CRoomRankModel model = (CRoomRankModel) adapter.getItem(position);
            if (model != null) {
                listener.onSendGiftTo(model.userId);
            }
        }
    }

    /**
     * A null model leaves every view as it was; otherwise the list, avatar and nickname are
     * refreshed before the user's own rank block is laid out.
     */
    private void showRankInfo(WeekContributeRankModel data) {
        if (data != null) {
            rankAdapter.setNewData(data.getRankList());

            com.bx.infrastructure.imageLoader.ImageLoader.loadAvatar(ivMyAvatar, data.getHeadImg());

            tvNickName.setText(data.getNickName());
            // A zero contribution is treated as unranked: the count and rank views are hidden and
            // the placeholder view is shown. The notes line says how many notes are still needed,
            // e.g. a diff of 50 fills need_x_note_into_rank with 50.
            if (data.getContributionMusicNote() == 0) {
                tvContributeCount.setVisibility(View.GONE);
                tvMyRankNo.setVisibility(View.GONE);
                ivRankNo.setVisibility(View.GONE);
                viewHolder.setVisibility(View.VISIBLE);
                tvNeedNotes.setVisibility(View.VISIBLE);

                tvNeedNotes.setText(ColorUtils.getString(R.string.need_x_note_into_rank,
                        data.getDiffMusicNote()));
            } else {
                tvContributeCount.setVisibility(View.VISIBLE);
                tvNeedNotes.setVisibility(View.VISIBLE);

                // Ranks 1 to 3 show a medal drawable in ivRankNo and hide the number text; any
                // other rank, e.g. 7, hides the image and shows "7" in tvMyRankNo.
                if (data.getOwnRankNo() == 1) {
                    tvMyRankNo.setVisibility(View.GONE);
                    ivRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setImageResource(R.drawable.room_ranking_frist);
                } else if (data.getOwnRankNo() == 2) {
                    tvMyRankNo.setVisibility(View.GONE);
                    ivRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setImageResource(R.drawable.room_ranking_second);
                } else if (data.getOwnRankNo() == 3) {
                    tvMyRankNo.setVisibility(View.GONE);
                    ivRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setImageResource(R.drawable.room_ranking_third);
                } else {
                    tvMyRankNo.setVisibility(View.VISIBLE);
                    ivRankNo.setVisibility(View.GONE);
                    tvMyRankNo.setText(String.valueOf(data.getOwnRankNo()));
                }

                // For rank 1 the notes line is hidden, so only the contribution count stays
                // visible.
                if (data.getOwnRankNo() == 1) {
                    tvNeedNotes.setVisibility(View.GONE);
                    tvContributeCount.setText(ColorUtils.getString(R.string.contribution_x_note, data.getContributionMusicNote()));
                } else if (data.getOwnRankNo() > 100) {
                    tvContributeCount.setText(ColorUtils.getString(R.string.need_x_note_into_rank, data.getDiffMusicNote()));
                }

                // Whatever the rank, the count line ends up as contribution_x_note and the notes
                // line as need_x_note_beyond, built from the diff and getLastRank(). For rank 1
                // that notes line remains hidden.
                tvContributeCount.setText(ColorUtils.getString(R.string.contribution_x_note, data.getContributionMusicNote()));
                tvNeedNotes.setText(ColorUtils.getString(R.string.need_x_note_beyond, data.getDiffMusicNote(), data.getLastRank()));
            }
        }
    }

    /**
     * Dismisses the dialog first and then notifies the listener, so the host's gift action happens
     * after the ranking is closed.
     */
    @OnClick(R.id.btnSendGift)
    public void onBtnSendGiftClick() {
        dismissDialog();

        if (listener != null) {
            listener.onSendGift();
        }
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    /**
     * ThreadMode.MAIN makes dismissDialog run on the UI thread whichever thread posts the event.
     * Delivery depends on this fragment being registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogDismissEvent(WeekRankDialogDismissEvent event) {
        dismissDialog();
    }

    /**
     * Callbacks for the host: onSendGift for the general button, and onSendGiftTo with the userId
     * of the tapped ranking row.
     */
    public interface OnRankActionListener {
        void onSendGift();

        void onSendGiftTo(String userId);
    }

    private OnRankActionListener listener;

}
