package app.text;

import app.device.DeviceIdUtils;

public class StringResolver {
    public static String resolve(String key) {
        return DeviceIdUtils.prefixKey(key);
    }
}
