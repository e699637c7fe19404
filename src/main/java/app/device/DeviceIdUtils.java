/*
 * Looks up three identifiers in the app's metadata through DeviceUtils2.getMetaData. Each lookup
 * first uses a decoded key and, if that gives null or empty, retries with a second decoded key
 * passed through prefixKey. The first two methods then fall back to a decoded default string,
 * while getAltIdOrDefault returns whatever the second lookup gave, which may be null or empty.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class DeviceIdUtils {

    /**
     * Plain string concatenation, so a null key yields StringConstants.constantFour followed by
     * the text "null".
     */
    public static String prefixKey(String key) {
        return StringConstants.constantFour + key;
    }

    public static String getDeviceIdOrDefault(Context ctx) {
        String key = ByteDecoderOne.decode(new byte[]{}, 240);
        String deviceId = DeviceUtils2.getMetaData(ctx, key);
        // TextUtils.isEmpty treats null and "" alike, so either result moves on to the prefixed
        // key.
        if (TextUtils.isEmpty(deviceId)) {
            key = prefixKey(ByteDecoderOne.decode(new byte[]{}, 203));
            deviceId = DeviceUtils2.getMetaData(ctx, key);
        }
        // Reached only when both metadata keys gave nothing, so a value set in metadata always
        // wins over this default.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = StringDecoder2.decode(new byte[]{}, 24);
        }
        return deviceId;
    }

    public static String getSubscriberIdOrDefault(Context ctx) {
        String key = ByteDecoderOne.decode(new byte[]{}, 235);
        String subId = DeviceUtils2.getMetaData(ctx, key);
        if (TextUtils.isEmpty(subId)) {
            key = prefixKey(StringDecoder2.decode(new byte[]{}, 136));
            subId = DeviceUtils2.getMetaData(ctx, key);
        }
        if (TextUtils.isEmpty(subId)) {
            subId = StringDecoder2.decode(new byte[]{}, 109);
        }
        return subId;
    }

    public static String getAltIdOrDefault(Context ctx) {
        String key = StringDecoder2.decode(new byte[]{}, 202);
        String altId = DeviceUtils2.getMetaData(ctx, key);
        // Unlike the other two lookups there is no default after this retry, so callers must
        // handle null or empty.
        if (TextUtils.isEmpty(altId)) {
            key = prefixKey(ByteDecoderOne.decode(new byte[]{}, 152));
            altId = DeviceUtils2.getMetaData(ctx, key);
        }
        return altId;
    }
}
