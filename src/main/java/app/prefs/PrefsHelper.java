/*
 * Stores small values in KvStore and reads them back, with each numeric id mapped by a switch to a
 * storage name produced by the string decoders. Byte arrays are kept as hex strings and converted
 * back to bytes on load, while ints are stored as they are. Ids that have no case are ignored when
 * saving, and they load as an empty array or 0. The initialize method has an empty body.
 */
package app.prefs;

import android.content.Context;

import com.deviceinfo.DeviceInfo;

import app.device.KvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class PrefsHelper {
    public static void initialize(Context context) {
    }

    /**
     * Only ids 19, 20, 21, 22, 24 and 25 are written; any other id, 23 for example, returns here
     * without touching the store. The bytes go through DeviceInfo.bytesToHex because
     * KvStore.putString keeps only text.
     */
    public static void saveKeyBytes(int keyId, byte[] bytes) {
        String key;
        switch (keyId) {
            case 19:
                key = StringDecoder2.decode(new byte[0], 14);
                break;
            case 20:
                key = StringDecoder.decode(new byte[0], 88);
                break;
            case 21:
                key = StringDecoder2.decode(new byte[0], 156);
                break;
            case 22:
                key = StringDecoder2.decode(new byte[0], 46);
                break;
            case 24:
                key = StringDecoder2.decode(new byte[0], 156);
                break;
            case 25:
                key = StringDecoder2.decode(new byte[0], 164);
                break;
            default:
                return;
        }
        KvStore.putString(key, DeviceInfo.bytesToHex(bytes));
    }

    /**
     * Only ids 12 and 23 are written; any other id is dropped without an error.
     */
    public static void saveInt(int keyId, int value) {
        String key;
        switch (keyId) {
            case 12:
                key = StringDecoder.decode(new byte[0], 111);
                break;
            case 23:
                key = StringDecoder.decode(new byte[0], 189);
                break;
            default:
                return;
        }
        KvStore.putInt(key, value);
    }

    /**
     * An id with no case returns a zero-length array from "".getBytes() instead of null. For a
     * known id, an entry that was never written is read as the empty default string before hex
     * decoding.
     */
    public static byte[] loadKeyBytes(int keyId) {
        String key;
        switch (keyId) {
            case 19:
                key = StringDecoder2.decode(new byte[0], 146);
                break;
            case 20:
                key = StringDecoder2.decode(new byte[0], 191);
                break;
            case 21:
                key = StringDecoder.decode(new byte[0], 71);
                break;
            case 22:
                key = StringDecoder2.decode(new byte[0], 170);
                break;
            case 24:
                key = StringDecoder.decode(new byte[0], 202);
                break;
            case 25:
                key = StringDecoder.decode(new byte[0], 24);
                break;
            default:
                return "".getBytes();
        }
        return DeviceInfo.hexToBytes(KvStore.getString(key, ""));
    }

    /**
     * Returns 0 for ids other than 12 and 23, for a missing entry (0 is the default in both getInt
     * calls), and for any exception thrown during the lookup. A caller cannot tell these cases
     * apart.
     */
    public static int loadInt(int keyId) {
        int value = 0;
        try {
            switch (keyId) {
                case 12:
                    value = KvStore.getInt(StringDecoder.decode(new byte[0], 240), 0);
                    break;
                case 23:
                    value = KvStore.getInt(StringDecoder.decode(new byte[0], 157), 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
