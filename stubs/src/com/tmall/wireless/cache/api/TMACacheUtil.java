/* Stand-in for the mall cache library. Nothing in the app reads the cache back (the skin manager
 * takes its skin from the config centre), so a save keeps nothing. */
package com.tmall.wireless.cache.api;

public class TMACacheUtil {
    private static final TMACache CACHE = new TMACache();

    public static TMACache getTMACache() {
        return CACHE;
    }

    public static class TMACache {
        public void saveToCache(String key, byte[] value) {
        }
    }
}
