/*
 * Renders a centered team notice in which the sharer's name and the room name are separate
 * tappable links. Tapping the name opens the sharer's profile within this group session, and
 * tapping the room name enters the room. bindContentView builds one SpannableStringBuilder,
 * shortening each name, and puts it on a single TextView. LinkMovementMethod lets the spans
 * receive taps. isMiddleItem returns true for the base holder.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bx.core.account.UserSession;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.team.TeamRoomShareAttachment;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;

/**
 * 分享房间到Team
 */
public class MsgViewHolderShareRoomToTeam extends MsgViewHolderBase {

    protected TextView textView;

    public MsgViewHolderShareRoomToTeam(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        textView = view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        final TeamRoomShareAttachment attachment = (TeamRoomShareAttachment) message.getAttachment();
        if (attachment != null) {
            // If either name is missing, nothing is bound, and the label keeps whatever text it
            // had.
            if (TextUtils.isEmpty(attachment.getFromUserName()) || TextUtils.isEmpty(attachment.getRoomName())) {
                return;
            }

            String fromName = "";
            String roomName = "";
            if (!TextUtils.isEmpty(attachment.getFromUserName())) {
                fromName = attachment.getFromUserName();
                // Names longer than four characters are cut to four characters plus "...". For
                // example, a six-character name becomes seven characters.
                if (fromName.length() > 4) {
                    fromName = fromName.substring(0 , 4) + "...";
                }
            }
            if (!TextUtils.isEmpty(attachment.getRoomName())) {
                roomName = attachment.getRoomName();
                if (roomName.length() > 4) {
                    roomName = roomName.substring(0 , 4) + "...";
                }
            }
            SpannableStringBuilder sp = new SpannableStringBuilder();
            // The two quote marks are why the spans below end at 2 + fromName.length().
            sp.append("\"" + fromName + "\"");
            sp.append("喊你到连麦房：");
            // The range from 0 to 2 + fromName.length() covers exactly the quoted name. With a
            // shortened seven-character name it spans 0 to 9, so the fixed text that follows
            // cannot be clicked.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PersonalCenterActivity.startWithGroup(context , attachment.getFromUserId(), message.getSessionId(), AddFriendAnalyticType.TYPE_128.getType());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Uses the paint's link color and removes the underline. The
                    // ForegroundColorSpan over the same range also sets the visible color.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            } , 0, 2 + fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), 0, 2 + fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // start is taken after the fixed text, so the second span begins at the room name's
            // opening quote.
            int start = sp.length();
            sp.append("\"" + roomName + "\"");
            sp.append("来玩");

            // end mirrors the first span: two quotes plus the room name. With a nine-character
            // quoted sender plus seven fixed characters, start is 16, and a four-character room
            // name gives an end of 22.
            int end = start + 2 + roomName.length();
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // When the signed-in user owns the shared room, enterAnyRoom is used instead
                    // of entering by the room id.
                    if (TextUtils.equals(attachment.getOwnerId(), UserSession.getInstance().getUserId())) {
                        ChatRoomRouterActivity.enterAnyRoom(context);
                    } else {
                        ChatRoomRouterActivity.enterRoomById(context, attachment.getRoomId());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            } , start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(sp);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        // Reports this message to the base holder as a middle item.
        return true;
    }
}
