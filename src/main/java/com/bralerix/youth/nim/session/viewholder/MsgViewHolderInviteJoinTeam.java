/*
 * Renders a team invitation notice, shown as a middle item, as clickable text built from the
 * attachment. Both names are cut to four characters plus "..." and then placed in quotes. With a
 * known inviter id, the text reads inviter, invite word, invitee and a join suffix; otherwise it
 * shows only the invitee followed by the attachment's message. Each quoted name gets a
 * link-coloured, non-underlined span that opens that user's personal page for this session.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.InviteJoinTeamAttachment;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;

/**
 * 类描述：邀请入群
 */
public class MsgViewHolderInviteJoinTeam extends MsgViewHolderBase {
    /**
     * Found once in inflateContentView; its text is replaced on each bind that passes the name
     * checks.
     */
    protected TextView textView;

    public MsgViewHolderInviteJoinTeam(BaseMultiItemFetchLoadAdapter adapter) {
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
        InviteJoinTeamAttachment attachment = (InviteJoinTeamAttachment) message.getAttachment();
        if (attachment != null) {
            // When both names are empty, the method returns before touching the text view.
            if (TextUtils.isEmpty(attachment.getFromUserName()) && TextUtils.isEmpty(attachment.getUserName())) {
                return;
            }
            String fromUserName = "";
            String openUserName = "";
            if (!TextUtils.isEmpty(attachment.getFromUserName())) {
                fromUserName = attachment.getFromUserName();
                // For example, "Alexander" becomes "Alex..."; the span offsets below use the
                // shortened length, so the link covers the dots too.
                if (fromUserName.length() > 4) {
                    fromUserName = fromUserName.substring(0, 4) + "...";
                }
            }
            if (!TextUtils.isEmpty(attachment.getUserName())) {
                openUserName = attachment.getUserName();
                if (openUserName.length() > 4) {
                    openUserName = openUserName.substring(0, 4) + "...";
                }
            }
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            // 如果邀请人userId为空直接展示被邀请人信息
            if (TextUtils.isEmpty(attachment.getFromUserId())) {
                // Without an invitee name or a message, the builder stays empty and the view is
                // given empty text.
                if (!TextUtils.isEmpty(openUserName) && !TextUtils.isEmpty(attachment.getMessage())) {
                    spannableBuilder.append("\"");
                    spannableBuilder.append(openUserName);
                    spannableBuilder.append("\"");
                    spannableBuilder.append(attachment.getMessage());

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens the invitee's page with this session id and the same analytic
                            // type as the inviter link.
                            PersonalCenterActivity.startWithGroup(context, attachment.getUserId(), message.getSessionId(), AddFriendAnalyticType.TYPE_128.getType());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    // The opening quote takes index 0, so the invitee name spans from 1 to its
                    // length plus 1; for "Alex..." that is 1 to 8.
                    spannableBuilder.setSpan(clickableSpan, 1, openUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), 1, openUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableBuilder.append("\"");
                spannableBuilder.append(fromUserName);
                spannableBuilder.append("\"");
                spannableBuilder.append("邀请");
                spannableBuilder.append("\"");
                spannableBuilder.append(openUserName);
                spannableBuilder.append("\"加入小组");

                ClickableSpan fromClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PersonalCenterActivity.startWithGroup(context, attachment.getFromUserId(), message.getSessionId(), AddFriendAnalyticType.TYPE_128.getType());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                // The inviter name also starts after the opening quote, at index 1.
                spannableBuilder.setSpan(fromClickSpan, 1, fromUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), 1, fromUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PersonalCenterActivity.startWithGroup(context, attachment.getUserId(), message.getSessionId(), AddFriendAnalyticType.TYPE_128.getType());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                // The invitee starts after the inviter's name, its closing quote, the
                // two-character invite word and another quote: with "Anna" that is 4 + 1 + 4 = 9,
                // since index 0 is the first quote. This 4 must change if the invite word or the
                // quotes change.
                spannableBuilder.setSpan(clickableSpan, fromUserName.length() + 1 + 4, fromUserName.length() + 1 + 4 + openUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), fromUserName.length() + 1 + 4, fromUserName.length() + 1 + 4 + openUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is what lets taps reach the ClickableSpans; without it the names
            // are coloured but not clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableBuilder);
        }
    }

    @Override
    public int getContentResId() {
        // Uses the notification layout that holds the label found in inflateContentView.
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        // Returns true so the base class treats the notice as a middle item.
        return true;
    }
}
