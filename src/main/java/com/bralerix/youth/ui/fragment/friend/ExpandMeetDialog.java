/*
 * A dialog using the dialog_expand_meet layout that dims the background to 0.6. It closes when
 * tapped outside or when lotMeet is clicked.
 */
package com.bralerix.youth.ui.fragment.friend;

import android.os.Bundle;

import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bralerix.youth.R;

public class ExpandMeetDialog extends BaseDialogFragment {

    /**
     * The arguments bundle is left empty, so each instance carries no state.
     */
    public static ExpandMeetDialog newInstance() {
        Bundle bundle = new Bundle();
        ExpandMeetDialog fragment = new ExpandMeetDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_expand_meet;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected float getDimAmount() {
        return 0.6f;
    }

    @OnClick(R.id.lotMeet)
    public void onClickMeet() {
        dismissDialog();
    }
}
