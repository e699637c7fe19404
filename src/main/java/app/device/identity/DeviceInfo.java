/*
 * Gathers device and app facts for the rest of the app: screen sizes, version codes, locale and
 * country, system properties, the WebView user agent, and hashed device identifiers. Several
 * values are computed once and cached in static volatile fields. The device ID and MAC hash are
 * also persisted through a lazily created PrefsStore, so a later run reads the stored value before
 * querying system services. Package lookups all pass through getPackageInfo2, which turns any
 * failure into null; callers map that null to false, null or -1.
 */
package app.device.identity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build.VERSION;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import app.common.util.StringUtils2;
import app.common.util.PrefsStore;
import app.common.util.Md5Hasher;
import app.common.util.Logger2;
import app.common.util.AppContext;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {
    // Cached larger screen dimension in pixels; 0 means not yet computed, so getMaxScreenSize
    // keeps recomputing until a nonzero value is stored.
    public static volatile int maxScreenSize;
    // Starts empty so the isNotEmpty check in getUserAgent forces the first lookup; it stays empty
    // if the lookup throws, so the next call retries.
    public static String userAgent = "";
    public static volatile String deviceId;
    // Created lazily by getPrefsStore; volatile so other threads see the fully constructed
    // instance published by the double-checked lock.
    public static volatile PrefsStore prefsStore;
    // In-memory copy of the hashed MAC, filled either from PrefsStore or by hashing a freshly read
    // address.
    public static volatile String macAddressHash;
    // Cached smaller screen dimension in pixels, with the same 0-means-unset rule as
    // maxScreenSize.
    public static volatile int minScreenSize;

    // Returns null both when the package is absent and when getPackageInfo2 fails for any other
    // reason.
    public static String getAppVersionName(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo2(context, str, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    // Delegates with this app's own package name, so the -1 (not found) and -2 (disabled)
    // sentinels of getAppVersionCode apply here too.
    public static int getCurrentAppVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    // On API 19+ uses getRealMetrics on the default display, which reports the full physical
    // panel; older APIs fall back to resource metrics. Taking the minimum makes the result
    // independent of orientation, so a 1080x2400 screen yields 1080 in portrait and landscape, and
    // the cached value stays valid after rotation.
    public static int getMinScreenSize(Context context) {
        if (minScreenSize == 0) {
            if (VERSION.SDK_INT >= 19) {
                Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 52))).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(displayMetrics);
                minScreenSize = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                minScreenSize = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return minScreenSize;
    }

    public static boolean isAppInstalled(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo2(context, str, 0);
        // True only when both the package info and its applicationInfo exist; any lookup failure
        // counts as not installed.
        return (packageInfo == null || packageInfo.applicationInfo == null) ? false : true;
    }

    public static String getLanguage2() {
        // Reads a system property through ReflectInvoker and falls back to the default locale's
        // language when the property is unset or empty.
        String str = ReflectInvoker.getSystemPropertyOrDefault(StringDecoder2.decode(new byte[]{}, 28), "");
        return TextUtils.isEmpty(str) ? Locale.getDefault().getLanguage() : str;
    }

    public static boolean launchApp(Context context, String str) {
        // Returns false when the package has no launcher intent or when startActivity throws; the
        // exception is logged, not rethrown.
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return true;
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 94), e);
        }
        return false;
    }

    // True when a process of this package is running with background importance (400).
    public static boolean isMainProcess(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(StringDecoder2.decode(new byte[]{}, 2));
        if (activityManager == null) {
            return false;
        }
        List<RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            if (runningAppProcesses.size() > 0) {
                for (RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    if (runningAppProcessInfo != null) {
                        String str = runningAppProcessInfo.processName;
                        // Only a process whose name exactly equals the package name can match, so
                        // processes named with a suffix after the package name never count.
                        if (!(TextUtils.isEmpty(str) || !TextUtils.equals(str, application.getPackageName()) || runningAppProcessInfo.importance != 400)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // The context argument is ignored; the value comes from the build constants.
    public static String getOsVersion(Context context) {
        return VERSION.RELEASE;
    }

    public static PrefsStore getPrefsStore() {
        if (prefsStore == null) {
            // Second null check inside the lock ensures that only one PrefsStore is created when
            // several threads race past the first check.
            synchronized (DeviceInfo.class) {
                if (prefsStore == null) {
                    prefsStore = new PrefsStore(StringDecoder2.decode(new byte[]{}, 1));
                }
            }
        }
        return prefsStore;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int dpToPx(Context context, float f) {
        // Converts dp to pixels, rounding to the nearest integer by adding 0.5 before truncating:
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String getAppVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    public static String getBuildIncremental() {
        // A decoded fallback string replaces an empty incremental build value, so callers never
        // receive an empty string here.
        return TextUtils.isEmpty(VERSION.INCREMENTAL) ? StringDecoder2.decode(new byte[]{}, 178) : VERSION.INCREMENTAL;
    }

    public static Context getAppContext(Context context) {
        // Returns the given context unchanged when it is null or has no application context, so
        // the result can be null only if the input is.
        return (context == null || context.getApplicationContext() == null) ? context : context.getApplicationContext();
    }

    public static String getSystemProperty() {
        return ReflectInvoker.getSystemPropertyOrDefault(StringDecoder2.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 209));
    }

    public static String getUserAgent() {
        if (StringUtils2.isNotEmpty(userAgent)) {
            return userAgent;
        }
        // Ensures the calling thread has a Looper before WebView classes are touched, so calling
        // this from a plain worker thread does not fail for lack of one.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            if (VERSION.SDK_INT >= 17) {
                // Uses the application context from AppContext rather than a caller's context.
                userAgent = WebSettings.getDefaultUserAgent(AppContext.getAppContext());
            } else {
                userAgent = new WebView(AppContext.getAppContext()).getSettings().getUserAgentString();
            }
        } catch (Exception unused) {
        }
        return userAgent;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getCachedProperty() {
        return ReflectInvoker.getSystemPropertyOrDefault(StringDecoder.decode(new byte[]{}, 133), "");
    }

    // Returns one decoded label if either of two system properties is present (non-null),
    // otherwise another; the two log calls only emit debug output.
    public static String getRomType() {
        Logger2.dAll(StringDecoder2.decode(new byte[]{}, 140));
        Logger2.dAll(StringDecoder.decode(new byte[]{}, 128));
        if (ReflectInvoker.getSystemProperty(StringDecoder2.decode(new byte[]{}, 14)) != null || ReflectInvoker.getSystemProperty(StringDecoder.decode(new byte[]{}, 88)) != null) {
            return StringDecoder.decode(new byte[]{}, 120);
        }
        return StringDecoder2.decode(new byte[]{}, 68);
    }

    public static String getLocaleString() {
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static int getMaxScreenSize(Context context) {
        // Mirror of getMinScreenSize taking the maximum, so a 1080x2400 screen caches 2400
        // whatever the orientation.
        if (maxScreenSize == 0) {
            if (VERSION.SDK_INT >= 19) {
                Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 13))).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(displayMetrics);
                maxScreenSize = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                maxScreenSize = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return maxScreenSize;
    }

    // Returns -1 when the package cannot be found, -2 when it is installed but disabled, and
    // otherwise the legacy int versionCode.
    public static int getAppVersionCode(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo2(context, str, 0);
        if (packageInfo == null) {
            return -1;
        }
        if (packageInfo.applicationInfo.enabled) {
            return packageInfo.versionCode;
        }
        return -2;
    }

    public static String getPropertyValue() {
        return ReflectInvoker.getSystemPropertyOrDefault(StringDecoder2.decode(new byte[]{}, 67), "");
    }

    public static String getBuildProperty() {
        return ReflectInvoker.getSystemPropertyOrDefault(StringDecoder2.decode(new byte[]{}, 62), "");
    }

    public static String getDeviceId(Context context) {
        // Lookup order is the in-memory field, then PrefsStore, then TelephonyManager. The last
        // step runs only when context is non-null and canReadDeviceId allows it. A newly read ID
        // is written back to PrefsStore. A denied permission returns null without caching
        // anything, so a later call tries again. Exceptions are swallowed, and the method then
        // returns whatever deviceId holds.
        if (TextUtils.isEmpty(deviceId)) {
            PrefsStore prefsStore = getPrefsStore();
            deviceId = prefsStore.getString(StringDecoder.decode(new byte[]{}, 59), null);
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    if (context == null || !canReadDeviceId(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 195));
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(deviceId)) {
                        prefsStore.putString(StringDecoder2.decode(new byte[]{}, 248), deviceId);
                    }
                } catch (Exception unused) {
                }
            }
        }
        return deviceId;
    }

    public static String getDeviceIdHash(Context context) {
        // MD5 of the device ID, or null when no ID is available.
        String deviceId = getDeviceId(context);
        return !TextUtils.isEmpty(deviceId) ? Md5Hasher.md5(deviceId) : null;
    }

    public static String getWifiMacAddress(Context context) {
        try {
            // From API 23 the address is read from network interfaces instead of WifiManager; any
            // exception in either path yields null.
            if (VERSION.SDK_INT >= 23) {
                return getMacFromInterfaces();
            }
            return ((WifiManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 34))).getConnectionInfo().getMacAddress();
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getMacAddressHash(Context context) {
        // Same layered lookup as getDeviceId: field, then PrefsStore, then hashing the raw MAC.
        // Nothing is stored when no MAC is found, so each later call retries. The hash, possibly
        // null, is logged on every call.
        if (TextUtils.isEmpty(macAddressHash)) {
            macAddressHash = getPrefsStore().getString(StringDecoder.decode(new byte[]{}, 135), null);
            if (TextUtils.isEmpty(macAddressHash)) {
                String wifiMacAddress = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(wifiMacAddress)) {
                    macAddressHash = Md5Hasher.md5(wifiMacAddress);
                    getPrefsStore().putString(StringDecoder.decode(new byte[]{}, 13), macAddressHash);
                }
            }
        }
        Logger2.i(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 227) + macAddressHash);
        return macAddressHash;
    }

    public static String getSecureIdHash(Context context) {
        try {
            // Returns an empty string on any exception, unlike the other hash getters, which
            // return null.
            return Md5Hasher.md5(Settings.Secure.getString(context.getContentResolver(), StringDecoder2.decode(new byte[]{}, 148)));
        } catch (Exception unused) {
            return "";
        }
    }

    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 169), e);
            // -1.0 marks failure, since a real density is always positive.
            return -1.0f;
        }
    }

    // Reads the hardware address of one named network interface and joins its formatted bytes.
    public static String getMacFromInterfaces() {
        try {
            // Returns null when the platform reports no interfaces, or when no interface with the
            // decoded name yields a non-empty address.
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return null;
            }
            String interfaceName = StringDecoder.decode(new byte[]{}, 50);
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                if (networkInterface != null) {
                    if (TextUtils.equals(interfaceName, networkInterface.getName())) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        // An interface that matches the name but has no hardware address does not
                        // end the search; the loop continues with later interfaces.
                        if (hardwareAddress != null && hardwareAddress.length > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (byte b : hardwareAddress) {
                                // Each byte is formatted with a decoded pattern and appended. The
                                // deleteCharAt below then removes the last character of the joined
                                // text, which drops a trailing separator if the pattern ends in
                                // one.
                                sb.append(String.format(StringDecoder.decode(new byte[]{}, 14), new Object[]{Byte.valueOf(b)}));
                            }
                            int length = sb.length();
                            if (length > 0) {
                                sb.deleteCharAt(length - 1);
                            }
                            return sb.toString();
                        }
                    } else {
                        continue;
                    }
                }
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static void openFile(Context context, String str) {
        try {
            Logger2.d(StringDecoder2.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 40));
            Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 103));
            if (VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 143), new File(str)), StringDecoder2.decode(new byte[]{}, 157));
                } catch (Exception e) {
                    Logger2.e(StringDecoder.decode(new byte[]{(byte) 65, (byte) 50, (byte) 48, (byte) 74, (byte) 101, (byte) 120, (byte) 82, (byte) 57, (byte) 71, (byte) 85, (byte) 119, (byte) 52, (byte) 85, (byte) 84, (byte) 49, (byte) 79, (byte) 10}, 66), StringDecoder.decode(new byte[]{}, 170), e);
                    return;
                }
            } else {
                // Before API 24 a plain file URI is used, and only the new-task flag is needed
                // because the caller may not be an Activity.
                intent.setDataAndType(Uri.fromFile(new File(str)), StringDecoder.decode(new byte[]{}, 20));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e2) {
            // Any failure to start the viewer, such as no app handling the intent, is only logged
            // at debug level.
            Logger2.d(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 102), e2);
        }
    }

    public static PackageInfo getPackageInfo2(Context context, String str, int i) {
        try {
            // Flags are passed straight to PackageManager; any exception, including a missing
            // package, becomes null.
            return context.getPackageManager().getPackageInfo(str, i);
        } catch (Exception unused) {
            return null;
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Never allowed above API 28; on API 28 a system property value selects which permission is checked.
    public static boolean canReadDeviceId(Context context) {
        if (VERSION.SDK_INT > 28) {
            return false;
        }
        if (VERSION.SDK_INT == 28) {
            String str = ReflectInvoker.getSystemProperty(StringDecoder2.decode(new byte[]{}, 105));
            if (StringDecoder.decode(new byte[]{}, 19).equals(str)) {
                // checkPermission returns 0 (PERMISSION_GRANTED) when the current process holds
                // the permission; on API 28 the property value decides which permission is
                // checked.
                return context.checkPermission(StringDecoder.decode(new byte[]{}, 247), Process.myPid(), Process.myUid()) == 0;
            }
        }
        return context.checkPermission(StringDecoder2.decode(new byte[]{}, 156), Process.myPid(), Process.myUid()) == 0;
    }

    public static String getCountry3() {
        // Resolution order: a system property; then, on API 24+, a reflective lookup; then the
        // default locale's country. The reflective chain calls a static no-arg method on a class
        // named by a decoded string. It then needs a positive Integer from a no-arg method on the
        // result, fetches element 0 through an int-argument method, and keeps that element's
        // no-arg result if it is a String.
        String str = ReflectInvoker.getSystemPropertyOrDefault(StringDecoder.decode(new byte[]{}, 103), "");
        try {
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
            Class cls = null;
            if (VERSION.SDK_INT >= 24) {
                try {
                    Class cls2 = Class.forName(StringDecoder2.decode(new byte[]{}, 28));
                    Object invoke = cls2.getMethod(StringDecoder2.decode(new byte[]{}, 238), new Class[0]).invoke(null, new Object[0]);
                    cls = invoke.getClass();
                    Object invoke2 = cls.getMethod(StringDecoder2.decode(new byte[]{}, 94), new Class[0]).invoke(invoke, new Object[0]);
                    if ((invoke2 instanceof Integer) && ((Integer) invoke2).intValue() > 0) {
                        Object invoke3 = cls.getMethod(StringDecoder2.decode(new byte[]{}, 168), new Class[]{Integer.TYPE}).invoke(invoke, new Object[]{Integer.valueOf(0)});
                        Object invoke4 = invoke3.getClass().getMethod(StringDecoder.decode(new byte[]{}, 245), new Class[0]).invoke(invoke3, new Object[0]);
                        if (invoke4 instanceof String) {
                            str = (String) invoke4;
                        }
                    }
                } catch (Exception unused) {
                    // A reflection failure returns str as it stands, which is empty at this point,
                    // so the Locale fallback below is skipped in that case.
                    return str;
                }
            }
            return TextUtils.isEmpty(str) ? Locale.getDefault().getCountry() : str;
        } catch (Exception unused2) {
            return str;
        }
    }
}
