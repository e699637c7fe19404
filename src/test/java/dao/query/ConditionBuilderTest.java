package dao.query;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionBuilderTest {
    private final Property name = new Property(0, String.class, "name", false, "NAME");
    private final Property age = new Property(1, Integer.class, "age", false, "AGE");
    private final AbstractDao<Object, Long> dao = new AbstractDao<>(name, age);

    // The operator texts and the AND separator are hidden strings (empty at run time); the columns, the
    // placeholders and the bind values are built around them.
    @Test
    public void conditionsBuildTheWhereClauseWithTheirParameters() {
        ConditionBuilder<Object> builder = new ConditionBuilder<>(dao, "T");
        builder.where(name.a("Ann"), age.a(1, 2, 3));
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        builder.appendConditions(sql, "T", values);
        assertEquals("T.\"NAME\"T.\"AGE\"?,?,?)", sql.toString());
        assertEquals(Arrays.<Object>asList("Ann", 1, 2, 3), values);

        WhereCondition or = builder.combine(" OR ", name.b("Bob"), age.b(7, 8));
        sql.setLength(0);
        values.clear();
        or.a(sql, null);
        or.a(values);
        assertEquals("T.\"NAME\" OR T.\"AGE\"?,?))", sql.toString());
        assertEquals(Arrays.<Object>asList("Bob", 7, 8), values);

        Property other = new Property(2, String.class, "city", false, "CITY");
        try {
            builder.where(other.a("Rome"));
            fail("a property of another table was accepted");
        } catch (DaoException expected) {
        }
        assertEquals(2, builder.conditions.size());
    }

    @Test
    public void aLimitQueryKeepsItsLimitApartAndTheCacheResetsParameters() throws Exception {
        String[] initial = {"Ann", null, null};
        QueryCache<Object, AbstractLimitQuery<Object>> cache =
                new QueryCache<Object, AbstractLimitQuery<Object>>(dao, "SELECT", initial) {
                    @Override
                    public AbstractLimitQuery<Object> createQuery() {
                        return new AbstractLimitQuery<Object>(dao, sql, parameters.clone(), 1, 2) {
                        };
                    }
                };
        AbstractLimitQuery<Object> query = cache.getQuery();
        query.setLimit(10);
        query.setOffset(20);
        query.setBooleanParameter(0, true);
        assertArrayEquals(new String[]{"1", "10", "20"}, query.parameters);
        try {
            query.setParameter(1, 5);
            fail("the limit was set as a parameter");
        } catch (IllegalArgumentException expected) {
        }

        assertSame(query, cache.getQuery());
        assertArrayEquals(initial, query.parameters);

        DaoException[] fromOtherThread = new DaoException[1];
        Thread other = new Thread(() -> {
            try {
                query.setLimit(1);
            } catch (DaoException e) {
                fromOtherThread[0] = e;
            }
        });
        other.start();
        other.join();
        assertEquals(DaoException.class, fromOtherThread[0].getClass());
    }
}
