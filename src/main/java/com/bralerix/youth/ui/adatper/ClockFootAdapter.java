/*
 * Draws one cell per day of the clock-in footprint. The footprint image is chosen by the state of
 * the day (new, clocked, not clocked) and the current theme, a clock-in emoji is overlaid when the
 * day has an image URL, and every cell forwards taps to the one listener given by the page.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.ClockThemeEnum;
import com.bralerix.youth.model.clockin.ClockFootPrintModel;

import java.util.ArrayList;

/**
 * 打卡足迹：每天一格，按主题画足迹（新的、已打卡、未打卡），打过卡的叠上打卡表情
 */
public class ClockFootAdapter extends BaseQuickAdapter<ClockFootPrintModel, BaseViewHolder> {

    private final View.OnClickListener itemClickListener;

    /**
     * Starts at 0 until setThemeId is called. The setter does not redraw, so it should be called
     * before data is set, or the page must refresh the list itself.
     */
    private int themeId;

    public ClockFootAdapter(View.OnClickListener itemClickListener) {
        super(R.layout.item_clock_foot, new ArrayList<>());
        this.itemClickListener = itemClickListener;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClockFootPrintModel model) {
        // A day counts as clocked if it has either an emoji id above 0 or an emoji URL; an id with
        // no URL still draws the clocked footprint but no overlay.
        boolean clocked = model.getEmojId() > 0 || !TextUtils.isEmpty(model.getEmojUrl());
        // The new state is checked first, so a new day that also has an emoji still uses the
        // new-footprint image.
        if (model.isNew()) {
            holder.setImageResource(R.id.ivFoot, ClockThemeEnum.getFootNewResId(themeId));
        } else if (clocked) {
            holder.setImageResource(R.id.ivFoot, ClockThemeEnum.getFootSelResId(themeId));
        } else {
            holder.setImageResource(R.id.ivFoot, ClockThemeEnum.getFootNorResId(themeId));
        }
        ImageView emojiView = holder.getView(R.id.ivEmoji);
        // The overlay is explicitly hidden for days without a URL, because recycled cells may
        // still show an earlier day's emoji.
        if (TextUtils.isEmpty(model.getEmojUrl())) {
            emojiView.setVisibility(View.GONE);
        } else {
            emojiView.setVisibility(View.VISIBLE);
            ImageLoader.load(emojiView, model.getEmojUrl());
        }
        holder.setText(R.id.tvTime, model.getTime());
        // With the chad 3 BaseViewHolder, the second argument of setGone means gone, so the
        // divider disappears when isHideDivider is true.
        holder.setGone(R.id.vDivider, model.isHideDivider());
        // The same listener is set on every cell and receives the clicked item view, so the page
        // has to work out which day was tapped from that view.
        holder.itemView.setOnClickListener(itemClickListener);
    }
}
