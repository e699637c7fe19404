package app.common.util;

import android.text.TextUtils;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
