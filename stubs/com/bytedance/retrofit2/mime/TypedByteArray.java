// Stand-in for ByteDance ttnet's retrofit byte-array body.
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** Stand-in for ByteDance's retrofit byte-array body: a MIME type and the bytes. */
public class TypedByteArray implements TypedInput {
    private final String mimeType;
    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes, String... chunks) {
        this.mimeType = mimeType;
        this.bytes = bytes != null ? bytes : new byte[0];
    }

    public String mimeType() {
        return mimeType;
    }

    @Override
    public InputStream in() {
        return new ByteArrayInputStream(bytes);
    }
}
