// Stand-in for ByteDance's stream helper: closes quietly.
package com.bytedance.frameworks.baselib.network.http.parser;

import java.io.Closeable;

/** Stand-in for ByteDance's stream helper: closes quietly. */
public final class StreamParser {
    private StreamParser() {
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
