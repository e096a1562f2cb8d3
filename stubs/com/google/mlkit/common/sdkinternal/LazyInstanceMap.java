package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ML Kit's LazyInstanceMap: get(key) creates the instance for a key once, then returns it. */
public abstract class LazyInstanceMap<K, V> {
    private final Map<K, V> instances = new HashMap<>();

    public V get(K key) {
        synchronized (instances) {
            V value = instances.get(key);
            if (value == null) {
                value = create(key);
                instances.put(key, value);
            }
            return value;
        }
    }

    protected abstract V create(K key);
}
