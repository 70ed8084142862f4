/*
 * Reports a scanned card for a message with type code 10001, carrying the card id and the
 * receiver's account. The two-argument constructor fills both fields for sending, while the
 * default one leaves them to parseData. showMsg compares the stored receiver with the account from
 * NimUIKit.getAccount, so callers can show the message only to that receiver.
 */
package com.netease.nim.uikit.custom.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * Tips:名片扫描成功消息
 */

public class WorldCardScanAttachment extends CustomAttachment {
    private long cardId;//卡片id
    private String receiveAccount;//消息接收人

    public WorldCardScanAttachment() {
        super(10001);
    }

    public WorldCardScanAttachment(long cardId, String receiveAccount) {
        super(10001);
        this.cardId = cardId;
        this.receiveAccount = receiveAccount;
        toJson(true);
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            // getLong is unboxed here, so a missing cardId throws before receiveAccount is read.
            cardId = dataObject.getLong("cardId");
            receiveAccount = dataObject.getString("receiveAccount");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("cardId", cardId);
        data.put("receiveAccount", receiveAccount);
        return data;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so this returns true when both the stored
     * receiver and the current account are null.
     */
    public boolean showMsg() {
        return TextUtils.equals(receiveAccount, NimUIKit.getAccount());
    }
}
