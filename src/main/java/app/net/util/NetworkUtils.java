/*
 * Classifies the device's current connection and gathers a few network identifiers.
 * getNetworkType2 asks the connectivity and telephony services for a code: -1 for an unmetered
 * (or, before API 16, Wi-Fi) network, 0 for no network or any failure, otherwise the cellular
 * network type. toNetState maps that code to a NetState, and getNetState chains the two. The other
 * checks and names build on getNetState. The class keeps no state, so each call queries the system
 * services again.
 */
package app.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {

    /** The event tracking library's names: is the app's network up, and which kind is it. */
    public static boolean isNetworkConnected() {
        // Uses the context returned by AppContext.getAppContext rather than one passed in.
        return refreshNetState(app.common.util.AppContext.getAppContext());
    }

    public static NetState getNetworkType(Context context) {
        return getNetState(context);
    }

    /**
     * Stores nothing; it recomputes the state on each call and reports whether any network kind
     * was found.
     */
    public static boolean refreshNetState(Context context) {
        return getNetState(context) != NetState.NONE;
    }

    /**
     * Codes not listed, such as the 0 that getNetworkType2 returns for no network or an unlisted
     * type like 18, fall to NONE.
     */
    public static NetState toNetState(int networkType) {
        switch (networkType) {
            case -1:
                return NetState.WIFI;
            case 1:    // GPRS
            case 2:    // EDGE
            case 4:    // CDMA
            case 7:    // 1xRTT
            case 11:   // IDEN
            case 16:   // GSM
                return NetState.MN2G;
            case 3:    // UMTS
            case 5:    // EVDO rev. 0
            case 6:    // EVDO rev. A
            case 8:    // HSDPA
            case 9:    // HSUPA
            case 10:   // HSPA
            case 12:   // EVDO rev. B
            case 14:   // eHRPD
            case 15:   // HSPA+
            case 17:   // TD-SCDMA
                return NetState.MN3G;
            case 13:   // LTE
            case 20:   // NR (5G)
                return NetState.MN4G;
            default:
                return NetState.NONE;
        }
    }

    /**
     * Any exception, for example a null service or a denied permission, is swallowed and reported
     * as 0, the same as having no network.
     */
    public static int getNetworkType2(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 165));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                if (Build.VERSION.SDK_INT >= 16) {
                    // On API 16 and later, any unmetered active network counts as Wi-Fi. A metered
                    // Wi-Fi network falls through and reports the telephony type instead.
                    if (!connectivityManager.isActiveNetworkMetered()) {
                        return -1; // wifi
                    }
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return -1; // wifi
                }
                // A cellular type that toNetState does not list turns into NONE, even though a
                // connection exists.
                return ((TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 189)))
                        .getNetworkType();
            }
        } catch (Exception tr) {
            // ignore
        }
        return 0; // no network
    }

    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }

    public static NetState getNetState(Context context) {
        return toNetState(getNetworkType2(context));
    }

    /**
     * adNetFlag is checked with the AdNetType test that matches the current network kind. No
     * network, or any kind without a test, gives false.
     */
    public static boolean isNetAllowed(Context context, int adNetFlag) {
        NetState netState = getNetState(context);
        if (netState == NetState.NONE) {
            return false;
        }
        if (netState == NetState.WIFI) {
            return AdNetType.isWifiAllowed(adNetFlag);
        }
        if (netState == NetState.MN2G) {
            return AdNetType.is2GAllowed(adNetFlag);
        }
        if (netState == NetState.MN3G) {
            return AdNetType.is3GAllowed(adNetFlag);
        }
        if (netState == NetState.MN4G) {
            return AdNetType.is4GAllowed(adNetFlag);
        }
        return false;
    }

    public static boolean isWifi(Context context) {
        NetState netState = getNetState(context);
        return NetState.WIFI.equals(netState);
    }

    /**
     * Returns null when the subscriber id is empty, shorter than five characters, or cannot be
     * read.
     */
    public static String getImsiPrefix(Context context) {
        try {
            TelephonyManager manager =
                    (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 169));
            String imsi = manager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                return imsi.substring(0, 5);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the first non-loopback IPv4 address in enumeration order and skips IPv6 addresses.
     * It returns null if there is none or on any exception, including a null interface list.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface anInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(anInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null when there is no local address, and an empty string if encoding throws. The
     * address bytes use the platform default charset, and NO_WRAP keeps the result on one line.
     */
    public static String getEncodedIpAddress() {
        String localIp = getLocalIpAddress();
        if (TextUtils.isEmpty(localIp)) {
            return null;
        }
        String encodedIp = "";
        try {
            encodedIp = Base64.encodeToString(localIp.getBytes(), Base64.NO_WRAP);
        } catch (Exception ignored) {
        }
        return encodedIp;
    }


}
