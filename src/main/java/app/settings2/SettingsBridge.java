package app.settings2;

import android.text.TextUtils;

import com.velverex.SettingsStore;

/**
 * Settings lookup by key, over the app's settings store.
 */
public final class SettingsBridge {
    private static final SettingsBridge INSTANCE = new SettingsBridge();

    public static SettingsBridge obtainInstance() {
        return INSTANCE;
    }

    public static SettingsBridge getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return SettingsStore.fetchValue(key);
    }

    public String getValueWithDefault(String key, String defaultValue) {
        String value = getValue(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** The kept setting, or "" when none is kept: the boolean default is no setting of its own. */
    public String getFlag(String key, boolean defaultValue) {
        return getValue(key);
    }

    public String getPath(String key) {
        return getValue(key);
    }
}
