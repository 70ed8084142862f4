/*
 * Binds blocked users to rows and drops rows by user ID once the page has removed them. Taps on
 * the remove button reach the page through the adapter's child click listener.
 */
package com.bralerix.youth.ui.fragment.personal_center.blacklist;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.person_center.PersonBlackListModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.Iterator;
import java.util.Locale;

/**
 * 黑名单：头像、昵称、年龄段和注册天数，右边“移出”。
 */
public class BlackListAdapter extends BaseRecyclerAdapter<PersonBlackListModel, BaseViewHolder> {

    public BlackListAdapter() {
        super(R.layout.item_black_list_row);
    }

    /** 移出黑名单成功后去掉这一行。 */
    public void removeByUserId(String userId) {
        // Every row with this user ID is removed. When nothing matches, the list is still redrawn.
        Iterator<PersonBlackListModel> iterator = getData().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getUserId(), userId)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBlackListModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.getMinHeadImg());
        helper.setText(R.id.tvName, item.getNickName());
        // An empty age-group name drops both the name and its separator. With age group A and 12
        // days the line reads A · 来到 Youth 12 天; with no age group it starts at 来到.
        String age = TextUtils.isEmpty(item.getAgeGroupName()) ? "" : item.getAgeGroupName() + " · ";
        // Locale.CHINA fixes how %d is formatted, whatever the device locale is.
        helper.setText(R.id.tvInfo, String.format(Locale.CHINA, "%s来到 Youth %d 天", age, item.getRegistDays()));
        helper.setText(R.id.tvRemove, "移出");
        // tvRemove is registered for child clicks, so the page decides what a tap does.
        helper.addOnClickListener(R.id.tvRemove);
    }
}
