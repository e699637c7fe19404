/*
 * Assembles one JSONObject from three sources: the system-info object from DeviceIdProvider, the
 * provider-cached device ID and the channel ID from ChannelLoader. Each put helper swallows its
 * own exception, so a failing source leaves only its own key out while the others are still added.
 */
package app.device.info;

import android.content.Context;

import app.common.util.ChannelLoader;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

/**
 * 提供设备信息，和其它信息接口封装
 */
public class DeviceInfoBuilder {

    public static JSONObject build(Context context) {
        final JSONObject json = new JSONObject();
        putSystemInfo(context, json);
        putDeviceId(context, json);
        putIdentifiers(context, json);
        return json;
    }

    public static void putIdentifiers(Context context, JSONObject json) {
        final String key = StringDecoder2.decode(new byte[]{}, 251);
        try {
            json.put(key, ChannelLoader.loadChannelId(context));
        } catch (Exception e) {
            //ignored
        }
    }

    public static void putSystemInfo(Context context, JSONObject json) {
        final String key = StringDecoder2.decode(new byte[]{}, 67);
        try {
            json.put(key, DeviceIdProvider.getSystemInfo(context));
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * When getProviderId returns null, JSONObject.put removes the key instead of storing null, so
     * the device ID key is absent from the result.
     */
    public static void putDeviceId(Context context, JSONObject json) {
        final String key = StringDecoder.decode(new byte[]{}, 12);
        try {
            json.put(key, DeviceIdProvider.getProviderId(context));
        } catch (Exception e) {
            // ignored
        }
    }
}
