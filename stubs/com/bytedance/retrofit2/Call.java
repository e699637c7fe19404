// Stand-in for ByteDance ttnet's retrofit call.
package com.bytedance.retrofit2;

import java.io.IOException;

/** Stand-in for ByteDance's retrofit call: execute runs the request, cancel drops it. */
public interface Call {
    SsResponse execute() throws IOException;

    void cancel();
}
