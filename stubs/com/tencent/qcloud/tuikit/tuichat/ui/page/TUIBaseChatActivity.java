/*
 * Stand-in for TUIKit's TUIBaseChatActivity (com.tencent.qcloud.tuikit.tuichat, not served here):
 * a chat's screen. It reads the chat from its extras ("chatId", "chatType": V2TIMConversation's
 * V2TIM_C2C or V2TIM_GROUP, "chatName"), gives itself one container (the id "empty_view") and hands
 * the chat to initChat, which puts the chat page there.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;

public abstract class TUIBaseChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getResources().getIdentifier("empty_view", "id", getPackageName()));
        setContentView(container);
        int type = getIntent().getIntExtra("chatType", V2TIMConversation.V2TIM_C2C);
        ChatInfo chatInfo = type == V2TIMConversation.V2TIM_GROUP ? new GroupInfo() : new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(getIntent().getStringExtra("chatId"));
        chatInfo.setChatName(getIntent().getStringExtra("chatName"));
        initChat(chatInfo);
    }

    public abstract void initChat(ChatInfo chatInfo);
}
