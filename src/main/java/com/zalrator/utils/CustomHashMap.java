package com.zalrator.utils;

import java.util.HashMap;

/**
 * Counts how many times each key was put. An id shared by several selected categories stays
 * selected until every one of them has removed it; count() tells how many distinct keys are held.
 */
public class CustomHashMap {

    private final HashMap<String, Integer> occurrences = new HashMap<>();

    public void put(String key) {
        Integer current = occurrences.get(key);
        occurrences.put(key, current == null ? 1 : current + 1);
    }

    /**
     * Takes away one occurrence of key; the key goes when its last occurrence does. Removing a key
     * that is not held changes nothing.
     */
    public void remove(String key) {
        Integer current = occurrences.get(key);
        if (current == null) {
            return;
        }
        if (current <= 1) {
            occurrences.remove(key);
        } else {
            occurrences.put(key, current - 1);
        }
    }

    public Integer count() {
        return occurrences.size();
    }
}
