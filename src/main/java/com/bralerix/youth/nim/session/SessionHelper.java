/*
 * Registers, in one pass, which view holder class draws each kind of chat message attachment. The
 * list covers plain images, custom content such as emoticons, stickers, craps, guess, audio
 * replies, link shares and room shares, and group-only cards such as introductions, picture links,
 * experience, rank, share and welcome. The UI kit keeps these pairs and, when a message is shown,
 * picks the holder by the class of its attachment. The file keeps no state of its own; init only
 * takes effect once the kit it registers into exists.
 */
package com.bralerix.youth.nim.session;

import com.bralerix.youth.nim.session.viewholder.MsgViewHolderCraps;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderEmoticon;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderGuess;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderInviteJoinTeam;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderLinkShare;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderNewMemberIntroduce;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderPicUrl;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderRoomShare;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderShareRoomToTeam;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderSticker;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderTeamExperience;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderTeamRank;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderTeamShare;
import com.bralerix.youth.nim.session.viewholder.MsgViewHolderTeamWelcome;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderWorldReplyAudio;
import com.netease.nim.uikit.custom.extension.CrapsAttachment;
import com.netease.nim.uikit.custom.extension.EmoticonAttachment;
import com.netease.nim.uikit.custom.extension.GuessAttachment;
import com.netease.nim.uikit.custom.extension.InviteJoinTeamAttachment;
import com.netease.nim.uikit.custom.extension.LinkShareAttachment;
import com.netease.nim.uikit.custom.extension.RoomShareAttachment;
import com.netease.nim.uikit.custom.extension.StickerAttachment;
import com.netease.nim.uikit.custom.extension.WorldReplyAudioAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamExperienceAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamIntroduceAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamPicUrlAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRankAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRoomShareAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamShareAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamWelcomeAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * 聊天界面的设置：每种消息附件用哪个 view holder 显示。在 NimUIKit.init 之后调用 init。
 */
public class SessionHelper {

    /**
     * Each line adds one attachment class to holder class pair. A new custom attachment needs its
     * own line here for any of these holders to draw it.
     */
    public static void init() {
        // Plain images use the kit's own picture holder, and WorldReplyAudio also uses a holder
        // from the kit; every other holder comes from this app's viewholder package.
        NimUIKit.registerMsgItemViewHolder(ImageAttachment.class, MsgViewHolderPicture.class);
        NimUIKit.registerMsgItemViewHolder(EmoticonAttachment.class, MsgViewHolderEmoticon.class);
        NimUIKit.registerMsgItemViewHolder(WorldReplyAudioAttachment.class, MsgViewHolderWorldReplyAudio.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        NimUIKit.registerMsgItemViewHolder(CrapsAttachment.class, MsgViewHolderCraps.class);
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderGuess.class);
        NimUIKit.registerMsgItemViewHolder(LinkShareAttachment.class, MsgViewHolderLinkShare.class);
        NimUIKit.registerMsgItemViewHolder(RoomShareAttachment.class, MsgViewHolderRoomShare.class);
        NimUIKit.registerMsgItemViewHolder(InviteJoinTeamAttachment.class, MsgViewHolderInviteJoinTeam.class);
        // Attachments from the extension.team package each get a group-specific holder. Two holder
        // names differ from their attachment names: TeamIntroduce maps to NewMemberIntroduce and
        // TeamRoomShare maps to ShareRoomToTeam.
        NimUIKit.registerMsgItemViewHolder(TeamIntroduceAttachment.class, MsgViewHolderNewMemberIntroduce.class);
        NimUIKit.registerMsgItemViewHolder(TeamPicUrlAttachment.class, MsgViewHolderPicUrl.class);
        NimUIKit.registerMsgItemViewHolder(TeamRoomShareAttachment.class, MsgViewHolderShareRoomToTeam.class);
        NimUIKit.registerMsgItemViewHolder(TeamExperienceAttachment.class, MsgViewHolderTeamExperience.class);
        NimUIKit.registerMsgItemViewHolder(TeamRankAttachment.class, MsgViewHolderTeamRank.class);
        NimUIKit.registerMsgItemViewHolder(TeamShareAttachment.class, MsgViewHolderTeamShare.class);
        NimUIKit.registerMsgItemViewHolder(TeamWelcomeAttachment.class, MsgViewHolderTeamWelcome.class);
    }
}
