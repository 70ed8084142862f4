/*
 * Fallback attachment for types the parser does not recognise. It keeps the payload as a JSON
 * string and re-parses it when packed, so the payload is sent back out in the same form it
 * arrived.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 默认的自定义消息,服务器透传回来的什么格式，客户端存的就是什么格式
 */
public class DefaultCustomAttachment extends CustomAttachment {

	private String content;

	public DefaultCustomAttachment() {
		// The 0 is replaced by the real type when fromJson runs.
		super(0);
	}

	@Override
	protected void parseData(JSONObject data) {
		this.content = data.toJSONString();
	}

	@Override
	protected JSONObject packData() {
		// If parsing throws, null is returned, and the parser's packData then leaves out the data
		// key.
		JSONObject jsonObject = null;
		try {
			jsonObject = JSONObject.parseObject(this.content);
		} catch (Exception e) {

		}
		return jsonObject;
	}

	public String getContent() {
		return content;
	}
}
