/*
 * Base for custom message attachments. It keeps the numeric message type and leaves reading and
 * writing the payload to the subclass's parseData and packData. fromJson and toJson wrap those
 * methods in the parser's envelope.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
	protected int msgType;

	public CustomAttachment(int type) {
		this.msgType = type;
	}

	/**
	 * The parser calls this after construction; with a null payload, subclass fields keep their
	 * defaults.
	 */
	public void fromJson(int type, JSONObject jsonObject) {
		this.msgType = type;
		if (jsonObject != null) {
			parseData(jsonObject);
		}
	}

	/**
	 * The send flag is ignored, so the same JSON is produced for sending and for storing.
	 */
	@Override
	public String toJson(boolean send) {
		return CustomAttachParser.packData(msgType, packData());
	}

	public int getType() {
		return msgType;
	}

	protected abstract void parseData(JSONObject data);

	protected abstract JSONObject packData();
}
