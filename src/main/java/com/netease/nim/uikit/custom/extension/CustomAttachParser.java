/*
 * Turns the JSON of a custom message into a typed attachment, and builds the same envelope when
 * packing. The envelope holds the numeric type under msgType and the payload under data. parse
 * picks a CustomAttachment subclass from the type and then hands the payload to its fromJson.
 * packData builds the envelope that CustomAttachment.toJson emits. One shared instance is exposed
 * through getInstance.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.custom.extension.team.AntiAddictionAttachment;
import com.netease.nim.uikit.custom.extension.team.StudyOverAttachment;
import com.netease.nim.uikit.custom.extension.team.StudyStateChangeAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamDynamicUpdateAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamExperienceAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamFindOtherAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamIntroduceAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamJoinApplyCountUpdateAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamPicUrlAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRankAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRemoveAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRoomShareAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamShareAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamWelcomeAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

	private static final String KEY_TYPE = "msgType";
	private static final String KEY_DATA = "data";

	/**
	 * The holder class loads on the first getInstance call, so the instance is created lazily and
	 * only once, under the JVM's class-initialization lock.
	 */
	public static class InstanceHolder {
		public final static CustomAttachParser instance = new CustomAttachParser();
	}

	public static CustomAttachParser getInstance() {
		return InstanceHolder.instance;
	}

	@Override
	public MsgAttachment parse(String json) {
		// Stays null if anything below throws, so callers get null for unparseable JSON or a
		// missing msgType.
		CustomAttachment attachment = null;
		try {
			JSONObject object = JSON.parseObject(json);
			// getInteger returns null when msgType is absent, and unboxing that null throws; the
			// catch below then leaves the result null.
			int type = object.getInteger(KEY_TYPE);
			// The payload may be null; fromJson then skips parseData and the attachment keeps its
			// default field values.
			JSONObject data = object.getJSONObject(KEY_DATA);
			switch (type) {
				case CustomAttachmentType.CUSTOM_STICKER:
					attachment = new StickerAttachment();
					break;
				case CustomAttachmentType.CUSTOM_COLLECTION_EMOTICON:
					// Emoticon and voice-reply attachments take the payload in their constructors
					// and return at once, so fromJson never runs for them.
					return new EmoticonAttachment(data);
				case CustomAttachmentType.CUSTOM_CRAPS:
					attachment = new CrapsAttachment();
					break;
				case CustomAttachmentType.CUSTOM_GUESS:
					attachment = new GuessAttachment();
					break;
				case CustomAttachmentType.APPLY_FRIEND:
					attachment = new FriendApplyCustomAttachment();
					break;
				case CustomAttachmentType.MSG_WORD_CARD_ADD_FRIEND:
					// These two attachments also get the payload in their constructors, and
					// fromJson then runs on the same payload after the switch.
					attachment = new WorldAddFriendAttachment(data);
					break;
				case CustomAttachmentType.CUSTOM_WORLD_FIRE:
					attachment = new WorldFireChangeAttachment(data);
					break;
				case CustomAttachmentType.MSG_WORLD_SCAN:
					attachment = new WorldCardScanAttachment();
					break;
				case CustomAttachmentType.MSG_WORLD_REPLY_VOICE:
					return new WorldReplyAudioAttachment(data);
				case CustomAttachmentType.SYSTEM_MSG:
					attachment = new SystemCustomAttachment();
					break;
				/************************* 系统消息 *****************************/
				case CustomAttachmentType.SYSTEM_NORMAL_TIP:
					attachment = new SystemTipAttachment();
					break;
				case CustomAttachmentType.SYSTEM_REPORT_BLACK:
					attachment = new SystemReportBlackAttachment();
					break;
				case CustomAttachmentType.SYSTEM_ACCOUNT_FORBIDDEN:
					attachment = new AccountForbiddenAttachment();
					break;
				/************************* 群组 *************************/
				case CustomAttachmentType.CUSTOM_MEMBER_STUDY_STATE_CHANGE:
					attachment = new StudyStateChangeAttachment();
					break;
				case CustomAttachmentType.CUSTOM_TEAM_REMOVE_MESSAGE:
					attachment = new TeamRemoveAttachment();
					break;
				case CustomAttachmentType.CUSTOM_TEAM_DYNAMIC_CIRCLE:
					attachment = new TeamDynamicUpdateAttachment();
					break;
				case CustomAttachmentType.CUSTOM_TEAM_APPLY_JOIN:
					attachment = new TeamJoinApplyCountUpdateAttachment();
					break;
				case CustomAttachmentType.CUSTOM_TEAM_STUDY_OVER:
					attachment = new StudyOverAttachment();
					break;
				case CustomAttachmentType.CUSTOM_TEAM_ANTI_ADDICTION:
					attachment = new AntiAddictionAttachment();
					break;
				case CustomAttachmentType.CUSTOM_TEAM_INVITE_MEMBER:
					attachment = new InviteJoinTeamAttachment();
					break;
				case CustomAttachmentType.CUSTOM_LINK_SHARE:
					attachment = new LinkShareAttachment();
					break;
				case CustomAttachmentType.CUSTOM_ROOM_SHARE:
					attachment = new RoomShareAttachment();
					break;
				case CustomAttachmentType.CUSTOM_TEAM_NEW_USER_INTRODUCE:
					attachment = new TeamIntroduceAttachment();
					break;
				case CustomAttachmentType.MSG_TEAM_EXPERIENCE:
					attachment = new TeamExperienceAttachment();
					break;
				case CustomAttachmentType.MSG_TEAM_WELCOME:
					attachment = new TeamWelcomeAttachment();
					break;
				case CustomAttachmentType.MSG_TEAM_SHARE:
					attachment = new TeamShareAttachment();
					break;
				case CustomAttachmentType.MSG_TEAM_RANK:
					attachment = new TeamRankAttachment();
					break;
				case CustomAttachmentType.MSG_TEAM_FIND_OTHER:
					attachment = new TeamFindOtherAttachment();
					break;
				case CustomAttachmentType.MSG_TEAM_PIC_URL:
					attachment = new TeamPicUrlAttachment();
					break;
				case CustomAttachmentType.MSG_TEAM_ROOM_SHARE:
					attachment = new TeamRoomShareAttachment();
					break;
				// Unknown types land here, including MSG_WORLD_REPLY_TEXT and CUSTOM_MINE_GRAY,
				// which have no case; their payload is kept as raw JSON text.
				default:
					attachment = new DefaultCustomAttachment();
					break;
			}
			// fromJson overwrites msgType with the parsed type, replacing the value each
			// constructor passed to the base class.
			attachment.fromJson(type, data);
		} catch (Exception e) {

		}

		return attachment;
	}

	/**
	 * Builds the envelope. For example, type 3003 with {"type":1,"content":"x"} gives
	 * {"msgType":3003,"data":{"type":1,"content":"x"}}. A null payload leaves out the data key,
	 * which parse later reads back as null.
	 */
	public static String packData(int type, JSONObject data) {
		JSONObject object = new JSONObject();
		object.put(KEY_TYPE, type);
		if (data != null) {
			object.put(KEY_DATA, data);
		}
		return object.toJSONString();
	}
}
