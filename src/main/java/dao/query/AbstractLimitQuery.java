package dao.query;

import com.xiaomi.greendao.AbstractDao;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Date;

/**
 * Base class for queries with support to set limit and offset.
 *
 * @param <T>
 *            The type of the entity
 */
public abstract class AbstractLimitQuery<T> extends AbstractQuery<T> {

    public final int limitIndex;
    public final int offsetIndex;

    public AbstractLimitQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitIndex,
                              int offsetIndex) {
        super(dao, sql, initialValues);
        this.limitIndex = limitIndex;
        this.offsetIndex = offsetIndex;
    }

    /**
     * Sets a parameter value; the limit and offset indexes are rejected, use {@link #setLimit(int)} or
     * {@link #setOffset(int)} for them.
     */
    @Override
    public AbstractQuery setParameter(int index, Object parameter) {
        return setCustomParameter(index, parameter);
    }

    /**
     * Sets a Boolean parameter value, stored as 1 or 0.
     */
    public AbstractLimitQuery<T> setBooleanParameter(int index, Boolean parameter) {
        return setCustomParameter(index, parameter != null ? (parameter.booleanValue() ? 1 : 0) : null);
    }

    /**
     * Sets a Date parameter value, stored as its time in milliseconds.
     */
    public AbstractLimitQuery<T> setDateParameter(int index, Date parameter) {
        return setCustomParameter(index, parameter != null ? parameter.getTime() : null);
    }

    /** Before executing the query, sets a new offset. */
    public void setOffset(int offset) {
        checkThread();
        if (offsetIndex == -1) {
            throw new IllegalStateException(StringDecoder2.decodeString2(new byte[]{}, 140));
        }
        parameters[offsetIndex] = Integer.toString(offset);
    }

    /**
     * Sets a raw parameter value without conversion. The limit and offset indexes are rejected.
     */
    public AbstractLimitQuery<T> setCustomParameter(int index, Object parameter) {
        if (index >= 0 && (index == limitIndex || index == offsetIndex)) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 182) + index);
        }
        return (AbstractLimitQuery<T>) super.setParameter(index, parameter);
    }

    /** Before executing the query, sets a new limit. */
    public void setLimit(int limit) {
        checkThread();
        if (limitIndex == -1) {
            throw new IllegalStateException(StringDecoder.decodeString(new byte[]{}, 179));
        }
        parameters[limitIndex] = Integer.toString(limit);
    }

}
