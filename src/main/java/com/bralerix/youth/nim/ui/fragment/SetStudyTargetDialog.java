/*
 * Edits a study target: initView pre-fills the text box from the argument and wires the confirm
 * button. Confirming trims the text into target and sends it through ChatTeamViewModel. Only when
 * the save result arrives does the listener get that value, after which the keyboard is hidden and
 * the dialog closes.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.team.ChatTeamViewModel;
import com.bralerix.youth.model.base.BaseNullModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SetStudyTargetDialog extends BaseDialogFragment {

    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.tvSure)
    TextView tvSure;
    /**
     * Optional caller; if unset, a save still closes the dialog without reporting the value.
     */
    public TargetResultListener listener;

    private ChatTeamViewModel viewModel;
    /**
     * Trimmed text from the last confirm tap; it is reported to the listener when the save result
     * comes back.
     */
    private String target;

    public static SetStudyTargetDialog newInstance(String target) {
        SetStudyTargetDialog dialog = new SetStudyTargetDialog();
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_study_target_edit;
    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, ChatTeamViewModel.class);
        viewModel.getSetTargetLiveData().observeEvent(this, this::onSaveResult);

        Bundle bundle = getArguments();
        String target = bundle.getString("target");
        // An empty or null target leaves the box untouched, so any layout hint stays visible.
        if (!TextUtils.isEmpty(target)){
            editContent.setText(target);
        }

        tvSure.setOnClickListener(view -> onSureClick(view));
    }

    /**
     * Reports the stored target rather than the current box text, so edits made after the tap are
     * not reported.
     */
    private void onSaveResult(BaseNullModel baseNullModel) {
        if (listener != null) {
            listener.onTargetResult(target);
        }

        KeyboardUtil.hideKeyboard(editContent);
        dismissDialog();
    }

    private void onSureClick(View view) {
        // Trimming means input made only of spaces is sent as an empty target.
        target = editContent.getText().toString().trim();
        viewModel.setStudyTarget(target);
    }

    public void setListener(TargetResultListener listener) {
        this.listener = listener;
    }

    public interface TargetResultListener {
        void onTargetResult(String target);
    }
}
