/*
 * Turns a unit price and a combo count into four display flags, which callers read straight from
 * the public fields. Example: price 20 with count 5 gives a total of 100: blue effect and boom, no
 * light, normal digits.
 */
package com.bralerix.youth.room.reward;

/**
 * 送礼横幅的样式，由礼物总价（单价 x 连击数）和连击数决定：
 * 总价满 100 音符用蓝色特效并播放爆炸，满 1000 再加粒子光效；连击 10 次起用大号数字。
 */
public class RewardStyle {

    private static final float BOOM_TOTAL = 100;
    private static final float LIGHT_TOTAL = 1000;
    private static final int BIG_COUNT = 10;

    public EffectType effectType;
    public boolean showBoom;
    public boolean showLight;
    public boolean bigCount;

    public RewardStyle(float price, int count) {
        float total = price * count;
        effectType = total >= BOOM_TOTAL ? EffectType.BLUE : EffectType.NONE;
        showBoom = effectType != EffectType.NONE;
        showLight = showBoom && total >= LIGHT_TOTAL;
        bigCount = count >= BIG_COUNT;
    }
}
