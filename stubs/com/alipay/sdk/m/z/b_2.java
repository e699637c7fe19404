// Stand-in for the Alipay SDK's file reader.
package com.alipay.sdk.m.z;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Stand-in for the Alipay SDK's file reader: a(dir, name) is the file's text, or null when it can't be read. */
public final class b_2 {
    private b_2() {
    }

    public static String a(String dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
