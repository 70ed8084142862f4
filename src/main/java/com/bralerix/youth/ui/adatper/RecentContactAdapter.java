/*
 * Binds NetEase IM recent contacts in the share dialog. The avatar load depends on the session
 * type. P2P loads the buddy avatar by contact id. Team and SUPER_TEAM look up the team through
 * NimUIKit's providers by contact id and load its icon. The title comes from UserInfoHelper using
 * contact id and session type.
 */
package com.bralerix.youth.ui.adatper;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.bralerix.youth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗里的最近会话：单聊显示对方头像，群显示群头像，下面是会话名称。
 */
public class RecentContactAdapter extends BaseRecyclerAdapter<RecentContact, BaseViewHolder> {

    public RecentContactAdapter() {
        super(R.layout.item_share_recent_contact, new ArrayList<>());
    }

    /**
     * Replaces the whole list through setNewData.
     */
    public void setData(List<RecentContact> recents) {
        setNewData(recents);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        HeadImageView avatar = helper.getView(R.id.ivAvatar);
        if (item.getSessionType() == SessionTypeEnum.P2P) {
            avatar.loadBuddyAvatar(item.getContactId());
        } else if (item.getSessionType() == SessionTypeEnum.Team) {
            avatar.loadTeamIconByTeam(NimUIKit.getTeamProvider().getTeamById(item.getContactId()));
        } else if (item.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            avatar.loadSuperTeamIconByTeam(NimUIKit.getSuperTeamProvider().getTeamById(item.getContactId()));
        }
        helper.setText(R.id.tvName, UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType()));
    }
}
