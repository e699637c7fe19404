/*
 * Derives a persistent device id by hashing the first usable hardware or system identifier into a
 * name-based UUID, and keeps it in an MMKV key-value store. A lazily created instance holds the
 * current uuid, the raw value behind it, and retry bookkeeping. fetchId and updateId both go
 * through resolveId, which prefers the stored uuid, then a supplied candidate, and only then runs
 * the full refreshId search. getDeviceId separately returns a hash of the raw value, loading it
 * from the store when it is not in memory.
 */
package device.id;

import android.os.Build;
import android.text.TextUtils;

import app.core2.AdSdkManager;
import app.device.ActivityUtils;
import app.device.LogUtils;
import app.device.KvStore;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import com.deviceinfo.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceId {
    /**
     * Created on the first getInstance call and cached here, so later calls share one set of
     * fields.
     */
    public static DeviceId instance;
    public String uuid;
    public String rawId;
    /**
     * Zero means fetchId has not yet started its waiting window.
     */
    public long firstRequestTime;
    /**
     * fetchId increments this before calling resolveId, so the early return in resolveId only
     * fires when updateId is the first caller.
     */
    public int retryCount;

    public static DeviceId getInstance() {
        if (instance == null) {
            instance = new DeviceId();
        }
        return instance;
    }

    /**
     * Each source overwrites uuid only when its concatenated input is non-empty, and the next
     * source is tried only while isValidId still rejects uuid. The same input always yields the
     * same name-based UUID, so the id stays stable across runs.
     */
    public final void refreshId() {
        // Try each identifier source in turn until one yields a valid id
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 26) {
            String source = DeviceInfo.getOaid() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(source)) {
                this.rawId = DeviceInfo.getHardware() + TextDecoder.decode(new byte[]{}, 42);
                this.uuid = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            // Logged whether or not the source was empty.
            String message = TextDecoder.decode(new byte[]{}, 196) + source;
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 102), message);
        }

        if (!isValidId(this.uuid)) {
            String source = DeviceInfo.getCachedImei();
            if (!TextUtils.isEmpty(source)) {
                this.rawId = source + TextDecoder.decode(new byte[]{}, 143);
                this.uuid = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            String message = StringDecoder.decode(new byte[]{}, 180) + source;
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 223), message);
        }

        if (!isValidId(this.uuid)) {
            String source = DeviceInfo.getIdentifier();
            if (!TextUtils.isEmpty(source)) {
                this.rawId = source + StringDecoder.decode(new byte[]{}, 47);
                this.uuid = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            String message = StringDecoder.decode(new byte[]{}, 198) + source;
            LogUtils.logInfo(TextDecoder.decode(new byte[]{}, 156), message);
        }

        if (!isValidId(this.uuid)) {
            String brand = DeviceInfo.getBrand();
            // This source is used only for two brand names, compared in lower case.
            if (!TextUtils.isEmpty(brand)
                    && (brand.toLowerCase().equals(TextDecoder.decode(new byte[]{}, 159)) || brand.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 214)))) {
                String source = DeviceInfo.getSystemProperty("")
                        + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(source)) {
                    this.rawId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 52);
                    this.uuid = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                }
                String message = TextDecoder.decode(new byte[]{}, 39) + source;
                LogUtils.logInfo(TextDecoder.decode(new byte[]{}, 239), message);
            }
        }

        if (!isValidId(this.uuid) && sdkInt >= 26) {
            String serial = DeviceInfo.getSerialNumber();
            // A serial equal to the decoded constant is skipped like an empty one.
            if (!TextUtils.isEmpty(serial) && !serial.equals(TextDecoder.decode(new byte[]{}, 131))) {
                String source = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(source)) {
                    this.rawId = DeviceInfo.getBuildId() + TextDecoder.decode(new byte[]{}, 144);
                    this.uuid = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                }
                String message = StringDecoder.decode(new byte[]{}, 84) + source;
                LogUtils.logInfo(TextDecoder.decode(new byte[]{}, 139), message);
            }
        }

        if (!isValidId(this.uuid)){
            String source = DeviceInfo.getBootTimeOffset() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(source)) {
                this.rawId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 75);
                this.uuid = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            String message = StringDecoder.decode(new byte[]{}, 179) + source;
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 158), message);
        }

        // No source produced a valid id: use a fixed fallback value
        if (!isValidId(this.uuid)) {
            LogUtils.logInfo(TextDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 183));
            this.uuid = StringDecoder.decode(new byte[]{}, 183);
        }

        // Both values are persisted unless uuid equals the decoded constant, so a matching result
        // is kept only in memory.
        if (!this.uuid.equals(TextDecoder.decode(new byte[]{}, 96))) {
            MMKV mmkv = KvStore.getMMKV();
            String id = uuid;
            mmkv.putString(TextDecoder.decode(new byte[]{}, 26), id);
            MMKV mmkv2 = KvStore.getMMKV();
            String raw = rawId;
            mmkv2.putString(TextDecoder.decode(new byte[]{}, 176), raw);
        }
    }

    /**
     * Accepts a non-empty id only when it does NOT fully match the decoded pattern, so the pattern
     * describes rejected ids.
     */
    public boolean isValidId(String id) {
        if (!TextUtils.isEmpty(id)) {
            String regex = StringDecoder.decode(new byte[]{}, 193);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(id);
            if (!matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A stored valid uuid wins, and the candidate is ignored. Otherwise a valid candidate is
     * hashed and persisted. Failing that, the full refreshId search runs only when an activity is
     * current or applyForce is set.
     */
    public void resolveId(String candidate, boolean applyForce) {
        uuid = KvStore.getString(StringDecoder.decode(new byte[]{}, 124), "");
        if (!isValidId(uuid)) {
            // The first attempt without a candidate is skipped
            if (retryCount <= 0 && TextUtils.isEmpty(candidate)) {
                retryCount++;
                return;
            }
            String idByOaid = StringDecoder.decode(new byte[]{}, 49) + candidate;
            LogUtils.logInfo(TextDecoder.decode(new byte[]{}, 87), idByOaid);
            if (isValidId(candidate)) {
                // The raw value becomes a decoded constant rather than the candidate itself.
                this.rawId = StringDecoder.decode(new byte[]{}, 150);
                this.uuid = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
                MMKV mmkv = KvStore.getMMKV();
                String id = uuid;
                mmkv.putString(StringDecoder.decode(new byte[]{}, 109), id);
                MMKV mmkv2 = KvStore.getMMKV();
                String raw = rawId;
                mmkv2.putString(TextDecoder.decode(new byte[]{}, 137), raw);
            } else if (AdSdkManager.sharedInstance().getCurrentActivity() != null || applyForce) {
                refreshId();
            }
        }
    }

    /**
     * rawId comes from memory, then from the store, then from a decoded default, and only its hash
     * leaves this method.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(rawId)) {
            MMKV mmkv = KvStore.getMMKV();
            String key = TextDecoder.decode(new byte[]{}, 43);
            String defaultValue = "";
            rawId = mmkv.getString(key, defaultValue);
            if (TextUtils.isEmpty(rawId)) {
                rawId = TextDecoder.decode(new byte[]{}, 93);
            }
        }
        String hashed = ActivityUtils.hash(rawId.getBytes());
        String message = TextDecoder.decode(new byte[]{}, 138) + hashed;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 72), message);
        return hashed;
    }

    /**
     * Returns the stored uuid at once when present. Otherwise the first call after SDK init starts
     * a timer and returns empty. For example, with a first call at 10000 ms, a call at 11000 ms
     * (gap 1000) does nothing and one at 11600 ms (gap 1600 > 1500) forces resolution.
     */
    public String fetchId() {
        uuid = KvStore.getString(StringDecoder.decode(new byte[]{}, 252), "");
        if (TextUtils.isEmpty(uuid)) {
            // Before the SDK is initialized, no timer starts and the empty value is returned.
            if (!AdSdkManager.sharedInstance().isInitialized()) {
                return uuid;
            }
            // The timer is never reset, so every call past the window retries while the store
            // stays empty.
            if (firstRequestTime == 0L) {
                firstRequestTime = System.currentTimeMillis();
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - firstRequestTime > 1500L) {
                    retryCount++;
                    String imei = DeviceInfo.getCachedImeiOrFallback();
                    // applyForce is true here, so refreshId can run even with no current activity.
                    resolveId(imei, true);
                }
            }
        }
        return uuid;
    }

    /**
     * Not forced, so refreshId runs only while an activity is current.
     */
    public void updateId(String candidate) {
        resolveId(candidate, false);
    }
}
