/*
 * Stand-in for TUIKit's TUIC2CChatFragment (com.tencent.qcloud.tuikit.tuichat, not served here):
 * the page of a one-to-one chat, with its C2CChatPresenter.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

public class TUIC2CChatFragment extends TUIBaseChatFragment {

    private C2CChatPresenter presenter = new C2CChatPresenter();

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    public C2CChatPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected ChatPresenter getChatPresenter() {
        return presenter;
    }
}
