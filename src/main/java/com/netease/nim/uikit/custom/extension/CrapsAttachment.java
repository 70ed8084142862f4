package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 掷骰子消息：新建时随机掷出一个点数，收到的消息用对方掷出的点数
 */
public class CrapsAttachment extends CustomAttachment {

    public enum Craps {
        one(1), two(2), three(3), four(4), five(5), six(6);

        private final int value;

        Craps(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 点数对应的一面，不在 1 到 6 之间时为 null
         */
        static Craps of(int value) {
            for (Craps craps : values()) {
                if (craps.value == value) {
                    return craps;
                }
            }
            return null;
        }
    }

    private Craps value;

    public CrapsAttachment() {
        super(CustomAttachmentType.CUSTOM_CRAPS);
        value = Craps.values()[new Random().nextInt(Craps.values().length)];
    }

    /**
     * 读 "value"（1 到 6）；缺少或超出范围时保留构造时掷出的点数
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        Craps craps = Craps.of(data.getIntValue("value"));
        if (craps != null) {
            value = craps;
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        return data;
    }

    public Craps getValue() {
        return value;
    }
}
