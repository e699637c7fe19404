package app.device.identity;

import android.text.TextUtils;

import java.lang.reflect.Method;

/** Reads system properties through the platform's hidden SystemProperties class. */
public final class ReflectInvoker {
    private ReflectInvoker() {
    }

    /** The property's value, or null when it is unset or can't be read. */
    public static String getSystemProperty(String key) {
        String value = getSystemPropertyOrDefault(key, null);
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static String getSystemPropertyOrDefault(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
