// Stand-in for the JNI helper that answers the app's signature check; its native library is not in the sources,
// so it answers empty.
package com.nativebridge4;

public class NativeHelper {
    public static String getNativeValue() {
        return "";
    }
}
