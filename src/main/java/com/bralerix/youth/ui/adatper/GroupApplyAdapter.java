/*
 * Shows join requests, each with an avatar, a nickname, a source tag, an optional age group, and
 * commit and cancel buttons. The request status decides whether the buttons act or show a finished
 * label. Commit, cancel and avatar taps are registered as child clicks for the host to handle.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupApplyModel;
import com.bralerix.youth.utils.EditTextUtils;

import java.util.ArrayList;

public class GroupApplyAdapter extends BaseQuickAdapter<GroupApplyModel, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, GroupApplyModel item) {
        renderItem(helper, item);
    }

    public GroupApplyAdapter() {
        super(R.layout.item_group_apply, new ArrayList<>());
        // These three views report taps through the adapter's child-click listener, not the row
        // click.
        addChildClickViewIds(R.id.tvCommit, R.id.tvCancel, R.id.ivHeader);
    }

    protected void renderItem(BaseViewHolder helper, GroupApplyModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivHeader), item.getHeadImg(), item.getGender());
        // Nickname is capped at 11 through EditTextUtils.ellipsize.
        helper.setText(R.id.tvName, EditTextUtils.ellipsize(item.getNickName(), 11));
        // An empty source writes "" so recycled rows are cleared.
        helper.setText(R.id.tvTag, TextUtils.isEmpty(item.getFromStr()) ? "" : item.getFromStr());
        TextView ageView = helper.getView(R.id.tvUserAge);
        if (!TextUtils.isEmpty(item.getAgeGroupName())) {
            ageView.setVisibility(View.VISIBLE);
            // The middle-dot prefix joins the age group onto the preceding tag text.
            ageView.setText("·" + item.getAgeGroupName());
        } else {
            ageView.setVisibility(View.GONE);
        }

        TextView cancel = helper.getView(R.id.tvCancel);
        TextView commit = helper.getView(R.id.tvCommit);
        // Status 1: accepted, 2: ignored, 3: expired, otherwise still pending
        if (item.getStatus() == 1) {
            // INVISIBLE keeps the cancel button's layout space while hiding it.
            cancel.setVisibility(View.INVISIBLE);
            commit.setText(R.string.accepted);
            commit.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
            commit.setBackgroundResource(R.drawable.drawable_transparent);
            // Settled requests disable commit, so it cannot be tapped again.
            commit.setEnabled(false);
        } else if (item.getStatus() == 2) {
            cancel.setVisibility(View.INVISIBLE);

            commit.setText(R.string.ignored);
            commit.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
            commit.setBackgroundResource(R.drawable.drawable_transparent);
            commit.setEnabled(false);
        } else if (item.getStatus() == 3) {
            cancel.setVisibility(View.INVISIBLE);
            // This branch uses a literal label where the other statuses use string resources.
            commit.setText("已失效");
            commit.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
            commit.setBackgroundResource(R.drawable.drawable_transparent);
            commit.setEnabled(false);
        } else {
            // The pending state restores everything the settled branches change: cancel visible,
            // accept text, white text, filled background and enabled. Recycled rows need all of
            // these reset.
            cancel.setVisibility(View.VISIBLE);
            commit.setText(R.string.accept);
            commit.setTextColor(ColorUtils.getColor(R.color.white));
            commit.setBackgroundResource(R.drawable.shape_solid_6fe5f6_5);
            commit.setEnabled(true);
        }
    }
}
