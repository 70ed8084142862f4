/*
 * At construction, gives each view holder class from the factory its own numbered view type. For
 * each message it then asks the factory for a holder class and turns that class into the matching
 * view type.
 */
package com.netease.nim.uikit.business.session.module.list;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话的消息列表：每条消息用为它的附件登记的 view holder 显示
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {

    private final Map<Class<? extends MsgViewHolderBase>, Integer> viewTypes = new HashMap<>();

    public MsgAdapter(List<IMMessage> data) {
        super(data);
        int viewType = 0;
        for (Class<? extends MsgViewHolderBase> holder : MsgViewHolderFactory.getAllViewHolders()) {
            // Types start at 1 and follow the factory's list order, so text is always 1 and tip is
            // always 2.
            viewType++;
            viewTypes.put(holder, viewType);
            addItemType(viewType, holder);
        }
    }

    /**
     * 列表建好后才登记的 view holder 这里没有，按文本显示
     */
    @Override
    protected int getViewType(IMMessage item) {
        Integer viewType = viewTypes.get(MsgViewHolderFactory.getViewHolderByType(item));
        // A holder registered after this adapter was built has no entry here, so its messages fall
        // back to the text type instead of an unknown one.
        return viewType != null ? viewType : viewTypes.get(MsgViewHolderText.class);
    }

    /**
     * 列表里同一 uuid 的消息的位置，没有为 -1
     */
    public int indexOf(String uuid) {
        // Linear scan over the current data, so cost grows with list length; if a uuid repeats,
        // the first match wins.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }
}
