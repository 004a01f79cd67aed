/*
 * Keeps objects in a static map for the life of the process; putting a key again replaces its
 * value, and an unknown key gives null.
 */
package com.elnedex.yuebaobao.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of live objects handed from one screen to the next.
 */
public class SpHelper {

    private static final Map<String, Object> STORE = new HashMap<>();

    public static void put(String key, Object value) {
        STORE.put(key, value);
    }

    public static Object getObject(String key) {
        return STORE.get(key);
    }
}
