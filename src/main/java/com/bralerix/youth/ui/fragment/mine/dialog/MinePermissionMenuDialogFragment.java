/*
 * Shows a bottom-anchored menu to pick the visibility of one ClockDaysModel entry at a list
 * position: one week, forever, only self, or cancel. newInstance stores the position and model in
 * the arguments. initView restores them, dismissing at once if either is missing, and otherwise
 * shows the label and day count. Each choice forwards the position and model to the
 * PermissionMenuListener, if one is set, then dismisses without changing the model itself.
 */
package com.bralerix.youth.ui.fragment.mine.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.ClockDaysModel;

/**
 * <p>修改权限操作框</p>
 */
public class MinePermissionMenuDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;

    private ClockDaysModel model;
    private int position;
    /**
     * May be null; each handler checks it and still dismisses.
     */
    private PermissionMenuListener listener;

    public interface PermissionMenuListener {
        void onWeekVisible(int position, ClockDaysModel model);
        void onForeverVisible(int position, ClockDaysModel model);
        void onSelfVisible(int position, ClockDaysModel model);
    }

    /**
     * Returns this for chaining after newInstance; the listener is held only in this field.
     */
    public MinePermissionMenuDialogFragment setListener(PermissionMenuListener listener) {
        this.listener = listener;
        return MinePermissionMenuDialogFragment.this;
    }

    public static MinePermissionMenuDialogFragment newInstance(int position, ClockDaysModel model) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("model", model);
        MinePermissionMenuDialogFragment fragment = new MinePermissionMenuDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // -1 marks a missing position, so -1 passed on purpose also leads to dismissal.
            position = getArguments().getInt("position", -1);
            model = (ClockDaysModel) getArguments().getSerializable("model");
        }
        // Stops here so the text setters never read from a null model.
        if (null == model || position == -1) {
            dismissDialog();
            return;
        }
        tvTitle.setText(model.getLabel());
        // For example, 5 days renders "第5天".
        tvTime.setText(String.format("第%d天", model.getDays()));
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_menu;
    }

    @OnClick(R.id.tvWeek)
    public void onClickWeekVisible() {
        if (null != listener) {
            listener.onWeekVisible(position, model);
        }
        dismissDialog();
    }

    @OnClick(R.id.tvForever)
    public void onClickForeverVisible() {
        if (null != listener) {
            listener.onForeverVisible(position, model);
        }
        dismissDialog();
    }

    @OnClick(R.id.tvSelf)
    public void onClickSelfVisible() {
        if (null != listener) {
            listener.onSelfVisible(position, model);
        }
        dismissDialog();
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        dismissDialog();
    }
}
