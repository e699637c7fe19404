/*
 * Keeps event records in a local SQLite table behind a lazily created singleton, and offers
 * inserts, batched reads filtered by retry eligibility, deletion by id, marking rows as uploaded,
 * and cleanup. Writes arrive either through insertAsync, which posts a task to BackgroundRunner,
 * or through the static insert bridge, which runs doInsert directly. Every public method that
 * touches rows, apart from getEventCount, synchronizes on the single DatabaseHelper instance, so
 * reads and writes from different threads never interleave. queryEvents returns at most BATCH_SIZE
 * eligible rows, plus a flag saying whether the cursor was exhausted. isRetryable decides
 * eligibility from a row's retry count and age, and creating the instance also queues a
 * DatabaseCleanupTask.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.base.EventPayload;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.scheduler.EventQueryResult;
import com.xiaomi.onetrack.worker.BackgroundRunner;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;

/**
 * 统一事件存储管理器（单例模式）
 *
 * <p>功能:
 * <ul>
 *   <li>单例模式，全局只有一个数据库帮助类实例</li>
 *   <li>异步写入，不阻塞主线程</li>
 *   <li>提供查询、统计、清理等接口</li>
 * </ul>
 */
public class EventStore {

    /**
     * Created once by init; getInstance falls back to init while it is still null.
     */
    private static EventStore sInstance;

    /**
     * One helper per store; it is also the monitor that every synchronized block below locks on,
     * so all of them exclude one another.
     */
    private final DatabaseHelper mDatabaseHelper;
    /**
     * Upper bound on the records one queryEvents call returns; reaching it stops the scan early.
     */
    private static final int BATCH_SIZE = 100;
    private static final int MAX_DB_SIZE = 200 * 1024;
    /**
     * Retry count at which isRetryable refuses a record; deleteExpired also binds it as its query
     * argument.
     */
    private static final int MAX_RETRY = 4;
    private static final int RETRY_INTERVAL = 300;
    private static final int RETENTION_DAYS = 7;

    /**
     * 私有构造函数（单例模式）
     */
    private EventStore() {
        // The context comes from AppContext, not from the argument passed to init.
        Context context = AppContext.getContext();
        mDatabaseHelper = new DatabaseHelper(context);
        // Queues cleanup as soon as the helper exists, so it is scheduled once for each
        // construction.
        scheduleCleanup();
    }

    /**
     * 同步写入事件记录（供异步任务调用）
     */
    public static long insert(EventStore eventStore, EventRecord record) {
        // Static bridge into the private doInsert; the insert still runs under the helper lock and
        // returns the row id or -1.
        return eventStore.doInsert(record);
    }

    /**
     * 初始化单例 EventStore
     *
     * @param context Context 实例
     */
    public static void init(Context context) {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // one stops two racing threads from both constructing it.
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }
    }

    /**
     * 获取单例实例
     */
    public static EventStore getInstance() {
        if (sInstance == null) {
            // Lazy path: callers that never called init still get an instance, built with the
            // AppContext context.
            init(AppContext.getContext());
        }
        return sInstance;
    }

    /**
     * 获取 DatabaseHelper 实例
     */
    public static DatabaseHelper getHelper(EventStore eventStore) {
        // Code that synchronizes on the returned helper shares the monitor that EventStore's own
        // methods lock on.
        return eventStore.mDatabaseHelper;
    }

    public void insertAsync(EventPayload eventPayload) {
        try {
            // The write happens later on the runner; any Throwable from posting is only logged,
            // and the payload is dropped.
            BackgroundRunner.post(new InsertTask(this, eventPayload));
        } catch (Throwable t) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 177) + t.getMessage());
        }
    }

    /**
     * 同步写入统一事件记录（内部使用）
     */
    private long doInsert(EventRecord record) {
        synchronized (mDatabaseHelper) {
            try {
                // Invalid records never reach the database and report -1, the same value that
                // insert failures give.
                if (!record.isValid()) {
                    Logger2.w(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 22) + record.getContent());
                    return -1;
                }
                SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder2.decode(new byte[]{}, 41), record.getAppId());
                values.put(StringDecoder2.decode(new byte[]{}, 10), record.getChannel());
                values.put(StringDecoder2.decode(new byte[]{}, 31), record.getContent());
                values.put(StringDecoder2.decode(new byte[]{}, 215), record.getTimestamp());
                values.put(StringDecoder.decode(new byte[]{}, 240), record.getEventName());

                // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
                // inserted.
                long rowId = database.insert(StringDecoder.decode(new byte[]{}, 84), null, values);

                Logger2.i(StringDecoder2.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 50) + rowId);
                // The row count is queried only when debug logging is on, since it costs an extra
                // query.
                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 247) + getEventCount());
                }
                return rowId;
            } catch (Throwable t) {
                Logger2.i(StringDecoder2.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 252) + t.getMessage());
                return -1;
            }
        }
    }

    /**
     * 查询可重试的事件记录
     */
    public EventQueryResult queryEvents() {
        synchronized (mDatabaseHelper) {
            SQLiteDatabase db = null;
            Cursor cursor = null;

            try {
                db = mDatabaseHelper.getReadableDatabase();
                // Reads every row in the order given by the order-by clause; filtering by retry
                // eligibility happens in Java below.
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 42), null, null, null, null, null, StringDecoder2.decode(new byte[]{}, 185));
                int typeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 71));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 202));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 117));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 153));
                int timeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 69));
                int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 228));
                int retryIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 123));
                ArrayList<EventRecord> events = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                int count = 0;
                // Rows that are not yet retryable are skipped without counting toward the batch;
                // the scan stops after the hundredth accepted row.
                while (cursor.moveToNext()) {
                    int currentRetry = cursor.getInt(retryIndex);
                    long timestamp = cursor.getLong(timeIndex);
                    if (isRetryable(currentTime, timestamp, currentRetry)) {
                        int type = cursor.getInt(typeIndex);
                        String data = cursor.getString(dataIndex);
                        EventRecord event = new EventRecord();
                        // The text of the data column is carried in the record's event name field.
                        event.setEventName(data);
                        event.setType(type);
                        event.setTimestamp(timestamp);
                        event.setRetryCount(currentRetry);
                        events.add(event);

                        count++;
                        // count always equals events.size(), so a result never holds more than
                        // BATCH_SIZE records.
                        if (count >= BATCH_SIZE) {
                            break;
                        }
                    }
                }

                // 没有取到记录时也视为已读到末尾
                boolean isLast = true;
                if (events.size() > 0) {
                    Logger2.i(StringDecoder.decode(new byte[]{66, 109, 73, 118, 81, 67, 53, 72, 77, 49, 119, 117, 89, 119, 74, 115, 68, 87, 111, 80, 102, 81, 61, 61, 10}, 71), StringDecoder2.decode(new byte[]{}, 2) + events.size());
                    // If the loop ended because moveToNext ran out of rows, the cursor sits after
                    // the last row and this is true; if it broke at BATCH_SIZE, it is false, so
                    // more rows may remain. For example, with 250 eligible rows the first call
                    // returns 100 records and false.
                    isLast = cursor.isAfterLast();
                    if (isLast) {
                        Logger2.i(StringDecoder2.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 53));
                    }
                }
                return new EventQueryResult(count, events, isLast);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 5), e);
                clearTable();
            } catch (Exception e) {
                // Other failures also yield null, so callers must handle a null result.
                Logger2.i(StringDecoder.decode(new byte[]{}, 215), "", e);
            } finally {
                // The cursor is closed on every path, including the normal return.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * 清空事件表
     */
    private void clearTable() {
        // Takes no lock of its own; its only caller, queryEvents, already holds the helper
        // monitor.
        try {
            SQLiteDatabase writableDatabase = mDatabaseHelper.getWritableDatabase();
            writableDatabase.delete(StringDecoder2.decode(new byte[]{}, 105), null, null);
            Logger2.i(StringDecoder.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 38));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断记录是否已到可重试的时间
     */
    public boolean isRetryable(long currentTime, long timestamp, int retryCount) {
        // A record that has never been retried is always eligible.
        if (retryCount <= 0) {
            return true;
        }
        // At MAX_RETRY or beyond, a record is never eligible again.
        if (retryCount >= MAX_RETRY) {
            return false;
        }
        // Retry n waits for the configured interval at index n-1. For example, with retryCount 2
        // the interval at index 1 applies, and if it were 5000 ms, a row 3000 ms old would be
        // refused while one 6000 ms old would pass. The absolute value treats future timestamps
        // the same as past ones.
        int interval = ConfigManager2.getInterval(retryCount - 1);
        return !(Math.abs(currentTime - timestamp) < interval);
    }

    /**
     * 批量删除事件记录
     *
     * @param ids : 事件ID列表
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (mDatabaseHelper) {
            // Null or empty lists return 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                // The capacity is sized from the first id's digit count plus one separator per id,
                // plus 16 spare: ids [12, 345, 6] give (2+1)*3+16 = 25. It is only a starting
                // size, and the builder grows past it.
                StringBuilder where = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                where.append(StringDecoder.decode(new byte[]{}, 226));
                where.append(StringDecoder2.decode(new byte[]{}, 33));
                where.append(ids.get(0));
                // The first id is appended before the loop, so separators only go between ids.
                for (int index = 1, len = ids.size(); index < len; index++) {
                    where.append(StringDecoder.decode(new byte[]{}, 81));
                    where.append(ids.get(index));
                }
                where.append(StringDecoder.decode(new byte[]{}, 173));
                int deletedRows = db.delete(StringDecoder.decode(new byte[]{}, 70), where.toString(), null);
                Logger2.i(StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 170) + deletedRows);
                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 193) + getEventCount());
                }
                // The number of rows actually removed can be below ids.size() when some ids no
                // longer exist.
                return deletedRows;
            } catch (Exception e) {
                Logger2.e(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 74) + e);
            }
            // Failures are logged and reported as 0 deleted rows.
            return 0;
        }
    }

    public void markUploaded(ArrayList<Integer> eventIds) {
        synchronized (mDatabaseHelper) {
            try {
                // Null or empty input returns before the database is opened.
                if (eventIds == null || eventIds.size() <= 0) {
                    return;
                }
                StringDecoder2.decode(new byte[]{}, 127);
                SQLiteDatabase db = null;
                try {
                    db = mDatabaseHelper.getWritableDatabase();
                    // All per-id updates share one transaction, so a failure on any id rolls back
                    // the whole batch.
                    db.beginTransaction();
                    for (int id : eventIds) {
                        // Each id gets its own formatted statement, with the id as the last format
                        // argument.
                        String format = String.format(StringDecoder.decode(new byte[]{}, 170),
                                StringDecoder.decode(new byte[]{}, 206),
                                StringDecoder.decode(new byte[]{66, 87, 65, 79, 97, 106, 86, 87, 79, 85, 119, 105, 86, 103, 61, 61, 10}, 118),
                                StringDecoder.decode(new byte[]{89, 119, 90, 111, 68, 70, 77, 119, 88, 121, 112, 69, 77, 65, 61, 61, 10}, 16),
                                StringDecoder2.decode(new byte[]{}, 95),
                                id);
                        db.execSQL(format);
                    }
                    // Set only after every id's statement has run; endTransaction then commits,
                    // whereas reaching endTransaction without this mark rolls back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.e(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 87) + e.getMessage());
                    if (db != null) {
                        try {
                            // Ending without the success mark rolls back the updates done so far;
                            // the database is then closed, so the next helper call reopens it.
                            db.endTransaction();
                            db.close();
                        } catch (Exception e1) {
                            Logger2.e(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 212) + e1.getMessage());
                        }
                    }
                    return;
                } catch (Throwable t) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e1) {
                            Logger2.e(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 55) + e1.getMessage());
                        }
                    }
                    // The rethrow is caught by the outer handler and only logged, so nothing
                    // escapes the method.
                    throw t;
                }
                // Normal path: endTransaction commits, then the database is closed.
                if (db != null) {
                    try {
                        db.endTransaction();
                        db.close();
                    } catch (Exception e) {
                        Logger2.e(StringDecoder2.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 107) + e.getMessage());
                    }
                }
            } catch (Throwable t) {
                Logger2.i(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 172) + t.getMessage());
            }
        }
    }

    public void scheduleCleanup() {
        // Posting only queues the task, which runs later on BackgroundRunner.
        BackgroundRunner.post(new DatabaseCleanupTask(this));
    }

    public void deleteExpired() {
        synchronized (mDatabaseHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                String where = StringDecoder2.decode(new byte[]{}, 133);
                // MAX_RETRY is bound as the single query argument and reused unchanged for the
                // delete.
                String[] whereArgs = new String[]{Long.toString(MAX_RETRY)};
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 83), new String[]{}, where, whereArgs, null, null, StringDecoder2.decode(new byte[]{}, 40));
                // The delete is issued only when the query found matching rows.
                if (cursor.getCount() != 0) {
                    int deleteCount = db.delete(StringDecoder.decode(new byte[]{}, 180), where, whereArgs);
                    Logger2.i(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 93) + deleteCount);
                }
                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 207) + getEventCount());
                }
            } catch (Exception e) {
                // Failures are logged at debug level, and the method returns normally.
                Logger2.d(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 87) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 获取当前数据表的条目数量
     *
     * @return 返回总条目数量
     */
    public long getEventCount() {
        // Counts all rows with a COUNT query; it takes no lock, and the locked methods call it
        // only when debug logging is on.
        return DatabaseUtils.queryNumEntries(mDatabaseHelper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 254));
    }

    /**
     * 数据库帮助类（SQLiteOpenHelper）
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Version passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
         * existing databases.
         */
        private static final int DB_VERSION = 1;

        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_EVENT_TYPE = null;
        public static final String COLUMN_EVENT_DATA = null;
        public static final String COLUMN_EVENT_TIME = null;
        public static final String COLUMN_RETRY_COUNT = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_EXTRA = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 136), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file is first created, and executes a single creation
            // statement.
            db.execSQL(StringDecoder.decode(new byte[]{}, 237));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
