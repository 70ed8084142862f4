/*
 * Stand-in for TUIKit's TUIGroupChatFragment (com.tencent.qcloud.tuikit.tuichat, not served here):
 * the page of a group's chat, with its GroupChatPresenter; the page closes when the presenter
 * finds the user out of the group.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

public class TUIGroupChatFragment extends TUIBaseChatFragment {

    private GroupChatPresenter presenter = new GroupChatPresenter();

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected ChatPresenter getChatPresenter() {
        return presenter;
    }

    @Override
    protected void initView() {
        presenter.setExitAction(() -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        super.initView();
    }
}
