/*
 * Rounds a double to two decimal places through BigDecimal.
 */
package com.miaozhang.commonlib.utils.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述：数值计算
 */
public class MathUtils {

    /**
     * 四舍五入保留两位小数
     */
    public static double round(double value) {
        // valueOf goes through Double.toString, so 2.675 is rounded from its printed digits to
        // 2.68. HALF_UP rounds away from zero, so -1.005 becomes -1.01.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
