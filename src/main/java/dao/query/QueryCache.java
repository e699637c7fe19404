package dao.query;

import android.util.SparseArray;

import com.xiaomi.greendao.AbstractDao;

import app.strings.StringDecoder2;

import java.lang.ref.WeakReference;

/** Base class to cache entity queries. */
public abstract class QueryCache<T, Q extends AbstractQuery<T>> {

    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final SparseArray<WeakReference<Q>> queries;
    public final String[] parameters;

    public QueryCache(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = initialValues;
        queries = new SparseArray<>();
    }

    /** Returns the query cached for the current thread, creating it if needed. */
    public Q getQuery() {
        int threadId = android.os.Process.myTid();
        if (threadId == 0) {
            // Fall back to the Java thread ID, which must fit into an int key.
            long idLong = Thread.currentThread().getId();
            if (idLong < 0L || idLong > 2147483647L) {
                throw new RuntimeException(StringDecoder2.decodeString2(new byte[]{}, 213) + idLong);
            }
            threadId = (int) idLong;
        }

        synchronized (queries) {
            WeakReference<Q> ref = queries.get(threadId);
            Q query = ref != null ? ref.get() : null;
            if (query == null) {
                cleanupStaleQueries();
                query = createQuery();
                queries.put(threadId, new WeakReference<>(query));
            } else {
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
            return query;
        }
    }

    /**
     * Copies the initial parameter values into the given query if it belongs to the current thread.
     *
     * @return the given query, or the current thread's cached query if the given one belongs to another thread
     */
    public Q applyParameters(Q query) {
        if (Thread.currentThread() == query.ownerThread) {
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            return query;
        } else {
            return getQuery();
        }
    }

    public abstract Q createQuery();

    public void cleanupStaleQueries() {
        synchronized (queries) {
            for (int i = queries.size() - 1; i >= 0; i--) {
                if (queries.valueAt(i).get() == null) {
                    queries.remove(queries.keyAt(i));
                }
            }
        }
    }


}
