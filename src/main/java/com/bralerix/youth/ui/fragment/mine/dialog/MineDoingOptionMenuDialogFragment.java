/*
 * Shows a bottom-anchored menu for one ClockDaysModel entry at a list position, with actions to
 * change permission, put it on top, remove it, or cancel. newInstance packs the position and model
 * into the fragment arguments, and initView reads them back, dismissing at once if either is
 * missing, otherwise filling the title and day count. Each action button hands the position and
 * model to the registered OptionMenuListener, if there is one, and then dismisses.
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

public class MineDoingOptionMenuDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;

    private ClockDaysModel model;
    private int position;
    /**
     * May stay null; every click handler checks it before calling and dismisses the dialog either
     * way.
     */
    private OptionMenuListener listener;

    public interface OptionMenuListener {
        void onChangePermission(int position, ClockDaysModel model);
        void onTopping(int position, ClockDaysModel model);
        void onRemove(int position, ClockDaysModel model);
    }

    /**
     * Returns this so it can be chained, as in newInstance(pos, m).setListener(l); it lives only
     * in this field, not in the arguments.
     */
    public MineDoingOptionMenuDialogFragment setListener(OptionMenuListener listener) {
        this.listener = listener;
        return MineDoingOptionMenuDialogFragment.this;
    }

    public static MineDoingOptionMenuDialogFragment newInstance(int position, ClockDaysModel model) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("model", model);
        MineDoingOptionMenuDialogFragment fragment = new MineDoingOptionMenuDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // -1 is the marker for a missing position, so a caller passing -1 as a real position
            // also gets the dialog dismissed.
            position = getArguments().getInt("position", -1);
            model = (ClockDaysModel) getArguments().getSerializable("model");
        }
        // Returning here keeps getLabel and getDays from being called on a null model.
        if (null == model || position == -1) {
            dismissDialog();
            return;
        }
        tvTitle.setText(model.getLabel());
        // For example, getDays() of 3 renders "第3天".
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
        return R.layout.dialog_doing_options_menu;
    }

    @OnClick(R.id.tvChangePermission)
    public void onClickChangePermission() {
        if (null != listener) {
            listener.onChangePermission(position, model);
        }
        dismissDialog();
    }

    @OnClick(R.id.tvTopping)
    public void onClickTopping() {
        if (null != listener) {
            // Sets the flag on the shared model before the callback, so the listener already sees
            // it topped; with no listener the model is left unchanged.
            model.setTop(true);
            listener.onTopping(position, model);
        }
        dismissDialog();
    }

    @OnClick(R.id.tvRemove)
    public void onClickRemove() {
        if (null != listener) {
            listener.onRemove(position, model);
        }
        dismissDialog();
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        dismissDialog();
    }
}
