/*
 * Binds one recommended user per row in the expand list: avatar, nickname, an info line built from
 * age group and registration days, an optional slogan, and a greeting button whose enabled state
 * and text follow isHasSayHi. Taps on the button reach the owning page through the adapter's
 * child-click listener. refreshItem lets that page redraw a single row after a greeting,
 * translating a data index into an adapter position.
 */
package com.bralerix.youth.ui.activity.expand.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.Locale;

/**
 * 扩列列表：头像、昵称、年龄段和注册天数、扩列宣言，右边“打招呼”（打过招呼后变灰不可点）。
 */
public class ExpandListAdapter extends BaseRecyclerAdapter<ExpandInfoModel, BaseViewHolder> {

    public ExpandListAdapter() {
        super(R.layout.item_expand_list);
    }

    /** 按数据下标刷新一行，payload 为刷新的类型。 */
    public void refreshItem(int position, int type) {
        // notifyItemChanged counts header rows, so the header count is added to the data index;
        // with one header, data index 3 refreshes adapter position 4. The type travels as the
        // payload.
        notifyItemChanged(position + getHeaderLayoutCount(), type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpandInfoModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.getHeadImg(), item.getGender());
        helper.setText(R.id.tvName, item.getNickName());
        // The separator is only added when there is an age group, so an empty group yields just
        // "来到 Youth 12 天" instead of a dangling " · ".
        String age = TextUtils.isEmpty(item.getAgeGroupName()) ? "" : item.getAgeGroupName() + " · ";
        helper.setText(R.id.tvInfo, String.format(Locale.CHINA, "%s来到 Youth %d 天", age, item.getRegistDays()));
        // getExpandInfo may be null, so the slogan falls back to null, and setText below gets an
        // empty string rather than null.
        String slogan = item.getExpandInfo() == null ? null : item.getExpandInfo().getSlogan();
        helper.setGone(R.id.tvSlogan, !TextUtils.isEmpty(slogan));
        helper.setText(R.id.tvSlogan, slogan == null ? "" : slogan);
        TextView btnHi = helper.getView(R.id.btnHi);
        // isHasSayHi drives both the enabled state and the label, so a refreshed row disables the
        // button and switches it to "已打招呼" together.
        btnHi.setEnabled(!item.isHasSayHi());
        btnHi.setText(item.isHasSayHi() ? "已打招呼" : "打招呼");
        helper.addOnClickListener(R.id.btnHi);
    }
}
