/*
 * Reads string settings through a native lookup, parses one of them as JSON, and keeps a single
 * static refresh listener. fetchValue is the base: it calls the native method only after
 * AdSdkManager reports the SDK loaded and otherwise yields an empty string. fetchDefaultValue and
 * getJsonValue build on fetchValue with fixed keys. initBridge hands startup to NativeBridge, and
 * nothing here makes it a precondition for the lookups.
 */
package com.velverex;

import android.text.TextUtils;

import app.core2.AdSdkManager;
import app.device.LogUtils;
import com.nativebridge.NativeBridge;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsStore {

    /* 工具类：不允许外部 new */
    private SettingsStore() {
    }

    /* ================= native ================= */

    public static native String erqQ(String key);

    /* ================= Java-side helpers ================= */

    /** 已加载时通过 native 获取指定 key 的值，未取到时返回空串 */
    public static String fetchValue(String key) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 0)+key);
        String result = "";
        // Before the SDK loads, the native method is skipped and the empty initial value is
        // returned.
        if(AdSdkManager.sharedInstance().isLoaded()){
            result = erqQ(key);
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 187)
                    + key + StringDecoder.decode(new byte[]{}, 235)
                    + result);
        }
        // A null from native code becomes an empty string, so callers never receive null.
        return result==null?"":result;
    }

    /** 使用默认 key 获取值 */
    public static String fetchDefaultValue() {
        return fetchValue(StringDecoder2.decode(new byte[]{}, 42));
    }

    /**
     * 从 JSON 配置中取指定字段的值，没有时返回空串
     */
    public static String getJsonValue(String key) {
        // The JSON text itself comes from fetchValue under a fixed key, so before the SDK loads
        // this method returns an empty string for every key.
        String st = fetchValue(StringDecoder.decode(new byte[]{}, 249));
        String result = "";
        if (!TextUtils.isEmpty(st)) {
            try {
                JSONObject obj = new JSONObject(st);
                if(obj.has(key)){
                    // String.valueOf turns numbers, booleans or nested objects into their text; a
                    // JSON null value comes back as the text "null" rather than an empty string.
                    result = String.valueOf(obj.get(key));
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and the result stays empty.
                e.printStackTrace();
            }
        }
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 227)
                + key + StringDecoder2.decode(new byte[]{}, 215)
                + result);
        return result;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /* ================= 监听 ================= */
    private static RefreshListener refreshListener;


    public static void setRefreshListener(RefreshListener l) {
        // Only one listener is held; each call replaces the previous one, and passing null clears
        // it.
        refreshListener = l;
    }

    /** 通知刷新监听 */
    public static void notifyRefresh() {
        // Reading the field once into a local keeps a concurrent setRefreshListener(null) between
        // the check and the call from causing a NullPointerException.
        RefreshListener listener = refreshListener;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** 初始化入口 */
    public static void initBridge() {
        NativeBridge.initialize();
    }

}
