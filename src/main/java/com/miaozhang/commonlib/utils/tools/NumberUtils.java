/*
 * Holds one numeric test: whether a long is strictly above zero, so zero gives false.
 */
package com.miaozhang.commonlib.utils.tools;

/**
 * 描述：数值判断
 */
public class NumberUtils {

    public static boolean isPositive(long value) {
        return value > 0;
    }
}
