/*
 * Shows a full-height, full-width, undimmed list of labels beneath a transparent spacer, for
 * picking one label, and reports the result through EventBus. The caller supplies the spacer
 * height, the labels, the current pick and an action code through the arguments. A missing height
 * or empty label list closes the dialog at once. An AgeMenuEvent carrying the action is posted
 * with code 3 when the list is set up, with the chosen label and code 4 on a pick, and with code 5
 * on dismissal, so listeners can follow the panel.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bx.infrastructure.utils.CollectionUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.AgeMenuEvent;
import com.bralerix.youth.ui.adatper.SquareLabelAdapter;
import com.bralerix.youth.utils.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AgeMenuSelectDialog extends BaseDialogFragment {
    @BindView(R.id.topTranslate)
    TextView tvTopTranslate;
    @BindView(R.id.tvBtm)
    TextView tvBtm;
    @BindView(R.id.rvLabel)
    RecyclerView rvLabel;

    SquareLabelAdapter labelAdapter;
    private int height;
    private List<String> labels;
    private int action;
    private String selectedLabel;

    public static AgeMenuSelectDialog newInstance(int height, ArrayList<String> labels, String seletedLabel, int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        bundle.putStringArrayList("labels", labels);
        bundle.putInt("action", action);
        bundle.putString("currentSelectLabel", seletedLabel);
        AgeMenuSelectDialog dialog = new AgeMenuSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_square_rv_label;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // -1 marks a missing height or action; with no arguments at all, height stays 0 and
            // passes the check below.
            height = getArguments().getInt("height", -1);
            action = getArguments().getInt("action", -1);
            labels = getArguments().getStringArrayList("labels");
            selectedLabel = getArguments().getString("currentSelectLabel", "");

        }
        // Closes the dialog before any view is set up or any event is posted from here.
        if (height == -1 || CollectionUtils.isEmpty(labels)) {
            dismiss();
            return;
        }

        LogUtils.log("labels",JSON.toJSONString(labels),selectedLabel);

        ViewGroup.LayoutParams layoutParams = tvTopTranslate.getLayoutParams();
        // The spacer fills the given height minus the status bar. Example: a height of 900 with a
        // 60 px status bar gives an 840 px spacer.
        layoutParams.height = height - DensityUtil.getStatusBarHeight(context);
        tvTopTranslate.setLayoutParams(layoutParams);
        // Tapping the bottom text or the spacer above the list closes the dialog in the same way.
        tvBtm.setOnClickListener(v -> onCancelClick(v));
        tvTopTranslate.setOnClickListener(v -> onTopClick(v));
        RecyclerUtils.initLinear(rvLabel, 0);
        rvLabel.addItemDecoration(new SpaceItemDecoration());
        labelAdapter = new SquareLabelAdapter(selectedLabel);
        labelAdapter.setNewData(labels);
        rvLabel.setAdapter(labelAdapter);
        // Posted only after the adapter has its data, so listeners learn of the panel once it has
        // content.
        EventBus.getDefault().post(new AgeMenuEvent(action, 3));//显示筛选面板
        labelAdapter.setOnItemClickListener((adapter, view, position) -> onLabelItemClick(adapter, view, position));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onTopClick(View v) {
        dismiss();
    }

    @Override
    protected float getDimAmount() {
        return 0;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * Because dismiss follows the post, listeners get the code-4 event with the label before the
     * code-5 event from onDismiss.
     */
    private void onLabelItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The pick is posted before dismiss(). The label comes from the adapter's current data at the
        // clicked position.
        EventBus.getDefault().post(new AgeMenuEvent(action, labelAdapter.getData().get(position), 4));//选择标签
        this.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached on each close path here: a label pick, a tap on either text, or a touch outside.
        super.onDismiss(dialog);
        EventBus.getDefault().post(new AgeMenuEvent(action, 5));//隐藏筛选面板
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }
}
