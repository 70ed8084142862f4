/*
 * Stand-in for TUIKit's InputView (com.tencent.qcloud.tuikit.tuichat, not served here): a chat's
 * text field with a send button and a "+" button; "+" asks the callback set with setCallback for a
 * picture (its onSuccess), which comes back through mInputMoreFragment.mCallback.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

public class InputView extends LinearLayout {

    public interface OnSendListener {
        void onSendText(String text);
    }

    public final InputMoreFragment mInputMoreFragment = new InputMoreFragment();
    private final EditText editText;
    private IUIKitCallback<Object> callback;
    private OnSendListener onSendListener;

    public InputView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        Button more = new Button(context);
        more.setText("+");
        editText = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        more.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
        send.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (!text.trim().isEmpty() && onSendListener != null) {
                onSendListener.onSendText(text);
                editText.setText("");
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setCallback(IUIKitCallback<?> callback) {
        this.callback = (IUIKitCallback<Object>) callback;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }
}
