/*
 * Builds three JSON objects describing the calling app, the device and its hardware from a given
 * Context. Each public method creates a fresh JSONObject, fills it from DeviceInfo, RomDetector,
 * NetworkUtils and similar helpers under keys produced by decoder calls, and returns it. If any
 * step throws, the error is logged and the object is returned with whatever was added before the
 * failure. getAppInfo only forwards to getAppInfoForPackage, and the device and hardware methods
 * both branch on RomDetector.checkCustomRom(). The methods keep no shared state, so they can be
 * called in any order.
 */
package app.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.common.util.AppContext;
import app.common.util.Logger2;
import app.common.util.RomDetector;
import app.common.util.UuidUtils;
import app.device.DeviceUtils;
import app.device.identity.DeviceInfo;
import app.net.util.NetworkUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 设备信息收集器
 *
 * <p>功能说明：</p>
 * <ul>
 *   <li>将应用信息、设备信息和硬件信息分别收集为JSON对象</li>
 *   <li>收集过程中出现异常时记录错误日志，并返回已收集的部分</li>
 * </ul>
 *
 * <p>使用示例：</p>
 * <pre>
 * // 获取完整设备信息
 * JSONObject deviceInfo = DeviceInfoCollector.getDeviceInfo(context);
 *
 * // 获取硬件信息
 * JSONObject hardwareInfo = DeviceInfoCollector.getHardwareInfo(context);
 *
 * // 获取应用信息
 * JSONObject appInfo = DeviceInfoCollector.getAppInfo(context);
 * </pre>
 */
public final class DeviceInfoCollector {

    /**
     * 获取应用信息（使用当前应用的包名）
     *
     * @param context Android上下文
     * @return 应用信息JSON对象；context为null时返回null
     */
    public static JSONObject getAppInfo(final Context context) {
        // Checked before context.getPackageName() is called, which would throw on a null context;
        // callers get null here rather than an empty object and must test for it.
        if (context == null) {
            return null;
        }
        return getAppInfoForPackage(context, context.getPackageName());
    }

    /**
     * 获取指定应用的信息
     *
     * @param context     Android上下文
     * @param packageName 目标应用的包名
     * @return 应用信息JSON对象；context为null或包名为空时返回null
     */
    public static JSONObject getAppInfoForPackage(final Context context, final String packageName) {
        // TextUtils.isEmpty treats null and "" alike, so a context whose package name is null also
        // ends in a null result.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Created outside the try so that entries added before an exception are still returned.
        final JSONObject json = new JSONObject();
        final String v = StringDecoder2.decode(new byte[]{}, 114);
        // Any exception from a getter or from put is caught below; for example, if
        // getAppVersionCode throws, the object keeps only the entries already put.
        try {
            json.put(v, DeviceInfo.getRomType());
            json.put(StringDecoder2.decode(new byte[]{}, 118), packageName);
            json.put(StringDecoder2.decode(new byte[]{}, 114), DeviceInfo.getAppVersionCode(context, packageName));
        } catch (final Exception e) {
            // After logging, the method falls through and returns the partly filled object instead
            // of null.
            Logger2.e(StringDecoder2.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 210), e);
        }
        return json;
    }

    /**
     * 获取设备完整信息
     *
     * <p>收集区域设置、网络状态、随机UUID等信息，
     * 并根据RomDetector.checkCustomRom()的结果写入不同的设备标识：</p>
     * <ul>
     *   <li>自定义ROM：广告ID等</li>
     *   <li>其他ROM：设备ID、MAC地址、Android ID、IP地址等</li>
     * </ul>
     *
     * @param context Android上下文，用于获取系统服务
     * @return 设备信息JSON对象，出错时记录错误日志并返回已收集的部分
     */
    public static JSONObject getDeviceInfo(final Context context) {
        // Unlike getAppInfo, context is not checked for null here; it is passed unchanged to the
        // network and identity getters.
        final JSONObject json = new JSONObject();
        final String v = StringDecoder.decode(new byte[]{}, 132);
        try {
            json.put(v, DeviceInfo.getLocaleString());
            json.put(StringDecoder.decode(new byte[]{}, 186), DeviceInfo.getLanguage2());
            json.put(StringDecoder.decode(new byte[]{}, 36), DeviceInfo.getCountry3());
            json.put(StringDecoder.decode(new byte[]{}, 37), DeviceInfo.getCachedProperty());
            json.put(StringDecoder2.decode(new byte[]{}, 86), NetworkUtils.getNetworkType2(context));
            json.put(StringDecoder.decode(new byte[]{}, 57), NetworkUtils.getNetStateName(context));
            json.put(StringDecoder.decode(new byte[]{}, 56), NetworkUtils.getImsiPrefix(context));
            json.put(StringDecoder.decode(new byte[]{}, 239), UuidUtils.randomUuid());
            json.put(StringDecoder2.decode(new byte[]{}, 55), AppContext.isPreloadEnabled());
            // The result picks which identifier set is written: true adds two entries (an
            // advertising value and a setting flag), false adds eight device, network and setting
            // identifiers.
            if (RomDetector.checkCustomRom()) {
                json.put(StringDecoder.decode(new byte[]{}, 166), AdvertisingIdHelper.d().c());
                json.put(StringDecoder.decode(new byte[]{}, 161), RomDetector.isSettingEnabled(context));
            } else {
                json.put(StringDecoder2.decode(new byte[]{}, 255), DeviceInfo.getDeviceIdHash(context));
                json.put(StringDecoder2.decode(new byte[]{}, 204), DeviceInfo.getMacAddressHash(context));
                json.put(StringDecoder2.decode(new byte[]{}, 50), RomDetector.getStringSetting(context));
                json.put(StringDecoder2.decode(new byte[]{}, 171), DeviceUtils.getAndroidId(context));
                json.put(StringDecoder.decode(new byte[]{}, 9), NetworkUtils.getEncodedIpAddress());
                json.put(StringDecoder2.decode(new byte[]{}, 212), RomDetector.getSecondaryId(context));
                json.put(StringDecoder2.decode(new byte[]{}, 58), RomDetector.getUniqueId(context));
                json.put(StringDecoder2.decode(new byte[]{}, 136), RomDetector.getDeviceId(context));
            }
            // Placed after the branch so both ROM paths include the user agent, as long as no
            // earlier put threw.
            json.put(StringDecoder2.decode(new byte[]{}, 177), DeviceInfo.getUserAgent());
        } catch (final Exception e) {
            // Logs the failure, then returns the entries collected so far.
            Logger2.e(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 238), e);
        }
        return json;
    }

    /**
     * 获取设备硬件信息
     *
     * <p>收集的信息包括：</p>
     * <ul>
     *   <li>屏幕信息：尺寸、密度</li>
     *   <li>设备信息：型号、设备名、厂商</li>
     *   <li>系统信息：系统版本、构建版本、系统属性</li>
     *   <li>ROM信息：ROM类型、是否为自定义ROM</li>
     * </ul>
     *
     * <p>自定义ROM时额外写入两项系统属性。</p>
     *
     * @param context Android上下文，用于获取系统服务
     * @return 硬件信息JSON对象，出错时记录错误日志并返回已收集的部分
     */
    public static JSONObject getHardwareInfo(final Context context) {
        // Same pattern as getDeviceInfo: built before the try, returned partly filled on error.
        final JSONObject json = new JSONObject();
        final String v = StringDecoder2.decode(new byte[]{}, 22);
        try {
            json.put(v, DeviceInfo.getMinScreenSize(context));
            json.put(StringDecoder2.decode(new byte[]{}, 12), DeviceInfo.getMaxScreenSize(context));
            // The cast drops the fractional part, so a density of 2.75 is stored as 2.
            json.put(StringDecoder2.decode(new byte[]{}, 140), (int) DeviceInfo.getDensity(context));
            json.put(StringDecoder.decode(new byte[]{}, 52), Build.MODEL);
            json.put(StringDecoder2.decode(new byte[]{}, 23), Build.DEVICE);
            json.put(StringDecoder.decode(new byte[]{}, 44), DeviceInfo.getOsVersion(context));
            json.put(StringDecoder2.decode(new byte[]{}, 98), DeviceInfo.getBuildIncremental());
            json.put(StringDecoder.decode(new byte[]{}, 178), DeviceInfo.getSystemProperty());
            json.put(StringDecoder2.decode(new byte[]{}, 209), RomDetector.getRomType());
            // Locale.US keeps the lowercasing independent of the device language; under a Turkish
            // locale, for instance, "I" would otherwise become a dotless i.
            json.put(StringDecoder2.decode(new byte[]{}, 108), Build.MANUFACTURER.toLowerCase(Locale.US));
            // Stored as a boolean; checkCustomRom is evaluated again two lines below for the
            // branch, each call returning its own result.
            json.put(StringDecoder2.decode(new byte[]{}, 211), RomDetector.checkCustomRom());
            // The value here is a decoded constant, not a reading from the device.
            json.put(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 231));
            // Only on the custom ROM path are these two extra system properties added.
            if (RomDetector.checkCustomRom()) {
                json.put(StringDecoder2.decode(new byte[]{}, 168), DeviceInfo.getBuildProperty());
                json.put(StringDecoder.decode(new byte[]{}, 99), DeviceInfo.getPropertyValue());
            }
        } catch (final Exception e) {
            // As in the other methods, the exception is logged and the partial object returned.
            Logger2.e(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 109), e);
        }
        return json;
    }
}
