package com.xiaomi.greendao.internal;

/** SQL text helpers. */
public class SqlUtils {

    /** Appends count bind placeholders separated by commas ("?,?,?"). */
    public static StringBuilder a(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder;
    }
}
