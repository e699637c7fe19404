/*
 * Gathers device and network facts: the first usable local IP address, the MAC of the interface
 * that owns it, a secure-settings string, telephony identifiers, the screen size, and one of two
 * labels chosen by DeviceUtils2.isLargeScreen. The telephony methods return empty results when
 * SDK_INT is above 28 or a permission is not granted, and never call TelephonyManager in that
 * case. Most failures end in an empty string, an empty list, a decoded default or null rather than
 * a thrown exception. getMacAddress depends on getLocalIpAddress to pick the interface.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public final class DeviceUtils {
    /**
     * Returns the first address that is not loopback and whose text does not contain a decoded
     * marker, scanning interfaces in enumeration order; null if none qualifies or a
     * SocketException occurs.
     */
    public static InetAddress getLocalIpAddress() {
        InetAddress address = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (true) {
                    if (!inetAddresses.hasMoreElements()) {
                        // Clears any rejected candidate when this interface runs out of addresses,
                        // so the outer check does not stop on a rejected address.
                        address = null;
                        break;
                    }
                    address = inetAddresses.nextElement();
                    // A rejected address is nulled so that, if it was the interface's last one,
                    // nothing is carried forward.
                    if (address.isLoopbackAddress() || address.getHostAddress().contains(StringDecoder2.decode(new byte[]{}, 115))) {
                        address = null;
                    } else {
                        break;
                    }
                }
                if (address != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Formats the hardware address of the interface holding getLocalIpAddress's result as
     * upper-case colon-separated hex pairs.
     */
    public static String getMacAddress() {
        String hexString;
        String macSerial = StringDecoder2.decode(new byte[]{}, 214);
        try {
            // Any exception here, for instance from a null local address or a null hardware
            // address, falls through to the decoded default in macSerial.
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 255 turns the signed byte into 0..255, e.g. byte -86 becomes 170,
                // which gives "aa"; byte 10 gives "a", padded below to "0a", so the output reads
                // like "0A:AA".
                String Hex = Integer.toHexString(hardwareAddress[i] & 255);
                if (Hex.length() == 1) {
                    hexString = '0' + Hex;
                } else {
                    hexString = Hex;
                }
                sb.append(hexString);
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            return macSerial;
        }
    }

    @SuppressLint({"HardwareIds"})
    public static String getAndroidId(Context context) {
        // The setting's name is decoded at run time; the result may be null if the setting is
        // absent.
        return Settings.Secure.getString(context.getContentResolver(), ByteDecoderOne.decode(new byte[]{}, 11));
    }

    @SuppressLint({"HardwareIds"})
    public static String getSubscriberId(Context context) {
        String str;
        String str2 = "";
        // A checkSelfPermission result of 0 means granted; any other value, or SDK_INT above 28,
        // returns "" without touching TelephonyManager.
        if (Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(context, ByteDecoderOne.decode(new byte[]{}, 235)) != 0) {
            return str2;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ByteDecoderOne.decode(new byte[]{}, 68));
            // getSubscriberId is called twice, once to test for null and once for the value; null
            // is turned into "".
            if (telephonyManager.getSubscriberId() != null) {
                str = telephonyManager.getSubscriberId();
            } else {
                str = str2;
            }
            return str;
        } catch (Exception e) {
            System.out.println(e.toString());
            return str2;
        }
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(context, ByteDecoderOne.decode(new byte[]{}, 169)) != 0) {
            return deviceId;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ByteDecoderOne.decode(new byte[]{}, 32));
            if (telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
            }
            // Below API 26 this repeats the getDeviceId read above; from API 26 the value is
            // replaced by getImei, or by getMeid when IMEI is null, and getMeid may itself return
            // null.
            if (Build.VERSION.SDK_INT < 26) {
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
            } else if (telephonyManager.getImei() != null) {
                deviceId = telephonyManager.getImei();
            } else {
                deviceId = telephonyManager.getMeid();
            }
            return deviceId;
        } catch (Exception e) {
            // On an exception the value read before the failing call is returned, which may still
            // be "".
            return deviceId;
        }
    }

    public static IntPair getScreenSize(Context context) {
        IntPair point = new IntPair(0, 0);
        // For an Activity the size is that of the window's visible display frame rather than the
        // full display metrics.
        if (context instanceof Activity) {
            Rect rectgle = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);
            return new IntPair(rectgle.width(), rectgle.height());
        }
        WindowManager mWindowManager = (WindowManager) context.getSystemService(ByteDecoderOne.decode(new byte[]{}, 212));
        if (mWindowManager == null) {
            // Without a WindowManager the size is reported as 0 by 0.
            return point;
        }
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new IntPair(width, height);
    }

    public static String getConnectionType(Context context) {
        if (DeviceUtils2.isLargeScreen(context)) {
            // Which of the two decoded labels is returned depends only on
            // DeviceUtils2.isLargeScreen.
            return ByteDecoderOne.decode(new byte[]{}, 23);
        }
        return ByteDecoderOne.decode(new byte[]{}, 49);
    }

    @SuppressLint({"HardwareIds"})
    public static ArrayList<String> getImeiList(Context context) {
        ArrayList<String> ret = new ArrayList<>();
        if (Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 136)) != 0) {
            return ret;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{-117, -29, -116, -30, -121}, 251));
            // Below API 26 the list holds at most one entry, from getDeviceId.
            if (Build.VERSION.SDK_INT < 26) {
                if (telephonyManager.getDeviceId() != null) {
                    ret.add(telephonyManager.getDeviceId());
                    return ret;
                }
                return ret;
            }
            // Slots 0 and 1 each add one entry, the IMEI or else the MEID, so the list has two
            // entries unless a call throws, and an entry may be null.
            for (int i = 0; i < 2; i++) {
                if (telephonyManager.getImei(i) != null) {
                    ret.add(telephonyManager.getImei(i));
                } else {
                    ret.add(telephonyManager.getMeid(i));
                }
            }
            return ret;
        } catch (Exception e) {
            return ret;
        }
    }
}
