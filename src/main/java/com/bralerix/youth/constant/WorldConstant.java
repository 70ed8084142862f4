package com.bralerix.youth.constant;

/**
 * 世界（闪卡）页的常量：发卡/回应的类型，以及最近联系人扩展字段里火苗数据的键。
 */
public class WorldConstant {

    /**
     * 发布闪卡
     */
    public static final int TYPE_PUBLISH = 1;

    /**
     * 回应闪卡（文字、拍照）
     */
    public static final int TYPE_REPLY = 2;

    /**
     * 语音回应闪卡
     */
    public static final int TYPE_REPLY_VOICE = 3;

    /**
     * RecentContact 扩展字段中火苗数据（FireCountModel 的 JSON）的键
     */
    public static final String FIRE_COUNT_KEY = "fire_count";
}
