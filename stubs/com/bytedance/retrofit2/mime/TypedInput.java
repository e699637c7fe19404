// Stand-in for ByteDance ttnet's retrofit body input.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for ByteDance's retrofit body input. */
public interface TypedInput {
    InputStream in() throws IOException;
}
