/*
 * Keeps cached ad items as one JSON list in a lazily created preference store, along with a
 * separate item count and a last update time. saveItems and removeItem each load the whole list,
 * change it, and write back both the JSON and the count. Readers use loadItems, getFirstCacheItem
 * and the count, and entries are matched by id.
 */
package ad.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.common.util.Logger2;
import app.common.util.PrefsStore;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdCacheManager {
    /**
     * Created on first use by getStorage and shared after that, so reach it through getStorage
     * because this field may still be null.
     */
    public static PrefsStore storage = null;


    /**
     * With replaceExists, stored entries sharing an id with a new item are dropped first. For
     * example, stored 1 (t=10) and 2 (t=20) plus new 2 (t=30) gives 1 (t=10), 2 (t=30); without
     * replaceExists both id 2 entries remain. Null or empty input writes nothing.
     */
    public static void saveItems(List<AdCacheItem> items, boolean replaceExists) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<AdCacheItem> oldItems = loadItems();
        if (oldItems != null) {
            if (replaceExists) {
                List<AdCacheItem> tempItems = new ArrayList<>();
                for (AdCacheItem item : items) {
                    int i = indexOfItem(oldItems, item);
                    if (i != -1) {
                        //contained
                        tempItems.add(oldItems.get(i));
                    }
                }
                oldItems.removeAll(tempItems);
            }
            oldItems.addAll(items);
            // When nothing is stored, the caller's own list is sorted in place and saved.
            items = oldItems;
        }
        //asc order by timestamp
        Collections.sort(items, new Comparator<AdCacheItem>() {
            @Override
            public int compare(AdCacheItem adCacheItem, AdCacheItem t1) {
                // Equal timestamps compare as 0 and Collections.sort is stable, so stored entries
                // stay ahead of new ones with the same time.
                if (adCacheItem.getTimestamp() == t1.getTimestamp()) {
                    return 0;
                }
                return adCacheItem.getTimestamp() < t1.getTimestamp() ? -1 : 1;
            }
        });
        getStorage().putString(TextDecoder.decode(new byte[]{}, 71), GsonHolder.b().toJson(items));
        getStorage().putInt(TextDecoder.decode(new byte[]{}, 112), items.size());
    }


    /**
     * Does nothing when the stored count is 0. If the count is non-zero but the list is missing or
     * empty, the count is reset to 0. Only the first entry with a matching id is removed.
     */
    public static void removeItem(AdCacheItem item) {
        if (isEmpty()) {
            return;
        }
        List<AdCacheItem> oldItems = loadItems();
        if (oldItems == null || oldItems.isEmpty()) {
            getStorage().putInt(TextDecoder.decode(new byte[]{}, 6), 0);
            return;
        }

        int i = indexOfItem(oldItems, item);
        if (i == -1) {
            return;
        }
        oldItems.remove(i);

        getStorage().putString(StringDecoder.decode(new byte[]{}, 123), GsonHolder.b().toJson(oldItems));

        getStorage().putInt(StringDecoder.decode(new byte[]{}, 21), oldItems.size());
    }


    /**
     * Because saveItems keeps the list ascending by timestamp, this returns the earliest non-null
     * entry, or null.
     */
    public static AdCacheItem getFirstCacheItem() {
        List<AdCacheItem> oldItems = loadItems();
        if (oldItems == null || oldItems.isEmpty()) {
            return null;
        }

        //find first index
        int index = -1;
        for (int i = 0; i < oldItems.size(); i++) {
            AdCacheItem item = oldItems.get(i);
            if (item != null) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return null;
        }
        return oldItems.get(index);
    }


    /**
     * Returns null both when nothing is stored and when parsing fails; a parse failure is only
     * logged.
     */
    public static List<AdCacheItem> loadItems() {
        String json = getStorage().getString(StringDecoder.decode(new byte[]{}, 194), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<AdCacheItem> ret = null;
        try {
            ret = GsonHolder.b().fromJson(json, new TypeToken<List<AdCacheItem>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 251), e.getMessage());
        }
        return ret;
    }

    /**
     * Returns the first entry with the same id, skipping null entries, or -1.
     */
    public static int indexOfItem(List<AdCacheItem> list, AdCacheItem item) {
        for (int i = 0; i < list.size(); i++) {
            AdCacheItem next = list.get(i);
            if (next != null && next.getId() == item.getId()) {
                return i;
            }
        }
        return -1;
    }


    public static int getCachedCount() {
        return getStorage().getInt(TextDecoder.decode(new byte[]{}, 140), 0);
    }

    public static PrefsStore getStorage() {
        if (storage == null) {
            storage = new PrefsStore(StringDecoder.decode(new byte[]{}, 109));
        }
        return storage;
    }

    /**
     * Clears the whole store, including the count and the last update time.
     */
    public static void clearCache() {
        getStorage().clear();
    }

    public static boolean isEmpty() {
        return getCachedCount() == 0;
    }

    public static void setLastUpdateTime(long time) {
        getStorage().putLong(TextDecoder.decode(new byte[]{}, 231), time);
    }

    public static long getLastUpdateTime() {
        return getStorage().getLong(TextDecoder.decode(new byte[]{}, 237), 0);
    }
}
