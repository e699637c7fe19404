package dao.query;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.InternalQueryDaoAccess;

import app.strings.StringDecoder2;

/**
 * Base class for type-safe queries.
 *
 * @param <T>
 *            The entity type of the DAO.
 */
public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> daoAccess;
    public final String sql;
    public final String[] parameters;
    public final Thread ownerThread;
    public static String[] toStringArray(Object[] parameters) {
        int length = parameters.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            Object object = parameters[i];
            if (object != null) {
                strings[i] = object.toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }

    public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.daoAccess = new InternalQueryDaoAccess<T>(dao);
        this.sql = sql;
        this.parameters = initialValues;
        this.ownerThread = Thread.currentThread();
    }

    /**
     * Set the parameter with the (0 based) number to the given value.
     */
    public AbstractQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        if (parameter != null) {
            parameters[index] = parameter.toString();
        } else {
            parameters[index] = null;
        }
        return this;
    }

    /** Throws if called from a thread other than the one that created this query. */
    public void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException(
                    StringDecoder2.decodeString2(new byte[]{}, 67)
            );
        }
    }


}
