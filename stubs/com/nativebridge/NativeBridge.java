// Stand-in for the game's JNI bridge, whose native library is not in the sources: it has nothing to start.
package com.nativebridge;

public class NativeBridge {
    public static void initialize() {
    }
}
