/*
 * Stand-in for TUIKit's ChatView (com.tencent.qcloud.tuikit.tuichat, not served here): a chat's
 * message list above its input.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Unlike TUIKit's ChatView, this one holds no title bar; the chat page adds its own above it.
 */
public class ChatView extends LinearLayout {

    private final MessageRecyclerView messageLayout;
    private final InputView inputLayout;

    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        messageLayout = new MessageRecyclerView(context);
        inputLayout = new InputView(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public InputView getInputLayout() {
        return inputLayout;
    }
}
