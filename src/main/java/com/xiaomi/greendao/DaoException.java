package com.xiaomi.greendao;

/** Thrown when a query or a DAO is used in a way it does not allow. */
public class DaoException extends RuntimeException {
    public DaoException(String message) {
        super(message);
    }
}
