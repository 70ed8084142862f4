/*
 * Attachment for the account-forbidden system message (type 3003), carrying an int type and a
 * content string to and from JSON.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

public class AccountForbiddenAttachment extends CustomAttachment {
	private int type;
	private String content;

	public AccountForbiddenAttachment() {
		super(CustomAttachmentType.SYSTEM_ACCOUNT_FORBIDDEN);
	}

	@Override
	protected void parseData(JSONObject data) {
		//如果有data字段，需要把里面的数据提出来
		if (data.containsKey("data")) {
			data = data.getJSONObject("data");
		}
		try {
			// getIntValue yields 0 when type is missing; for example
			// {"data":{"type":2,"content":"x"}} is unwrapped first and gives type 2 and content x.
			type = data.getIntValue("type");
			content = data.getString("content");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		data.put("type", type);
		data.put("content", content);
		return data;
	}

	public String getContent() {
		return content;
	}
}
