/*
 * Deletes stored records older than midnight seven days ago, then records in ConfigManager2
 * whether the store is now empty. The whole run holds the lock of the helper returned by
 * EventStore.getHelper, so it cannot interleave with other code synchronizing on that helper. A
 * query first checks whether any row matches the age selection, and the delete runs only when one
 * does.
 */
package com.xiaomi.onetrack.storage2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Calendar;

/**
 * 数据清理
 * 删除七天前零点之前的记录，并根据剩余记录数更新开关
 */

public class CacheCleanTask implements Runnable {
    public final EventStore cache;

    public CacheCleanTask(EventStore cache) {
        this.cache = cache;
    }

    public void run() {
        synchronized (EventStore.getHelper(cache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(cache).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                //计算七天前的零点零分零秒
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // Milliseconds are not cleared. A run at 15:42:07.350 on day-of-year 100 gives day
                // 93 at 00:00:00.350. Calendar is lenient by default, so on day 3 the value -4
                // rolls back into the previous year.
                long time = calendar.getTimeInMillis();
                // The query and the delete share this selection and argument, so the delete
                // removes exactly the rows the query counted.
                String selection = StringDecoder2.decode(new byte[0],251);
                String[] selectionArgs = new String[]{Long.toString(time)};
                cursor = db.query(StringDecoder2.decode(new byte[0],253), new String[0], selection, selectionArgs,
                        null, null, StringDecoder2.decode(new byte[0],105));
                // 要清理
                if (cursor.getCount() != 0) {
                    int row = db.delete(StringDecoder2.decode(new byte[0],184), selection, selectionArgs);
                    Logger2.info(StringDecoder2.decode(new byte[0],152), StringDecoder.decode(new byte[0],23) + row);
                }
                // The remaining count comes from the EventStore singleton, not from the cache
                // passed to the constructor.
                long count = EventStore.getInstance().count();
                // 没有剩余记录时为 true
                ConfigManager2.setStoreEmpty(count == 0);
                Logger2.info(StringDecoder.decode(new byte[0],24), StringDecoder.decode(new byte[0],208) + count);
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[0],164), StringDecoder.decode(new byte[0],251) + e);
            } finally {
                // The cursor is closed here even when the query or the delete throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
