/*
 * A least-recently-used map of at most maxSize entries: the LinkedHashMap keeps access order, and
 * removeEldestEntry drops the oldest entry after each put. With maxSize 2, putting a and b,
 * reading a, then putting c drops b.
 */
package com.pelrovo.agent.android.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most maxSize keys, dropping the least recently used one first.
 */
public class BoundedCache<K, V> {

    private final Map<K, V> map;

    public BoundedCache(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    /**
     * Synchronized because a get in access order also reorders the map.
     */
    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }
}
