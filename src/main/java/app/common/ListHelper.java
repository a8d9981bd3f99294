/*
 * Static wrappers that add one item to a list or put one entry into a map, following the
 * collection's own rules on null and duplicate keys.
 */
package app.common;

import java.util.List;
import java.util.Map;

/**
 * Small helpers for filling lists and maps.
 */
public final class ListHelper {
    private ListHelper() {
    }

    public static <T> void add(List<T> list, T item) {
        list.add(item);
    }

    public static <K, V> void put(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }
}
