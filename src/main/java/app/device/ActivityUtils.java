/*
 * Static helper that returns HashUtils.digestHex of the given byte array.
 */
package app.device;

import app.util.HashUtils;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static String hash(byte[] data) {
        return HashUtils.digestHex(data);
    }
}
