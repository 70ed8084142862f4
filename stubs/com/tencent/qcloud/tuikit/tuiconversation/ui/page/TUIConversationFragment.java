/*
 * Stand-in for TUIKit's TUIConversationFragment (com.tencent.qcloud.tuikit.tuiconversation, not
 * served here): the user's conversations, listed through the served IM SDK (V2TIM), each row the
 * conversation's name, its last message and its unread count.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;

public class TUIConversationFragment extends Fragment {

    private static final int PAGE = 100;

    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        V2TIMManager.getConversationManager().getConversationList(0, PAGE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (adapter == null) {
                            return;
                        }
                        adapter.clear();
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            adapter.add(row(conversation));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    private static String row(V2TIMConversation conversation) {
        StringBuilder sb = new StringBuilder(conversation.getShowName());
        V2TIMMessage last = conversation.getLastMessage();
        // Only text messages add a preview line in this stub; TUIKit's own list also shows a short
        // summary for other kinds of message, such as images.
        if (last != null && last.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            sb.append("\n").append(last.getTextElem().getText());
        }
        if (conversation.getUnreadCount() > 0) {
            sb.append("  (").append(conversation.getUnreadCount()).append(")");
        }
        return sb.toString();
    }
}
