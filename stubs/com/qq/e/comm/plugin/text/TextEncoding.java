// Stand-in for the GDT ad SDK's text constants.
package com.qq.e.comm.plugin.text;

/** Stand-in for the GDT ad SDK's text constants: the charset its cache files use. */
public final class TextEncoding {
    public static final String CHARSET = "UTF-8";

    private TextEncoding() {
    }
}
