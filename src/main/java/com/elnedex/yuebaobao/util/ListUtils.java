/*
 * A single helper that treats null and empty collections alike.
 */
package com.elnedex.yuebaobao.util;

import java.util.Collection;

public class ListUtils {

    /**
     * Null-safe emptiness check.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
