/*
 * Reads and writes a few string values in KvStore under encoded keys, behind a lazily created
 * singleton.
 */
package app.notice;

import android.content.Context;

import app.device.KvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SettingsStore {

    public static SettingsStore instance;

    /**
     * The context argument is not used. The first call creates the instance, and later calls
     * return that same object.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public String getStoredText() {
        // Returns an empty string when nothing is stored under the key.
        return KvStore.getString(StringDecoder.decode(new byte[]{}, 113), "");
    }

    public void setStoredName(String value) {
        // Appending "" turns a null argument into the text "null" rather than storing null.
        KvStore.putString(StringDecoder2.decode(new byte[]{}, 5), value + "");
    }

    public void setStoredValue(String value) {
        KvStore.putString(StringDecoder.decode(new byte[]{}, 254), value + "");
    }

    public String getStoredName() {
        return KvStore.getString(StringDecoder2.decode(new byte[]{}, 14), "");
    }

    /**
     * The int is stored as text, so 42 is saved as "42".
     */
    public void setStoredNumber(int value) {
        KvStore.putString(StringDecoder.decode(new byte[]{}, 78), value + "");
    }
}
