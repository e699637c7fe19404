// Stand-in for the ad JNI bridge's lookup of an ad response, whose native library is not in the sources:
// it has no response to give.
package com.cpfzgw;

public class NativeBridge {
    public static String fetchAdResponse(String key, int x, int y, int width, int height, int flag) {
        return "";
    }
}
