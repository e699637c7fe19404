/*
 * Holds a property's ordinal, type, name, primary-key flag and column name, and builds query
 * conditions on it as WhereCondition.PropertyCondition objects. Each condition pairs this property
 * with a decoded operator text and, when given, a value or an array of values. The varargs
 * builders add SqlUtils.a placeholders for values.length values plus a closing ')'. The Collection
 * overloads delegate to them.
 */
package com.xiaomi.greendao;

import com.xiaomi.greendao.internal.SqlUtils;
import com.xiaomi.greendao.query.WhereCondition;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Collection;

/**
 * Meta data for a property.
 */
public class Property {
    /**
     * Fields a to e hold, in order, the constructor's ordinal, type, name, primaryKey and
     * columnName arguments.
     */
    public final int a;
    public final Class<?> b;
    public final String c;
    public final boolean d;
    public final String e;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey,
            String columnName) {
        this.a = ordinal;
        this.b = type;
        this.c = name;
        this.d = primaryKey;
        this.e = columnName;
    }

    public WhereCondition a() {
        return new WhereCondition.PropertyCondition(this, StringDecoder2.decode(new byte[]{}, 9));
    }

    /**
     * Overloads are chosen by the argument's static type: a String-typed argument goes to
     * a(String) and its own operator text, anything else typed as Object comes here.
     */
    public WhereCondition a(Object value) {
        return new WhereCondition.PropertyCondition(this, StringDecoder2.decode(new byte[]{}, 123), value);
    }

    public WhereCondition a(Object value1, Object value2) {
        return new WhereCondition.PropertyCondition(this, StringDecoder.decode(new byte[]{}, 211), new Object[]{value1, value2});
    }

    public WhereCondition a(String value) {
        return new WhereCondition.PropertyCondition(this, StringDecoder2.decode(new byte[]{}, 16), value);
    }

    public WhereCondition a(Collection<?> values) {
        // toArray() yields Object[], so this call resolves to a(Object...) rather than a(Object),
        // since Object[] is the more specific parameter type.
        return a(values.toArray());
    }

    public WhereCondition a(Object... values) {
        StringBuilder condition = new StringBuilder(StringDecoder2.decode(new byte[]{}, 66));
        SqlUtils.a(condition, values.length).append(')');
        return new WhereCondition.PropertyCondition(this, condition.toString(), values);
    }

    public WhereCondition b() {
        return new WhereCondition.PropertyCondition(this, StringDecoder2.decode(new byte[]{}, 10));
    }

    public WhereCondition b(Object value) {
        return new WhereCondition.PropertyCondition(this, StringDecoder.decode(new byte[]{}, 130), value);
    }

    public WhereCondition b(Collection<?> values) {
        return b(values.toArray());
    }

    public WhereCondition b(Object... values) {
        StringBuilder condition = new StringBuilder(StringDecoder.decode(new byte[]{}, 2));
        SqlUtils.a(condition, values.length).append(')');
        return new WhereCondition.PropertyCondition(this, condition.toString(), values);
    }

    public WhereCondition c(Object value) {
        return new WhereCondition.PropertyCondition(this, StringDecoder.decode(new byte[]{}, 214), value);
    }

    public WhereCondition d(Object value) {
        return new WhereCondition.PropertyCondition(this, StringDecoder2.decode(new byte[]{}, 194), value);
    }

    public WhereCondition e(Object value) {
        return new WhereCondition.PropertyCondition(this, StringDecoder2.decode(new byte[]{}, 64), value);
    }

    public WhereCondition f(Object value) {
        return new WhereCondition.PropertyCondition(this, StringDecoder2.decode(new byte[]{}, 236), value);
    }
}
