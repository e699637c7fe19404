/*
 * Collects WHERE conditions for a greenDAO query and checks that each property-based condition
 * uses a property of the given DAO. where stores conditions in order. appendConditions writes them
 * into a SQL builder, joined by a separator, and gathers their bind values into one list. combine
 * merges two or more conditions into a single parenthesized StringCondition that carries their
 * values. SQL text and values are appended in the same pass, so the placeholders and the values
 * stay in matching order.
 */
package dao.query;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Building selection conditions.
 */
public class ConditionBuilder<T> {

    public final List<WhereCondition> conditions;
    public final AbstractDao<T, ?> dao;
    public final String tablePrefix;

    public ConditionBuilder(AbstractDao<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        this.tablePrefix = tablePrefix;
        conditions = new ArrayList<>();
    }


    /** Creates a combined condition from two or more {@link WhereCondition}s using the given separator. */
    public WhereCondition combine(String type, WhereCondition cond1, WhereCondition cond2, WhereCondition... cond3more) {
        // For example, combine(" OR ", a, b, c) gives the StringDecoder prefix, a, " OR ", b, " OR
        // ", c, then ')'. The values come out in the same order: a's, then b's, then c's.
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(new byte[]{}, 174));
        List<Object> combinedValues = new ArrayList<>();
        appendCondition(builder, combinedValues, cond1);
        builder.append(type);
        appendCondition(builder, combinedValues, cond2);

        for (WhereCondition cond : cond3more) {
            builder.append(type);
            appendCondition(builder, combinedValues, cond);
        }
        builder.append(')');
        return new WhereCondition.StringCondition(builder.toString(), combinedValues.toArray());
    }

    /**
     * Membership is checked by identity, so the property must be the same object as one from
     * dao.getProperties(). With a null dao, every property passes.
     */
    public void checkProperty(Property property) {
        if (this.dao != null) {
            Property[] properties = this.dao.getProperties();
            boolean found = false;
            for (Property property2 : properties) {
                if (property == property2) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(StringDecoder2.decodeString2(new byte[]{}, 9) + property.c + StringDecoder.decodeString(new byte[]{}, 122) + this.dao);
            }
        }
    }

    public void checkCondition(WhereCondition whereCondition) {
        // Only a PropertyCondition carries a property to check. Other conditions, such as string
        // conditions, are accepted as given.
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) whereCondition).d);
        }
    }

    public void where(WhereCondition cond, WhereCondition... condMore) {
        checkCondition(cond);
        conditions.add(cond);
        for (WhereCondition whereCondition : condMore) {
            checkCondition(whereCondition);
            conditions.add(whereCondition);
        }
    }

    public void appendConditions(StringBuilder builder, String tableAlias, List<Object> values) {
        ListIterator<WhereCondition> iter = conditions.listIterator();
        while (iter.hasNext()) {
            // hasPrevious is true from the second element on, so the separator goes between
            // conditions and never before the first.
            if (iter.hasPrevious()) {
                builder.append(StringDecoder2.decodeString2(new byte[]{}, 156));
            }
            WhereCondition condition = iter.next();
            condition.a(builder, tableAlias);
            condition.a(values);
        }
    }

    /**
     * Renders with tablePrefix rather than the alias that appendConditions receives, and validates
     * the condition before writing it.
     */
    public void appendCondition(StringBuilder builder, List<Object> values, WhereCondition condition) {
        checkCondition(condition);
        condition.a(builder, tablePrefix);
        condition.a(values);
    }

    /**
     * True until where is first called, since where always adds at least one condition.
     */
    public boolean isEmpty() {
        return conditions.isEmpty();
    }


}
