/*
 * Serializable settings for gift effect thresholds. Each entry sets a minimum money value and
 * lists count tiers, and each tier gives a minimum count, a light type and an int flag for large
 * count digits.
 */
package com.bralerix.youth.room.reward;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Package Name：com.bralerix.youth.room.reward
 * desc: 礼物到达数配置
 */

public class RewardEffect implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * One count tier; in the default data, bigCountText is 1 only for the highest tier of each
     * entry.
     */
    public static class lightType implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 最少数量
         **/
        public int minCount;
        /**
         * 光的颜色
         **/
        public int lightType;
        /**
         * 是否大号数字
         **/
        public int bigCountText;

    }

    /**
     * 至少要送多少钱
     */
    public int minMoney;

    /**
     * 光的颜色
     */
    public List<lightType> lightTypes;

    /**
     * The default settings as JSON text with two entries, whose tiers start at counts 0, 10, 30,
     * 66, 99 and 0, 5, 12, 36, 88, and whose light types run 0 to 4.
     */
    public static final String DEFAULT_DATA = "[{\"minMoney\":0,\"lightTypes\":[{\"minCount\":0,\"lightType\":0,\"bigCountText\":0},{\"minCount\":10,\"lightType\":1,\"bigCountText\":0},{\"minCount\":30,\"lightType\":2,\"bigCountText\":0},{\"minCount\":66,\"lightType\":3,\"bigCountText\":0},{\"minCount\":99,\"lightType\":4,\"bigCountText\":1}]},{\"minmoney\":100,\"lightTypes\":[{\"minCount\":0,\"lightType\":0,\"bigCountText\":0},{\"minCount\":5,\"lightType\":1,\"bigCountText\":0},{\"minCount\":12,\"lightType\":2,\"bigCountText\":0},{\"minCount\":36,\"lightType\":3,\"bigCountText\":0},{\"minCount\":88,\"lightType\":4,\"bigCountText\":1}]}]";

}
