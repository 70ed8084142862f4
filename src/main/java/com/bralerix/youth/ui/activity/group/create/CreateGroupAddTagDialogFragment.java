/*
 * Bottom-anchored dialog for entering one tag name. The caller attaches an OnAddTagListener
 * through the chainable setListener before showing it. Tapping finish reads the text field, passes
 * a non-empty name to that listener and dismisses, while the close icon dismisses without
 * reporting anything. The listener is dropped on dismiss, so nothing reaches the caller after the
 * dialog closes.
 */
package com.bralerix.youth.ui.activity.group.create;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.utils.EditTextUtils;

public class CreateGroupAddTagDialogFragment extends BaseDialogFragment {

    public CreateGroupAddTagDialogFragment setListener(OnAddTagListener listener) {
        this.listener = listener;
        return this;
    }

    OnAddTagListener listener;

    public static CreateGroupAddTagDialogFragment newInstance() {

        Bundle args = new Bundle();

        CreateGroupAddTagDialogFragment fragment = new CreateGroupAddTagDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the reference on dismiss stops the dialog from holding the caller after it
        // closes; a finish tap that arrives after this finds a null listener and shows the failure
        // toast.
        listener = null;
    }

    @BindView(R.id.edtName)
    EditText edtName;

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        dismissDialog();
    }

    @OnClick(R.id.tvFinish)
    public void onClickFinish() {
        // If EditTextUtils rejects the field, or the field is empty, the tap ends silently: the
        // dialog stays open and no toast is shown.
        if (EditTextUtils.isInvalid(edtName)) {
            return;
        }
        String name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        KeyboardUtil.hideKeyboard(edtName);
        if (listener == null) {
            ToastUtils.show("添加失败");
        } else {
            listener.onAddTag(name);
        }
        dismissDialog();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getWidthRatio() {
        return 1.0F;
    }

    @Override
    protected float getHeightRatio() {
        return 1.0F;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_create_group_add_tag;
    }


    public interface OnAddTagListener {
        void onAddTag(String tagName);
    }
}
