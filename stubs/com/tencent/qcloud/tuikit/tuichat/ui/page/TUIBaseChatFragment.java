/*
 * Stand-in for TUIKit's TUIBaseChatFragment (com.tencent.qcloud.tuikit.tuichat, not served here):
 * a chat page, its title bar above its ChatView. The chat (ChatInfo) comes as the "chatInfo"
 * argument; its messages are listed, sent and received through the page's presenter (the served
 * IM SDK), and a picture picked through the input's "+" is sent as an image message.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.TitleBarLayout;

import java.util.List;

public abstract class TUIBaseChatFragment extends Fragment {

    protected TitleBarLayout titleBar;
    protected ChatView chatView;
    protected ChatInfo chatInfo;

    protected abstract ChatPresenter getChatPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarLayout(requireContext());
        chatView = new ChatView(requireContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(chatView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {
        titleBar.setTitle(chatInfo.getChatName() != null ? chatInfo.getChatName() : chatInfo.getId());
        titleBar.setOnLeftClickListener(v -> requireActivity().finish());
        final ChatPresenter presenter = getChatPresenter();
        presenter.setChatInfo(chatInfo);
        final IUIKitCallback<TUIMessageBean> onSent = new IUIKitCallback<TUIMessageBean>() {
            @Override
            public void onSuccess(TUIMessageBean data) {
                chatView.getMessageLayout().addMessage(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                toast(errMsg);
            }
        };
        chatView.getInputLayout().setOnSendListener(text ->
                presenter.sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), onSent));
        chatView.getInputLayout().mInputMoreFragment.mCallback = new IUIKitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Uri uri = (Uri) data;
                presenter.sendMessage(V2TIMManager.getMessageManager().createImageMessage(uri.getPath()), onSent);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                toast(errMsg);
            }
        };
        presenter.loadMessages(new IUIKitCallback<List<TUIMessageBean>>() {
            @Override
            public void onSuccess(List<TUIMessageBean> data) {
                chatView.getMessageLayout().setMessages(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                toast(errMsg);
            }
        });
        presenter.listenNewMessages(new IUIKitCallback<TUIMessageBean>() {
            @Override
            public void onSuccess(TUIMessageBean data) {
                chatView.getMessageLayout().addMessage(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    private void toast(String text) {
        if (getContext() != null && text != null && !text.isEmpty()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getChatPresenter().stopListening();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ChatView getChatView() {
        return chatView;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }
}
