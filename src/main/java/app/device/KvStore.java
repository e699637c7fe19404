/*
 * Static helpers over one MMKV store opened by a fixed id, with typed get and put methods that
 * each reopen the store through getMMKV. init must run before any read or write. On its first call
 * it initializes MMKV when no root directory is set and runs a one-time migration, and on every
 * call it initializes DeviceSession. The migration either imports a SharedPreferences file into
 * this store or copies one int from the default MMKV, guarded by an int marker and a boolean
 * marker.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public final class KvStore {

    private KvStore() {
    }

    /**
     * Set by init; it guards only MMKV setup and migration, not the DeviceSession call.
     */
    private static boolean initialized;
    /**
     * Computed once at class load by decodeBytes, which changes the array in place.
     */
    private static final String storeId = new String(decodeBytes(new byte[]{ }, 29));

    /**
     * Uses getMMKV, so MMKV must already be initialized, which init ensures before calling this.
     * Nothing changes unless the int marker is 0 and the boolean marker is false.
     */
    private static void migrateLegacy(Context context) {
        int isMigrate = getInt(ByteDecoderOne.decode(new byte[]{ }, 234), 0);
        if(isMigrate==0){
            boolean isNewVersion = getBoolean(ByteDecoderOne.decode(new byte[]{ }, 168), false);
            if(!isNewVersion){//尚未迁移
                // The default MMKV instance is a different store from the one getMMKV returns; a
                // nonzero int there selects the SharedPreferences import.
                int versionOne = MMKV.defaultMMKV().getInt(ByteDecoderOne.decode(new byte[]{ }, 140), 0);
                if(versionOne != 0){//原生sharedpreference
                    SharedPreferences sp = context.getSharedPreferences(ByteDecoderOne.decode(new byte[]{ }, 154), Context.MODE_PRIVATE);
                    getMMKV().importFromSharedPreferences(sp);
                }else{
                    //旧mmkv解析
                    int version =  MMKV.defaultMMKV().getInt(ByteDecoderOne.decode(new byte[]{ }, 176), 0);
                    // The value is copied even when it is the default 0.
                    putInt(StringDecoder2.decode(new byte[]{ }, 80),version);
                }
                // Marks the migration as done after either branch.
                putBoolean(ByteDecoderOne.decode(new byte[]{ }, 14), true);
            }
        }
    }

    /**
     * Walking from the last byte down to index 1, each byte is XORed with the byte before it, then
     * the first byte is XORed with the seed. Example with seed 5 and {7, 3}: index 1 becomes
     * 3^7=4, index 0 becomes 7^5=2, giving {2, 4}. An empty array is returned unchanged.
     */
    private static byte[] decodeBytes(byte[] src, Integer seed) {
        for (int i = src.length - 1; i > 0; i--) {
            src[i] ^= src[i - 1];
        }
        if (src.length > 0) {
            src[0] ^= seed;
        }
        return src;
    }

    /**
     * Removes every key in this store only; the default MMKV instance is not touched.
     */
    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    /**
     * Mode 2 is MMKV's multi-process mode, so other processes opening the same id share the data.
     */
    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(storeId, 2);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        if (!initialized) {
            // Skips MMKV.initialize when a root directory is already set.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacy(context);
        }
        // This runs on every call, not only the first.
        DeviceSession.getInstance().init();
        KvStore.initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
