/*
 * Shows group members, each with an avatar, a nickname capped at 11, a role suffix, an optional
 * divider, an add-friend button and a tag line capped at 26. Add-button taps reach the host as
 * child clicks.
 */
package com.bralerix.youth.ui.adatper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupSettingModel;
import com.bralerix.youth.utils.EditTextUtils;

import java.util.ArrayList;

public class GroupNumberAdapter extends BaseQuickAdapter<GroupSettingModel.GroupUserListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, GroupSettingModel.GroupUserListBean item) {
        renderItem(helper, item);
    }

    public GroupNumberAdapter() {
        super(R.layout.item_group_number, new ArrayList<>());
        addChildClickViewIds(R.id.tvAddBtn);
    }

    protected void renderItem(BaseViewHolder helper, GroupSettingModel.GroupUserListBean item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivHeader), item.getHeadImg(), item.getGender());
        String user_nickname = EditTextUtils.ellipsize(item.getNickName(), 11);
        // The divider follows the per-item flag, which lets the caller separate groups of rows.
        helper.getView(R.id.viewOwnerDivider).setVisibility(item.isShowGroupDivider() ? View.VISIBLE : View.GONE);
        // Role 1 is the group owner, -1 the deputy; the role suffix is colored
        if (item.getRole() == 1) {
            SpannableString spannableString = new SpannableString(String.format("%s%s", user_nickname, "·组长"));
            // The span colors the last three characters. With nickname "Amy", "Amy·组长" has length
            // 6, so 3..6 covers the dot and the two-character role. For the deputy suffix, which
            // is four characters, the same span at 364 covers the role but not the dot.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0C8FFE")), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvName, spannableString);
        } else if (item.getRole() == -1) {
            SpannableString spannableString = new SpannableString(String.format("%s%s", user_nickname, "·副组长"));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5E728F")), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvName, spannableString);
        } else {
            helper.setText(R.id.tvName, user_nickname);
        }

        TextView tvAddBtn = helper.getView(R.id.tvAddBtn);
        // Friend status 1 hides the button. Status 2 shows the has-been-sent text in the
        // unselected state. Any other value shows add in the selected state. Each branch sets text
        // and visibility for recycled rows.
        if (item.getFriendStatus() == 1) {
            tvAddBtn.setVisibility(View.GONE);
        } else if (item.getFriendStatus() == 2) {
            tvAddBtn.setText(R.string.has_been_sent);
            tvAddBtn.setSelected(false);
            tvAddBtn.setVisibility(View.VISIBLE);
        } else {
            tvAddBtn.setSelected(true);
            tvAddBtn.setText(R.string.add);
            tvAddBtn.setVisibility(View.VISIBLE);
        }

        // The tag line is capped at 26 through EditTextUtils.ellipsize.
        String user_tag_str = EditTextUtils.ellipsize(item.getUserTagStr(), 26);
        helper.setText(R.id.tvDes, user_tag_str);

    }
}
