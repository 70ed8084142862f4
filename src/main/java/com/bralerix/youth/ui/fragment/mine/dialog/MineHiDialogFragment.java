/*
 * Sends a greeting message as a friend request to one or more user ids from a full-width,
 * bottom-anchored dialog. The factories store the ids, a dim amount and an optional hint in the
 * arguments. initView restores the ids and hint, subscribes to the AddFriendViewModel result, sets
 * a gender-based icon and opens the keyboard. onClickSend validates the input and calls addFriend
 * once per id. The first result emitted calls the listener and dismisses, and the sent flag blocks
 * any later result. getDimAmount reads back the stored amount.
 */
package com.bralerix.youth.ui.fragment.mine.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;

import java.util.ArrayList;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class MineHiDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvTagNotice)
    TextView tvTagNotice;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.edtContent)
    EditText edtContent;

    private OnSendListener listener;
    /**
     * Set after the first result, so further results, such as one per id when several were sent,
     * neither call onSend nor dismiss again.
     */
    private boolean sent;
    /**
     * Null when there are no arguments; onClickSend then shows the failure toast instead of
     * sending.
     */
    ArrayList<String> selectedIds;
    /**
     * Serves both as the EditText hint and as the message sent when the input is left empty.
     */
    private String hintMessage;
    AddFriendViewModel viewModel;

    public interface OnSendListener {
        void onSend();
    }

    public MineHiDialogFragment setListener(OnSendListener listener) {
        this.listener = listener;
        return MineHiDialogFragment.this;
    }

    public static MineHiDialogFragment newInstance(String userId) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(userId);
        // Passes dim amount 0 and an empty hint; initView skips setting a hint when it is empty.
        return newInstanceWithIds(ids, 0, "");
    }

    public static MineHiDialogFragment newInstanceWithAmount(String userId,float amount) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(userId);
        return newInstanceWithIds(ids, amount, "");
    }

    /**
     * amount becomes the background dim level that getDimAmount returns.
     */
    public static MineHiDialogFragment newInstanceWithIds(ArrayList<String> ids, float amount, String message) {
        Bundle args = new Bundle();
        args.putStringArrayList("ids", ids);
        args.putFloat("diaAmount", amount);
        args.putString("hintMessage", message);
        MineHiDialogFragment fragment = new MineHiDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            selectedIds = getArguments().getStringArrayList("ids");
            hintMessage = getArguments().getString("hintMessage");
        }
        viewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        // Using the fragment as lifecycle owner ties the subscription to its lifecycle.
        viewModel.getAddFriendResult().observe(this, this::onSendResult);

        Drawable drawableLeft = null;
        // Gender value 1 picks the male icon; any other value picks the female one.
        if (UserSession.getInstance().getGender() == 1) {
            drawableLeft = ColorUtils.getDrawable(R.drawable.shake_icon_male);
        } else {
            drawableLeft = ColorUtils.getDrawable(R.drawable.shake_icon_female);
        }
        // setCompoundDrawablesRelative uses the drawable's bounds, so they are set to its
        // intrinsic size first or nothing would show.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        tvTagNotice.setCompoundDrawablesRelative(null, null, drawableLeft, null);
        if (!TextUtils.isEmpty(hintMessage)) {
            edtContent.setHint(hintMessage);
        }
        // The short delay lets the field attach before the keyboard is requested for it.
        edtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(edtContent);
            }
        }, 50);
    }

    /**
     * Runs on every emission, whatever the payload holds; only the first one does anything.
     */
    private void onSendResult(BaseNullModel model) {
        if (!sent) {
            if (null != listener) {
                listener.onSend();
            }
            dismissDialog();
            sent = true;
        }
    }

    @Override
    protected float getDimAmount() {
        // Defaults to 0, meaning no dimming, when there are no arguments or the key is absent.
        float amount = 0;
        if (getArguments() != null) {
            amount = getArguments().getFloat("diaAmount", 0);
        }
        return amount;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getWidthRatio() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mine_hi;
    }

    @OnClick(R.id.tvSend)
    public void onClickSend() {
        if (CollectionUtils.isEmpty(selectedIds)) {
            ToastUtils.show("操作失败");
            return;
        }
        if (EditTextUtils.isInvalid(edtContent)) {
            return;
        }
        String message = edtContent.getText().toString();
        // Example: empty input with hint "hi" sends "hi"; if both are empty, the next check shows
        // the toast.
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(hintMessage)) {
            message = hintMessage;
        }
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show("输入内容不能为空");
            return;
        }
        for (String userId : selectedIds) {
            // One request per id, all with the same message; only the first response gets past the
            // sent guard.
            viewModel.addFriend(userId, message, 0, -1L, "", AddFriendAnalyticType.TYPE_129.getType(), 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the keyboard once the view is gone so it does not stay up after dismissal.
        KeyboardUtil.hideKeyboard(edtContent);
    }
}
