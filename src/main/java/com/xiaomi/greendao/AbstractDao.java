package com.xiaomi.greendao;

/**
 * The base of a DAO: the table's properties, which the query builders check their conditions against.
 * The sources hold no entity, so no DAO subclass.
 */
public class AbstractDao<T, K> {
    private final Property[] properties;

    public AbstractDao(Property... properties) {
        this.properties = properties;
    }

    public Property[] getProperties() {
        return properties;
    }
}
