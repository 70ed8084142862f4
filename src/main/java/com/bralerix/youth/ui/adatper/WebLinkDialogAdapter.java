/*
 * Fills a dialog list of configured web links: each row loads the model's icon and shows its title
 * and content text. All rows share one layout, and the adapter starts from an empty list that the
 * caller fills later.
 */
package com.bralerix.youth.ui.adatper;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.ConfigLinkModel;

import java.util.ArrayList;

/**
 * Desc: 网页外链列表
 */
public class WebLinkDialogAdapter extends BaseQuickAdapter<ConfigLinkModel, BaseViewHolder> {

    public WebLinkDialogAdapter() {
        super(R.layout.item_web_link_dialog, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigLinkModel model) {
        bindLink(helper, model);
    }

    /**
     * Title and content are set exactly as the model gives them, with no fallback for empty
     * values.
     */
    protected void bindLink(BaseViewHolder helper, ConfigLinkModel model) {
        ImageLoader.load((ImageView) helper.getView(R.id.ivIcon), model.getIcon());
        helper.setText(R.id.tvTitle, model.getTitle());
        helper.setText(R.id.tvContent, model.getContent());
    }
}
