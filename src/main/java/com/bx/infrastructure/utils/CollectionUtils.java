/*
 * Null-safe emptiness check for any Collection: both null and a collection with no elements count
 * as empty.
 */
package com.bx.infrastructure.utils;

import java.util.Collection;

/**
 * 描述：集合工具类
 */
public class CollectionUtils {

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

}
