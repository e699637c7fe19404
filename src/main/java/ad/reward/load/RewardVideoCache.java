/*
 * Keeps reward video state per key in one shared instance: bitmaps in an insertion-ordered list
 * that putBitmap caps, and interaction listeners in a map. Every bitmap lookup and removal goes
 * through indexOf's linear scan. putBitmap replaces any entry with the same key, so a key put only
 * through it has at most one entry.
 */
package ad.reward.load;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 激励视频广告的缓存对象
 *
 */
public class RewardVideoCache {

    public static RewardVideoCache instance;

    public List<CacheEntry> bitmapEntries = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static RewardVideoCache getInstance() {
        if (instance == null) {
            synchronized (RewardVideoCache.class) {
                instance = new RewardVideoCache();
            }
        }
        return instance;
    }

    /**
     * 获取 bitmap
     */
    public Bitmap getBitmap(long key) {
        int index = indexOf(key);
        if (index < 0) {
            return null;
        }
        return bitmapEntries.get(index).bitmap;
    }

    /**
     * 移除 listener
     */
    public void removeListener(long key) {
        listeners.remove(key);
    }

    /**
     * 移除 bitmap
     */
    public final void removeBitmap(long key) {
        int index = indexOf(key);
        if (index >= 0) {
            bitmapEntries.remove(index);
        }
    }

    /**
     * 获取 listener
     */
    public RewardVideoAd.RewardVideoInteractionListener getListener(long key) {
        return listeners.get(key);
    }

    /**
     * 存 listener
     */
    public void putListener(long key, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(key, listener);
    }

    /**
     * 存 bitmap，达到 20 个时丢弃最早的 10 个
     */
    public void putBitmap(long key, Bitmap bitmap) {
        // Removing the old entry first keeps one entry per key and moves a re-put key to the
        // newest end of the list.
        removeBitmap(key);
        bitmapEntries.add(new CacheEntry(key, bitmap));
        // With 19 entries, adding a 20th triggers the trim: subList(10, 20) keeps the 10 newest,
        // and the list is replaced by a copy of them.
        if (bitmapEntries.size() >= 20) {
            bitmapEntries = new ArrayList<>(bitmapEntries.subList(10, bitmapEntries.size()));
        }
    }

    /**
     * Returns the position of the first non-null entry whose key matches, or -1 when none does.
     */
    public final int indexOf(long key) {
        for (int i = 0; i < bitmapEntries.size(); i++) {
            CacheEntry cacheEntry = bitmapEntries.get(i);
            if (cacheEntry != null && cacheEntry.key == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * As an inner class, each entry also holds a reference to the cache that created it.
     */
    public class CacheEntry {

        public long key;
        public Bitmap bitmap;

        public CacheEntry(long key, Bitmap bitmap) {
            this.key = key;
            this.bitmap = bitmap;
        }

    }

}
