/*
 * Binds member cells on the group settings page from GroupUserListBean: avatar and nickname, with
 * one marked cell drawn as the invite entry.
 */
package com.bralerix.youth.ui.adatper;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupSettingModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 小组设置页的成员格子：头像和昵称。性别为 -1 的一格不是成员，是列表末尾的“邀请”入口，显示加号。
 */
public class GroupMemberAdapter extends BaseRecyclerAdapter<GroupSettingModel.GroupUserListBean, BaseViewHolder> {

    public GroupMemberAdapter() {
        super(R.layout.item_group_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSettingModel.GroupUserListBean item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // Gender -1 marks the invite cell, so it gets the fixed add icon instead of an avatar
        // load. Its name text is still bound from the item, as for members.
        if (item.getGender() == -1) {
            ivAvatar.setImageResource(R.drawable.icon_add_more);
        } else {
            ImageLoader.loadAvatar(ivAvatar, item.getHeadImg(), item.getGender());
        }
        helper.setText(R.id.tvName, item.getNickName());
    }
}
