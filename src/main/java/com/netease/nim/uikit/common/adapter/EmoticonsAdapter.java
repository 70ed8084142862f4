/*
 * Shows a user's saved emoticons as a grid of pictures, each with a check mark that can be
 * clicked. In normal mode a blank entry with no url sits at index 0 and draws as an "add" tile.
 * editEmoticons takes that tile out or puts it back and shows or hides the check marks. While
 * editing, the selection flags kept on each entity drive getSelectCount, getSelectEmoticons and
 * removeSelect.
 */
package com.netease.nim.uikit.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmoticonsAdapter extends BaseQuickAdapter<EmoticonEntity, BaseViewHolder> {

    /**
     * Starts with an empty list and registers ivCheck as a child click target, so that clicks on
     * the check mark go to the child click listener.
     */
    public EmoticonsAdapter() {
        super(R.layout.item_emoticon_mutil_pic, new ArrayList<EmoticonEntity>());
        addChildClickViewIds(R.id.ivCheck);
    }

    /**
     * Read by convert to show or hide every check mark, so it must be set before the rows are
     * bound again.
     */
    boolean isEdit = false;

    /**
     * Removes items through the iterator, so the list is not changed while it is being walked,
     * then redraws the whole list.
     */
    public void removeSelect() {
        Iterator<EmoticonEntity> iterator = getData().iterator();

        EmoticonEntity temp = null;

        while (iterator.hasNext()) {
            temp = iterator.next();
            if (null != temp && temp.isSelect) {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Gathers the ids of the selected items in list order and skips null entries.
     */
    public List<Long> getSelectEmoticons() {
        List<Long> list = new ArrayList<>();

        for (EmoticonEntity temp : getData()) {
            if (null != temp && temp.isSelect) {
                list.add(temp.id);
            }
        }

        return list;
    }

    public int getSelectCount() {
        int count = 0;

        for (EmoticonEntity temp : getData()) {
            if (temp.isSelect) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Entering edit mode removes index 0 only if its url is empty. Leaving edit mode adds a blank
     * entry only if the list is empty or index 0 has a url. Repeated calls therefore never stack
     * more than one "add" tile.
     */
    public void editEmoticons(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            if (!CollectionUtils.isEmpty(getData())) {
                if (TextUtils.isEmpty(getData().get(0).url)) {
                    getData().remove(0);
                }
            }

        } else {
            if (!CollectionUtils.isEmpty(getData())) {
                if (!TextUtils.isEmpty(getData().get(0).url)) {
                    getData().add(0, new EmoticonEntity());
                }
            } else {
                getData().add(0, new EmoticonEntity());
            }

        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EmoticonEntity item) {

        ImageView ivCheck = helper.getView(R.id.ivCheck);

        if (isEdit) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
        ivCheck.setSelected(item.isSelect);

        // Hides the end line on each fourth cell. For example, position 3 gives (3+1)%4 == 0, so
        // its line is hidden, while position 2 keeps it.
        helper.setVisible(R.id.viewEndLine, (helper.getAdapterPosition() + 1) % 4 == 0 ? false : true);

        ImageView ivDynamicPic = helper.getView(R.id.ivDynamicPic);

        String url = "";

        // A local file comes first, and it is used only if it exists on disk. A missing file skips
        // the sticker lookup and falls through to item.url.
        if (!TextUtils.isEmpty(item.path) ) {
            File file = new File(item.path);
            if(file.exists()){
                url = item.path;
            }
        } else if (!TextUtils.isEmpty(item.catalog) && !TextUtils.isEmpty(item.chartlet)) {
            url = StickerManager.getInstance().getStickerUri(item.catalog, item.chartlet);
        }

        if (TextUtils.isEmpty(url)) {
            url = item.url;
        }
        // An empty url after every fallback marks the blank "add" entry, which shows a built-in
        // drawable centred without scaling.
        if (TextUtils.isEmpty(url)) {
            ivDynamicPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivDynamicPic.setImageResource(R.drawable.chat_emoticon_add_def);
        } else {
            ivDynamicPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            display(ivDynamicPic, url);
        }

    }

    /**
     * Loads the picture with the image loader, showing a placeholder while it loads and a fixed
     * drawable if it fails.
     */
    public void display(ImageView imageView, Object url) {
        ImageLoader.with(imageView.getContext()).asDrawable().load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_holder_image).error(R.drawable.nim_default_img_failed))
                .into(imageView);
    }

}
