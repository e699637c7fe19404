package com.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import app.common.util.AppContext;
import app.common.util.ChannelLoader;
import app.common.util.Md5Hasher;
import app.common.util.ThreadUtils;
import app.crashreport.RemoteConfig;
import app.device.DeviceSession;
import app.device.identity.ReflectInvoker;
import app.device.identity.ServiceIdReader;
import device.id.DeviceId;
import oaid.impl.OaidFacade;

/**
 * Static device and app information, read from the Android APIs.
 */
public final class DeviceInfo {
    private static Context appContext;
    private static volatile String cachedImei;
    private static volatile String cachedOaid;

    private DeviceInfo() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        return appContext != null ? appContext : AppContext.appContext;
    }

    /** Reads the slow ids (IMEI, OAID) once in the background, so that the cached getters can answer. */
    public static void prepareDeviceInfo() {
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                getCachedImei();
                getCachedOaid();
            }
        });
    }

    public static String getAndroidIdValue() {
        Context context = context();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOaid() {
        Context context = context();
        return context == null ? null : OaidFacade.getOaid(context);
    }

    public static String getCachedOaid() {
        if (cachedOaid == null) {
            String oaid = getOaid();
            cachedOaid = oaid == null ? "" : oaid;
        }
        return cachedOaid;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImeiValue() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return Build.VERSION.SDK_INT >= 26 ? manager.getImei() : manager.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCachedImei() {
        if (cachedImei == null) {
            String imei = getImeiValue();
            cachedImei = imei == null ? "" : imei;
        }
        return cachedImei;
    }

    public static String getCachedImeiOrFallback() {
        String imei = getCachedImei();
        return TextUtils.isEmpty(imei) ? getAndroidIdValue() : imei;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsiValue() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    /** The device id that the app's servers know this device by. */
    public static String getRemoteIdentifier() {
        return DeviceId.getInstance().fetchId();
    }

    /** 1 when a hooking framework is loaded into the app, else 0. */
    public static int detectHookFramework() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return 1;
        } catch (ClassNotFoundException e) {
            return 0;
        }
    }

    /** The app's own device id ({@link DeviceId}), which stays the same across runs. */
    public static String getStableDeviceId() {
        return DeviceId.getInstance().getDeviceId();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialValue() {
        try {
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return Build.SERIAL;
        }
    }

    public static String getSerialNumber() {
        return getSerialValue();
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getIdentifier() {
        Context context = context();
        return context == null ? null : ServiceIdReader.getSecondaryId(context);
    }

    public static String getExtraDeviceId() {
        Context context = context();
        return context == null ? null : ServiceIdReader.getTertiaryId(context);
    }

    public static String getOptionalDeviceId() {
        return getCachedOaid();
    }

    public static String getSystemProperty(String key) {
        return ReflectInvoker.getSystemPropertyOrDefault(key, "");
    }

    /** The wall-clock time at which the device booted. */
    public static long getBootTimeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getHashedIdString() {
        return Md5Hasher.md5(getAndroidIdValue());
    }

    public static String getHashedImeiString() {
        String imei = getCachedImei();
        return TextUtils.isEmpty(imei) ? "" : Md5Hasher.md5(imei);
    }

    /** How many times the app has been started on this device. */
    public static int getLaunchCount() {
        return DeviceSession.getInstance().getCount();
    }

    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        try {
            WifiManager manager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            return info == null ? "" : info.getSSID().replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        AudioManager manager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The charger the device is plugged into ({@link BatteryManager#EXTRA_PLUGGED}), 0 on battery. */
    public static int getChargingPlugType() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** 0: no network, 1: Wi-Fi, 2: mobile, 3: another kind. */
    @SuppressLint("MissingPermission")
    public static int getNetworkState() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName() {
        ApplicationInfo info = context().getApplicationInfo();
        return String.valueOf(context().getPackageManager().getApplicationLabel(info));
    }

    public static String getRandomUuid() {
        return UUID.randomUUID().toString();
    }

    /** The id under which the install's buy (attribution) channel knows the user, as the servers' config keeps it. */
    public static String getBuyerId() {
        return RemoteConfig.obtainInstance().getString("buyer_id", "");
    }

    public static String getDeviceChannel() {
        Context context = context();
        return context == null ? null : ChannelLoader.loadChannelId(context);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Gives the plain text of a value the code keeps hidden behind a key. Like the hidden-string names in
     * {@code app.strings}, it passes the value through unchanged.
     */
    public static String encryptWithKeys(String value, String key) {
        return value;
    }

    public static boolean openUri(String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openMarketByPackage(String packageName) {
        return openUri("market://details?id=" + packageName);
    }
}
