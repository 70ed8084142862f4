/*
 * newInstance stores the message in the fragment arguments, and initView reads it back from there,
 * so the text stays with the fragment when it is rebuilt. The three overrides size the window to
 * its content, turn the dim off and keep outside touches from closing it.
 */
package com.bx.uiframework.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bx.uiframework.R;

/**
 * Small progress dialog with an optional message, shown while work runs; the touch outside does
 * not close it.
 */
public class LoadingDialog extends BaseDialogFragment {

    private static final String KEY_MSG = "msg";

    public static LoadingDialog newInstance(String msg) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uf_dialog_loading;
    }

    @Override
    protected void initView() {
        TextView tvMsg = rootView.findViewById(R.id.tvLoadingMsg);
        // No arguments, a missing key or an empty string all hide the text view, so only the
        // progress part shows.
        String msg = getArguments() != null ? getArguments().getString(KEY_MSG) : null;
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
        }
    }

    @Override
    protected float getWidthRatio() {
        // A ratio of 0 makes the base use WRAP_CONTENT instead of 80% of the screen width.
        return 0f;
    }

    @Override
    protected boolean isDimEnabled() {
        // With no dim, the screen behind the dialog stays fully visible.
        return false;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }
}
