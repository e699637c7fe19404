/*
 * Removes event rows matched against a cutoff at midnight seven days back. The whole run holds the
 * event store's helper lock. It computes the cutoff, counts the matching rows with a query, and
 * deletes only when that count is nonzero. When debug logging is on, it then logs the store's
 * event count. Errors are only logged, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.PrimaryStringDecoder;
import app.strings.SecondaryStringDecoder;

import java.util.Calendar;

/**
 * 清理7天前0点之前的事件记录
 */

public class DatabaseCleanupTask implements Runnable {

    public final EventStore manager;

    public DatabaseCleanupTask(EventStore mgr) {
        manager = mgr;
    }

    @Override
    public void run() {
        // Locking on the helper object serializes this task with other code that synchronizes on
        // the same helper.
        synchronized (EventStore.getHelper(DatabaseCleanupTask.this.manager)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(DatabaseCleanupTask.this.manager).getWritableDatabase();
                //获取7天前的0点0分0秒
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going back across a year start works; for
                // example, day 3 becomes day -4, which resolves to late December of the prior
                // year.
                c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 7);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                // MILLISECOND keeps its current value, so the cutoff lies between 0 and 999 ms
                // after midnight.
                c.set(Calendar.SECOND, 0);
                long todayZeroTimeMillis = c.getTimeInMillis();
                String whereClause = SecondaryStringDecoder.decode(new byte[]{}, 84);
                // The cutoff is a bound argument, so one clause and argument array serve both the
                // query and the delete.
                String[] whereArgs = new String[]{Long.toString(todayZeroTimeMillis)};
                //查询全部字段
                cursor = db.query(PrimaryStringDecoder.decode(new byte[]{}, 171), new String[]{}, whereClause, whereArgs, null, null, PrimaryStringDecoder.decode(new byte[]{}, 19));
                // The query only checks whether rows exist; an empty match skips the delete.
                if (cursor.getCount() != 0) {
                    int rows = db.delete(SecondaryStringDecoder.decode(new byte[]{}, 198), whereClause, whereArgs);
                    Logger2.debug(PrimaryStringDecoder.decode(new byte[]{}, 21), SecondaryStringDecoder.decode(new byte[]{}, 160) + rows);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 80), PrimaryStringDecoder.decode(new byte[]{}, 99) + manager.getEventCount());
                }
            } catch (Exception ex) {
                Logger2.error(PrimaryStringDecoder.decode(new byte[]{}, 64), PrimaryStringDecoder.decode(new byte[]{}, 203) + ex);
            } finally {
                // The cursor is closed before the lock is released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
