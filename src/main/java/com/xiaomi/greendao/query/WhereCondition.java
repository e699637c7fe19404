package com.xiaomi.greendao.query;

import com.xiaomi.greendao.Property;

import java.util.Collections;
import java.util.List;

/** A condition of a WHERE clause: a(builder, alias) appends its SQL, a(values) its bind values. */
public interface WhereCondition {

    void a(StringBuilder builder, String tableAlias);

    void a(List<Object> values);

    /** A condition on one property: the aliased, quoted column followed by the operator text. */
    class PropertyCondition implements WhereCondition {
        public final Property d;
        public final String op;
        public final Object[] values;

        public PropertyCondition(Property property, String op) {
            this(property, op, new Object[0]);
        }

        public PropertyCondition(Property property, String op, Object value) {
            this(property, op, new Object[]{value});
        }

        public PropertyCondition(Property property, String op, Object[] values) {
            this.d = property;
            this.op = op;
            this.values = values;
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            if (tableAlias != null) {
                builder.append(tableAlias).append('.');
            }
            builder.append('"').append(d.e).append('"').append(op);
        }

        @Override
        public void a(List<Object> values) {
            Collections.addAll(values, this.values);
        }
    }

    /** A condition given as SQL text with its bind values. */
    class StringCondition implements WhereCondition {
        public final String string;
        public final Object[] values;

        public StringCondition(String string, Object... values) {
            this.string = string;
            this.values = values;
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            builder.append(string);
        }

        @Override
        public void a(List<Object> values) {
            Collections.addAll(values, this.values);
        }
    }
}
