/* Stand-in for the mall cache library: a cache held in memory for the life of the process. */
package com.tmall.wireless.cache.api;

import java.util.HashMap;
import java.util.Map;

public class TMACacheUtil {
    private static final TMACache CACHE = new TMACache();

    public static TMACache getTMACache() {
        return CACHE;
    }

    public static class TMACache {
        private final Map<String, byte[]> mEntries = new HashMap<String, byte[]>();

        public synchronized boolean saveToCache(String key, byte[] value) {
            mEntries.put(key, value);
            return true;
        }
    }
}
