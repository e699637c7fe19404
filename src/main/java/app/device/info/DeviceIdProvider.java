/*
 * Gathers device identifiers for reporting. getJoinedIds merges the IMEI list from DeviceUtils
 * into one string. getSystemInfo packs the SDK level, those joined IDs and fixed values into a
 * JSONObject. getProviderId asks a content provider for a JSON payload and caches one field of it,
 * and the two static fields carry that cache between calls.
 */
package app.device.info;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.AppContext;
import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

import org.json.JSONObject;

/**
 * 设备的信息提供器
 */
public class DeviceIdProvider {

    /**
     * The first getProviderId call clears this flag, so later calls skip the provider query even
     * when that first query failed and cachedId stayed null.
     */
    public static boolean queryPending = true;
    public static String cachedId;

    public static String getJoinedIds(Context context) {
        List<String> ids = app.device.DeviceUtils.getImeiList(context);
        String id = null;
        // A null or empty list gives null. Otherwise the first ID stands alone and each later one
        // is appended after a separator, so the IDs a, b, c become a, separator, b, separator, c.
        if (ids != null && ids.size() > 0) {
            boolean first = true;
            for (String s : ids) {
                if (first) {
                    first = false;
                    id = s;
                } else {
                    id += StringDecoder.decode(new byte[]{}, 136) + s;

                }
            }
        }
        return id;
    }

    public static String getProviderId(Context context) {
        // Returns early whenever a value is cached or a query has already been tried.
        if (!TextUtils.isEmpty(cachedId) || !queryPending) {
            return cachedId;
        }
        queryPending = false;

        final ContentResolver contentResolver = context.getContentResolver();

        ContentProviderClient client = null;
        try {
            Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 233));
            client = contentResolver.acquireContentProviderClient(uri);
            Bundle bundle = client.call(StringDecoder2.decode(new byte[]{}, 39), "", new Bundle());
            String data = bundle.getString(StringDecoder2.decode(new byte[]{}, 22));
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                cachedId = json.getString(StringDecoder.decode(new byte[]{}, 212));
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 89),
                    StringDecoder2.decode(new byte[]{}, 173), e);
        } finally {
            if (client != null) {
                // close() exists only from API 24 (N), so older releases free the client with
                // release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }
        return cachedId;
    }

    /**
     * 获取当前应用系统信息
     *
     * @return 系统信息
     */
    public static JSONObject getSystemInfo(Context context) {
        final JSONObject json = new JSONObject();
        // A failure in any put stops the remaining puts, but the partly filled object is still
        // returned.
        try {
            json.put(StringDecoder.decode(new byte[]{}, 115), Build.VERSION.SDK_INT);
            json.put(StringDecoder2.decode(new byte[]{}, 88), getJoinedIds(context));
            json.put(StringDecoder.decode(new byte[]{}, 140), 521);
            json.put(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 10));
        } catch (Throwable t) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 135),
                    StringDecoder.decode(new byte[]{}, 142), t);
        }
        if (AppContext.isDebugEnabled()) {
            final String message = StringDecoder.decode(new byte[]{}, 200) + json.toString();
            Logger2.i(StringDecoder.decode(new byte[]{}, 88), message);
        }
        return json;
    }
}
