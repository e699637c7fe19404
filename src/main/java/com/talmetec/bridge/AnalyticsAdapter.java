/*
 * Adapts an abstract analytics provider to the Umeng SDK. init starts the Umeng tracker, both pay
 * overloads forward straight to UMGameAgent, and the lifecycle hooks and the two simpler event
 * overloads do nothing. Only the map-based event overload reports anything: it merges the caller's
 * parameters with device identifiers into one event object. It picks a label from the event name
 * and, when one matches, reports under composed event IDs instead of the raw name.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.analytics.core.AnalyticsProvider;
import app.device.LogUtils;
import analytics.umeng.UmengTracker;

import java.util.HashMap;

/**
 * 统计接口
 *
 */

public class AnalyticsAdapter extends AnalyticsProvider {

    private static final String TAG = null;

    @Override
    public boolean init(Context context) {
        LogUtils.w(StringDecoder2.decode(new byte[]{}, 177), ByteDecoderOne.decode(new byte[]{}, 236));
        UmengTracker.init(context);
        return true;
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void pay(double vPrice, double totalPrice, int payType) {
        UMGameAgent.pay(vPrice, totalPrice, payType);
    }

    @Override
    public void pay(double vPrice, String vCid, int pcount, double loss, int payType) {
        UMGameAgent.pay(vPrice, vCid, pcount, loss, payType);
    }

    @Override
    public void event(Context context, String eventName) {
    }

    @Override
    public void event(Context context, String eventName, String extension) {
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> params) {
        LogUtils.w(StringDecoder2.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 156) + eventName);
        HashMap<String, Object> data = new HashMap<>();
        // Stays empty unless eventName equals one of six decoded names, and an empty label selects
        // the plain event path at the end.
        String what = "";
        if (eventName.equals(StringDecoder2.decode(new byte[]{}, 158))) {
            what = StringDecoder2.decode(new byte[]{}, 215);
        } else if (eventName.equals(StringDecoder2.decode(new byte[]{}, 30))) {
            what = ByteDecoderOne.decode(new byte[]{}, 136);
        } else if (eventName.equals(StringDecoder2.decode(new byte[]{}, 45))) {
            what = ByteDecoderOne.decode(new byte[]{}, 24);
        } else if (eventName.equals(ByteDecoderOne.decode(new byte[]{}, 30))) {
            what = ByteDecoderOne.decode(new byte[]{}, 192);
        } else if (eventName.equals(ByteDecoderOne.decode(new byte[]{}, 210))) {
            what = StringDecoder2.decode(new byte[]{}, 223);
        } else if (eventName.equals(ByteDecoderOne.decode(new byte[]{}, 21))) {
            what = ByteDecoderOne.decode(new byte[]{}, 233);
        }
        // Copies every parameter except one decoded key into data.
        for (String key : params.keySet()) {
            if (ByteDecoderOne.decode(new byte[]{}, 147).equals(key)) {
                continue;
            }
            String val = params.get(key);
            // 匹配的参数尽量转为数字,失败时保留原字符串
            if (key.contains(StringDecoder2.decode(new byte[]{}, 61)) && !TextUtils.isEmpty(val)) {
                try {
                    // Integer.valueOf throws on text such as "12.5" or "3000000000", so those
                    // values fall back to their string form.
                    data.put(key, Integer.valueOf(val));
                } catch (Exception e) {
                    data.put(key, val);
                }
            } else {
                data.put(key, val);
            }
        }
        // Identifiers are put after the params, so they overwrite any parameter that has the same
        // key.
        data.put(ByteDecoderOne.decode(new byte[]{}, 37), DeviceInfo.getSerialValue());
        data.put(StringDecoder2.decode(new byte[]{}, 221), DeviceInfo.getAndroidIdValue());
        data.put(ByteDecoderOne.decode(new byte[]{}, 85), DeviceInfo.getHashedIdString());
        // The OAID and the optional ID are added only when non-empty, so an absent identifier
        // leaves no key in the map.
        if (!TextUtils.isEmpty(DeviceInfo.getCachedOaid())) {
            data.put(ByteDecoderOne.decode(new byte[]{}, 139), DeviceInfo.getCachedOaid());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getOptionalDeviceId())) {
            data.put(StringDecoder2.decode(new byte[]{}, 109), DeviceInfo.getOptionalDeviceId());
        }
        LogUtils.w(ByteDecoderOne.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 84) + eventName + ByteDecoderOne.decode(new byte[]{}, 192) + what + StringDecoder2.decode(new byte[]{}, 160) + data.toString());
        HashMap obj = UmengTracker.buildEventMap(data);
        if (what.length() > 0) {
            // For three event names an extra event is sent first, with an ID composed from a
            // parameter value and the label.
            if (eventName.equals(ByteDecoderOne.decode(new byte[]{}, 62)) || eventName.equals(StringDecoder2.decode(new byte[]{}, 186)) || eventName.equals(ByteDecoderOne.decode(new byte[]{}, 219))) {
                MobclickAgent.onEventObject(context, ByteDecoderOne.decode(new byte[]{}, 92) + params.get(StringDecoder2.decode(new byte[]{}, 208)) + StringDecoder2.decode(new byte[]{}, 77) + what, obj);
            }
            String resName = params.get(ByteDecoderOne.decode(new byte[]{}, 81));
            // The resource name from params is replaced by a fixed value when the label contains a
            // given decoded substring.
            if (what.contains(StringDecoder2.decode(new byte[]{}, 218))) {
                resName = ByteDecoderOne.decode(new byte[]{}, 124);
            }
            // A missing parameter makes get return null, which string concatenation writes into
            // the ID as "null".
            MobclickAgent.onEventObject(context, ByteDecoderOne.decode(new byte[]{}, 46) + params.get(ByteDecoderOne.decode(new byte[]{}, 203)) + ByteDecoderOne.decode(new byte[]{}, 105) + resName + ByteDecoderOne.decode(new byte[]{}, 68) + what, obj);
        } else {
            MobclickAgent.onEventObject(context, eventName, obj);
        }
    }
}
