/*
 * Binds recent NIM sessions to card message rows. convert fills in the avatar, the title, a
 * digest, the time, an unread badge and a fire count. getDigest prefers text content, then the
 * optional callback's digests for tips and attachments. getFireCount parses the count from a JSON
 * string kept in the session extension. The callback is read only when rows bind, so it should be
 * set before the list is filled.
 */
package com.bralerix.youth.ui.world.adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.model.world.FireCountModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Map;

/**
 * 闪卡消息列表：对方头像、名称、最后一条消息、时间、未读数，以及会话扩展字段里记下的火
 */
public class WorldMessageAdapter extends BaseRecyclerAdapter<RecentContact, BaseViewHolder> {

    /**
     * Optional. While it is null, tip and attachment sessions fall back to the raw content.
     */
    private RecentContactsCallback callback;

    public WorldMessageAdapter() {
        super(R.layout.item_world_message, new ArrayList<>());
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        HeadImageView avatar = helper.getView(R.id.ivAvatar);
        avatar.loadBuddyAvatar(item.getContactId());
        helper.setText(R.id.tvName, UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType()));
        helper.setText(R.id.tvContent, getDigest(item));
        long time = item.getTime();
        // Today's messages show hour and minute in HH:mm form; older ones show month and day.
        helper.setText(R.id.tvTime, DateFormat.format(TimeUtil.isSameDay(time, System.currentTimeMillis()) ? "HH:mm" : "MM-dd", time));
        int unread = item.getUnreadCount();
        // Counts above 99 are capped, so 120 shows 99+. The badge is hidden at zero.
        helper.setText(R.id.tvUnread, unread > 99 ? "99+" : String.valueOf(unread));
        helper.setGone(R.id.tvUnread, unread > 0);
        FireCountModel fire = getFireCount(item);
        // The count is cast to int for display; with no fire record the badge is hidden.
        helper.setText(R.id.tvFire, fire == null ? "" : String.valueOf((int) fire.getCount()));
        helper.setGone(R.id.tvFire, fire != null);
    }

    private String getDigest(RecentContact item) {
        if (item.getMsgType() == MsgTypeEnum.text) {
            return item.getContent();
        }
        // Tip sessions use the callback's digest and fall back to the content when it returns
        // null.
        if (item.getMsgType() == MsgTypeEnum.tip && callback != null) {
            String digest = callback.getDigestOfTipMsg(item);
            return digest == null ? item.getContent() : digest;
        }
        // Other sessions with an attachment ask the callback; a null digest falls through to the
        // raw content.
        if (item.getAttachment() != null && callback != null) {
            String digest = callback.getDigestOfAttachment(item, item.getAttachment());
            if (digest != null) {
                return digest;
            }
        }
        return item.getContent();
    }

    private static FireCountModel getFireCount(RecentContact item) {
        Map<String, Object> extension = item.getExtension();
        if (extension == null) {
            return null;
        }
        Object json = extension.get(WorldConstant.FIRE_COUNT_KEY);
        // A missing key, a value that is not a string and an empty string all mean no fire badge.
        if (!(json instanceof String) || TextUtils.isEmpty((String) json)) {
            return null;
        }
        // Whatever JsonUtils returns is used; a null result hides the badge in convert.
        return JsonUtils.fromJson((String) json, FireCountModel.class);
    }
}
