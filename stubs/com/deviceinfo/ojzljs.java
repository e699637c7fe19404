// Stand-in for the device-check JNI bridge, whose native library is not in the sources: it reports no check
// passed (0).
package com.deviceinfo;

public class ojzljs {
    public static int wriXpu() {
        return 0;
    }
}
