/*
 * Shows a room's notice in a dialog and lets a room manager edit and publish it. The notice
 * arrives through the arguments bundle. The confirm button's label decides what a click does, and
 * a text watcher switches it between the edit and publish labels as the text moves away from or
 * back to the original. Publishing goes through the edit view model. Each value its notice data
 * emits is broadcast as an IM message, reported to the listener, and closes the dialog.
 */
package com.bralerix.youth.room.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.feature.room.viewmodel.RoomEditViewModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.im.sender.ImMessageSender;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomNoticeDialog extends BaseDialogFragment {

    @BindView(R.id.tvNoticeContent)
    EditText tvNoticeContent;
    @BindView(R.id.tvSure)
    TextView tvSure;

    private RoomEditViewModel viewModel;
    private String notice;

    /**
     * Stores the notice under the "notice" key that initView reads back; a null or empty notice
     * leaves the text field blank there.
     */
    public static RoomNoticeDialog newInstance(String notice) {
        RoomNoticeDialog roomNoticeDialog = new RoomNoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("notice", notice);
        roomNoticeDialog.setArguments(bundle);
        return roomNoticeDialog;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            notice = getArguments().getString("notice");
            if (!TextUtils.isEmpty(notice)) {
                tvNoticeContent.setText(notice);
            }
        }
        // Only managers get the edit label and a focusable text field; others see the confirm
        // string, which onTvSureClick treats as a plain close.
        if (RoomManager.isManager()) {
            tvSure.setText("编辑");
            tvNoticeContent.setFocusable(true);
            tvNoticeContent.setFocusableInTouchMode(true);
        } else {
            tvSure.setText(ColorUtils.getString(R.string.sure));
        }

        viewModel = LViewModelProviders.of(this, RoomEditViewModel.class);
        // Each value emitted on the notice data goes to saveNotice, which broadcasts it and closes
        // the dialog; the observer is tied to this dialog's lifecycle.
        viewModel.getNoticeData().observe(this, s -> saveNotice(s));
        tvNoticeContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // TextUtils.equals compares content, so typing back the exact original text
                // restores the edit label, and a click then only reopens the keyboard instead of
                // publishing an unchanged notice.
                if (TextUtils.equals(s, notice)) {
                    tvSure.setText("编辑");
                } else {
                    tvSure.setText("发布");
                }
                // The toast runs on every change while the length is 120 or more, so typing a
                // 121st character shows it again.
                if (s.toString().length() >= 120) {
                    ToastUtils.show("最多只能输入120个字符");
                }
            }
        });
        setupTouchListener();
    }

    /**
     * The parameter shadows the notice field, so the emitted value is what gets sent and reported.
     * The listener call, keyboard hiding and dismissal still run when building the JSON throws.
     */
    private void saveNotice(String notice) {

        try {
            // The payload nests roomId and notice under "data" and carries the type both inside
            // the JSON and as the sendMessage argument.
            JSONObject parentObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", RoomManager.getRoomId());
            jsonObject.put("notice", notice);
            parentObject.put("data", jsonObject);
            // room notice update message
            parentObject.put("type", 1034);
            ImMessageSender.getInstance().sendMessage(1034, parentObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.noticeUpdate(notice);
        }
        KeyboardUtil.hideKeyboard(tvNoticeContent);
        dismissDialog();
    }

    @OnClick(R.id.tvSure)
    public void onTvSureClick() {
        String tvText = tvSure.getText().toString();
        // Branches on the label text: edit opens the keyboard with the cursor at the end, publish
        // sends the current text, and any other label closes the dialog.
        if (TextUtils.equals(tvText, "编辑")) {
            KeyboardUtil.showKeyboard(tvNoticeContent);
            if (!TextUtils.isEmpty(tvNoticeContent.getText())) {
                tvNoticeContent.setSelection(tvNoticeContent.getText().length());
            }
        } else if (TextUtils.equals(tvText, "发布")) {
            // Only requests the update; the dialog stays open until the notice data emits and
            // saveNotice runs.
            viewModel.updateNotice(RoomManager.getRoomId(), tvNoticeContent.getText().toString());
        } else {
            dismissDialog();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        // The listener sits on the dialog's decor view so a tap anywhere in the dialog window can
        // drop the keyboard; getDialog() must already exist when initView runs.
        getDialog().getWindow().getDecorView().setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
    }

    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Acts only on the press, and only when some view in the dialog holds focus with a
            // window token to hide the keyboard from.
            if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the touch unconsumed, so taps still reach the views underneath.
        return false;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_notice;
    }

    /**
     * Optional; saveNotice checks for null before reporting the new notice.
     */
    private NoticeListener listener;

    public void setNoticeListener(NoticeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the notice text after it has been sent as an IM message.
     */
    interface NoticeListener {
        void noticeUpdate(String notice);
    }
}
