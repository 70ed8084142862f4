/*
 * Bundles four drawable resource ids for a gift effect: burst image, warm glow, particle bitmap
 * and content background.
 */
package com.bralerix.youth.room.reward;

import com.bralerix.youth.R;

/**
 * Package Name：com.bralerix.youth.room.reward
 * desc: 礼物收到时特效类型，蓝色等
 *
 */

public enum EffectType {
    /**
     * NONE holds 0 for the burst, glow and particle images and a real id only for the content
     * background.
     */
    NONE(0, 0, 0, R.drawable.bg_live_dashang_blue),
    //蓝色特效类型
    BLUE(R.drawable.blue_reward_boom, R.drawable.blue_warm_bg, R.drawable.blue_light_bg, R.drawable.bg_live_dashang_blue);

    public int boomBg;
    public int warmBg;
    public int lightBg;
    public int contentBg;

    EffectType(int b, int w, int l, int c) {
        boomBg = b;
        warmBg = w;
        lightBg = l;
        contentBg = c;
    }
}
