package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 猜拳消息：新建时随机出石头、剪刀或布，收到的消息用对方出的那一个
 */
public class GuessAttachment extends CustomAttachment {

    public enum Guess {
        Shitou(1, "石头"), Jiandao(2, "剪刀"), Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * 编号对应的一种，不在 1 到 3 之间时为 null
         */
        static Guess of(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return null;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(CustomAttachmentType.CUSTOM_GUESS);
        value = Guess.values()[new Random().nextInt(Guess.values().length)];
    }

    /**
     * 读 "value"（1 石头、2 剪刀、3 布）；缺少或超出范围时保留构造时随机出的那一个
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        Guess guess = Guess.of(data.getIntValue("value"));
        if (guess != null) {
            value = guess;
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        return data;
    }

    public Guess getValue() {
        return value;
    }
}
