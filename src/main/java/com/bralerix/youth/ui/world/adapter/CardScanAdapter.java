/*
 * Lists the users who viewed a card. It starts with an empty list, and the page reports how each
 * load ended through setLoadMoreEnd, which maps that result onto the base adapter's end-of-list or
 * page-done state.
 */
package com.bralerix.youth.ui.world.adapter;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.world.WorldUserInfo;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.ArrayList;

/**
 * 看过闪卡的人：头像和昵称
 */
public class CardScanAdapter extends BaseRecyclerAdapter<WorldUserInfo, BaseViewHolder> {

    public CardScanAdapter() {
        super(R.layout.item_card_scan, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldUserInfo item) {
        ImageView avatar = helper.getView(R.id.ivAvatar);
        ImageLoader.load(avatar, item.headImg);
        helper.setText(R.id.tvName, item.nickName);
    }

    /**
     * true：没有更多了；false：这一页加载完，还可以再加载
     */
    public void setLoadMoreEnd(boolean end) {
        if (end) {
            loadMoreEnd();
        } else {
            loadMoreComplete();
        }
    }
}
