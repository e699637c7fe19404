/*
 * Holds one tracked event (app id, name, category, timestamp, duration, flag and a JSON payload),
 * filled through setters or through the nested builder. Two static factories build the shared JSON
 * header of device, app and configuration fields that goes with an event. One takes an event name
 * and plugin id; the other takes an EventRequest. When isManualDC is true both skip the
 * identifier, session, plugin, SIM and region block, and isValid decides whether an instance has
 * enough data to use.
 */
package com.xiaomi.onetrack.base;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureFlags;
import com.xiaomi.onetrack.util.HashUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrivacyState;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.SessionManager;
import com.deviceinfo.DeviceInfo;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are plain mutable holders; the header JSON is produced only by the static factories
 * and is not stored in any field here.
 */
public class EventPayload {
    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_DEFERRED = 2;

    public static final int TYPE_REALTIME = 0;

    private static final String TAG = null;

    private String appId;
    private String eventName;
    private String category;
    private long timestamp;
    private long duration;
    private int eventFlag;
    private JSONObject payload;

    /**
     * JSON key names shared by both factory methods, each decoded once when this nested class is
     * first loaded; changing one changes the key in every event header.
     */
    public static class EventKeys {
        public static String EVENT = ByteDecoderOne.decode(new byte[]{}, 14);
        public static String IMEI = ByteDecoderOne.decode(new byte[]{}, 57);
        public static String OAID = ByteDecoderOne.decode(new byte[]{}, 70);
        public static String DEVICE_ID = ByteDecoderOne.decode(new byte[]{}, 98);
        public static String AID = ByteDecoderOne.decode(new byte[]{}, 198);
        public static String INSTANCE_ID = StringDecoder2.decode(new byte[]{}, 198);
        public static String SESSION_ID = StringDecoder2.decode(new byte[]{},
                210);
        public static String MODEL = ByteDecoderOne.decode(new byte[]{}, 21);
        public static String DEVICE_NAME = StringDecoder2.decode(new byte[]{}, 7);
        public static String PLATFORM = ByteDecoderOne.decode(new byte[]{},
                47);
        public static String SYSTEM_VERSION = ByteDecoderOne.decode(new byte[]{}, 116);
        public static String BUILD_VERSION = ByteDecoderOne.decode(new byte[]{}, 206);
        public static String ROM_VERSION = ByteDecoderOne.decode(new byte[]{}, 205);
        public static String APP_ID = StringDecoder2.decode(new byte[]{}, 61);
        public static String APP_VERSION = StringDecoder2.decode(new byte[]{}, 165);
        public static String PACKAGE_NAME = StringDecoder2.decode(new byte[]{}, 231);
        public static String CHANNEL = StringDecoder2.decode(new byte[]{}, 232);
        public static String TIMESTAMP = ByteDecoderOne.decode(new byte[]{}, 132);
        public static String LOCALE = StringDecoder2.decode(new byte[]{}, 178);
        public static String NETWORK_TYPE = ByteDecoderOne.decode(new byte[]{}, 106);
        public static String TIME_ZONE = StringDecoder2.decode(new byte[]{}, 157);
        public static String PLUGIN_ID = StringDecoder2.decode(new byte[]{}, 38);
        public static String SDK_VERSION = ByteDecoderOne.decode(new byte[]{},
                27);
        public static String SIM_OPERATOR = ByteDecoderOne.decode(new byte[]{}, 241);
        public static String SIM_REGION = StringDecoder2.decode(new byte[]{}, 251);
        public static String REGION = StringDecoder2.decode(new byte[]{}, 82);
        public static String MODE = StringDecoder2.decode(new byte[]{}, 223);
        public static String INSTALL_ID = StringDecoder2.decode(new byte[]{}, 160);
        public static String DEBUG = ByteDecoderOne.decode(new byte[]{}, 27);
        public static String PRIVACY_STATE = StringDecoder2.decode(new byte[]{}, 88);
        public static String DEVICE_TYPE = StringDecoder2.decode(new byte[]{},
                129);
        public static String UP_VALIDATION = ByteDecoderOne.decode(new byte[]{}, 139);
        public static String MANUAL_DC = StringDecoder2.decode(new byte[]{},
                30);
        public static String EXTRA = StringDecoder2.decode(new byte[]{}, 246);
        public static String SOURCE = ByteDecoderOne.decode(new byte[]{}, 115);

    }

    public EventPayload() {
    }

    /**
     * Reached only through EventPayloadBuilder.build, copying each builder field through the
     * builder's static accessors; unset builder fields arrive as 0 or null.
     */
    private EventPayload(EventPayloadBuilder builder) {
        timestamp = EventPayloadBuilder.getTimestamp(builder);
        appId = EventPayloadBuilder.getAppId(builder);
        eventName = EventPayloadBuilder.getEventName(builder);
        category = EventPayloadBuilder.getCategory(builder);
        eventFlag = EventPayloadBuilder.getEventFlag(builder);
        payload = EventPayloadBuilder.getPayload(builder);
        duration = EventPayloadBuilder.getDuration(builder);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * True only when the payload is non-null, contains both decoded keys, and appId and eventName
     * are neither null nor empty; any exception raised during the check is logged and the result
     * is false.
     */
    public boolean isValid() {
        try {
            if (payload != null && payload.has(ByteDecoderOne.decode(new byte[]{}, 94))
                    && payload.has(ByteDecoderOne.decode(new byte[]{}, 221))
                    && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(eventName)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.error(ByteDecoderOne.decode(new byte[]{}, 213),
                    StringDecoder2.decode(new byte[]{}, 127), e);
        }
        return false;
    }

    /**
     * Passes an empty plugin id, so addPluginId falls back to the configuration's plugin id.
     */
    public static JSONObject createEvent(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, PrivacyState privacyState, boolean isManualDC, boolean isUpValidation) throws JSONException {
        return createEventWithPlugin(eventName, configuration, eventHook, "", privacyState, isManualDC, isUpValidation);
    }

    /**
     * Builds a fresh header for an event created now; the caller supplies privacyState, which must
     * be non-null because its state is read unconditionally near the end.
     */
    public static JSONObject createEventWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, PrivacyState privacyState, boolean isManualDC, boolean isUpValidation) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.EVENT, eventName);
        // Manual data-collection mode omits every identifier and the session, plugin, SIM and
        // region fields, and later records the mode itself under MANUAL_DC.
        if (!isManualDC) {
            // A FeatureFlags override, when present, wins over the configuration; for example an
            // override saying international skips IMEI and OAID even if the configuration says
            // domestic.
            boolean isInternational = FeatureFlags.hasInternationalOverride() ? FeatureFlags.isInternational() : configuration.isInternational();
            if (!isInternational) {
                String imei = DeviceUtil.getImei(context);
                json.put(EventKeys.IMEI, imei);
                String oaid = DeviceInfo.getCachedOaid();
                json.put(EventKeys.OAID, oaid);
            } else {
                // In international mode the AID is added only when a hook exists, the hook marks
                // this event name as a recommend event, and the AID is non-empty; otherwise no
                // identifier key is written.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String aid = DeviceUtil.getAid(context);
                    if (!TextUtils.isEmpty(aid)) {
                        json.put(EventKeys.AID, aid);
                    }
                }
            }
            json.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            addPluginId(json, configuration, pluginId);
            // Despite its name this adds the SIM operator and SIM region read from Prefs, and only
            // when both are non-empty.
            addAppVersionInfo(json, context);
            json.put(EventKeys.REGION, FeatureFlags.getRegion());
        }
        json.put(EventKeys.MODEL, DeviceUtil.getModel());
        json.put(EventKeys.DEVICE_NAME, DeviceUtil.getDeviceName());
        json.put(EventKeys.PLATFORM, ByteDecoderOne.decode(new byte[]{}, 232));
        json.put(EventKeys.SYSTEM_VERSION, FeatureFlags.getSystemVersion());
        json.put(EventKeys.BUILD_VERSION, FeatureFlags.getBuildVersion());
        json.put(EventKeys.ROM_VERSION, FeatureFlags.getRomVersion());
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // The timestamp is taken at build time here, unlike createEventFromRequest, which copies
        // the request's own timestamp.
        json.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.LOCALE, FeatureFlags.getLocale());
        json.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.TIME_ZONE, FeatureFlags.getTimeZone());
        json.put(EventKeys.SDK_VERSION, StringDecoder2.decode(new byte[]{}, 1));
        // The up-validation flag selects which configured app id is sent, and the flag itself is
        // also written so the receiver can tell them apart.
        if (isUpValidation) {
            json.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            json.put(EventKeys.APP_ID, configuration.getAppId());
        }
        json.put(EventKeys.UP_VALIDATION, isUpValidation);
        json.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        String channel = configuration.getChannel();
        // An empty or null configured channel is replaced by a decoded default so the CHANNEL key
        // is always present.
        if (TextUtils.isEmpty(channel)) {
            channel = StringDecoder2.decode(new byte[]{}, 235);
        }
        json.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        // A missing mode falls back to APP, so modeStr is never read from null.
        if (null == mode) {
            mode = OneTrack.Mode.APP;
        }
        String modeStr = mode.getType();
        json.put(EventKeys.MODE, modeStr);
        // The install id from Prefs is sent only after hashing.
        json.put(EventKeys.INSTALL_ID, HashUtils.hash(Prefs.getInstallId()));
        // DEBUG is written only while debug logging is on; otherwise the key is absent rather than
        // false.
        if (Logger2.debugMode) {
            // 调试模式的 Flag
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.PRIVACY_STATE, privacyState.getState());
        json.put(EventKeys.DEVICE_TYPE, DeviceUtil.getDeviceType());
        json.put(EventKeys.MANUAL_DC, isManualDC);
        return json;
    }

    /**
     * Same header as createEventWithPlugin, but the event name, timestamp, app id, channel and SIM
     * pair come from the request, and a SOURCE key is added.
     */
    public static JSONObject createEventFromRequest(EventRequest request, Configuration configuration, OneTrack.IEventHook eventHook, PrivacyState privacyState, boolean isManualDC, boolean isUpValidation) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.EVENT, request.getEventName());
        if (!isManualDC) {
            boolean isInternational = FeatureFlags.hasInternationalOverride() ? FeatureFlags.isInternational() : configuration.isInternational();
            if (!isInternational) {
                String imei = DeviceUtil.getImei(context);
                json.put(EventKeys.IMEI, imei);
                String oaid = DeviceInfo.getCachedOaid();
                json.put(EventKeys.OAID, oaid);
            } else {
                if (eventHook != null && eventHook.isRecommendEvent(request.getEventName())) {
                    String aid = DeviceUtil.getAid(context);
                    if (!TextUtils.isEmpty(aid)) {
                        json.put(EventKeys.AID, aid);
                    }
                }
            }
            json.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            // Plugin id always comes from the configuration here; there is no per-call override as
            // in createEventWithPlugin.
            json.put(EventKeys.PLUGIN_ID, configuration.getPluginId());

            // SIM fields are written as a pair only when the request carries both; one of them
            // alone is dropped.
            if (!TextUtils.isEmpty(request.getSimOperator()) && !TextUtils.isEmpty(request.getSimRegion())) {
                json.put(EventKeys.SIM_OPERATOR, request.getSimOperator());
                json.put(EventKeys.SIM_REGION, request.getSimRegion());
            }


            json.put(EventKeys.REGION, FeatureFlags.getRegion());
        }
        json.put(EventKeys.UP_VALIDATION, isUpValidation);
        json.put(EventKeys.MODEL, DeviceUtil.getModel());
        json.put(EventKeys.DEVICE_NAME, DeviceUtil.getDeviceName());
        json.put(EventKeys.PLATFORM, ByteDecoderOne.decode(new byte[]{}, 246));
        json.put(EventKeys.SYSTEM_VERSION, FeatureFlags.getSystemVersion());
        json.put(EventKeys.BUILD_VERSION, FeatureFlags.getBuildVersion());
        json.put(EventKeys.ROM_VERSION, FeatureFlags.getRomVersion());
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        json.put(EventKeys.TIMESTAMP, request.getTimestamp());
        json.put(EventKeys.LOCALE, FeatureFlags.getLocale());
        json.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.TIME_ZONE, FeatureFlags.getTimeZone());
        json.put(EventKeys.SDK_VERSION, ByteDecoderOne.decode(new byte[]{}, 12));
        // APP_ID always comes from the request, so isUpValidation only affects the UP_VALIDATION
        // key in this path.
        json.put(EventKeys.APP_ID, request.getAppId());
        json.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        String channel = request.getChannel();
        // Empty request channel falls back to a decoded default, keeping CHANNEL always present.
        if (TextUtils.isEmpty(channel)) {
            channel = ByteDecoderOne.decode(new byte[]{}, 68);
        }
        json.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        if (null == mode) {
            mode = OneTrack.Mode.APP;
        }
        String modeStr = mode.getType();
        json.put(EventKeys.MODE, modeStr);
        json.put(EventKeys.INSTALL_ID, HashUtils.hash(Prefs.getInstallId()));
        if (Logger2.debugMode) {
            // 调试模式的 Flag
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.PRIVACY_STATE, privacyState.getState());
        json.put(EventKeys.DEVICE_TYPE, DeviceUtil.getDeviceType());
        json.put(EventKeys.MANUAL_DC, isManualDC);
        // SOURCE is set only in this request-based path, which lets headers built here be told
        // apart from those built by createEventWithPlugin.
        json.put(EventKeys.SOURCE, ByteDecoderOne.decode(new byte[]{}, 43));
        return json;
    }

    /**
     * Writes nothing unless both stored values are non-empty, so the header never holds half of
     * the SIM pair.
     */
    private static void addAppVersionInfo(JSONObject json, Context context) throws JSONException {
        String simOperator = Prefs.getSimOperator();
        String simRegion = Prefs.getSimRegion();
        if (!TextUtils.isEmpty(simOperator) && !TextUtils.isEmpty(simRegion)) {
            json.put(EventKeys.SIM_OPERATOR, simOperator);
            json.put(EventKeys.SIM_REGION, simRegion);
        }
    }

    /**
     * A non-empty pluginId wins; for example "p1" is written as is, while "" or null falls back to
     * configuration.getPluginId().
     */
    private static void addPluginId(JSONObject dstJson, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            dstJson.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            dstJson.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and any field never set keeps 0 or
     * null.
     */
    public static class EventPayloadBuilder {
        private long timestamp;
        private String appId;
        private String eventName;
        private String category;
        private int eventFlag;
        private JSONObject payload;
        private long duration;

        public EventPayloadBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventPayloadBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventPayloadBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventPayloadBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventPayloadBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public EventPayloadBuilder setEventFlag(int eventFlag) {
            this.eventFlag = eventFlag;
            return this;
        }

        public EventPayloadBuilder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * These static accessors exist for the private EventPayload constructor, which reads the
         * builder's private fields through them.
         */
        public static long getTimestamp(EventPayloadBuilder builder) {
            return builder.timestamp;
        }

        public static String getAppId(EventPayloadBuilder builder) {
            return builder.appId;
        }

        public static String getEventName(EventPayloadBuilder builder) {
            return builder.eventName;
        }

        public static String getCategory(EventPayloadBuilder builder) {
            return builder.category;
        }

        public static int getEventFlag(EventPayloadBuilder builder) {
            return builder.eventFlag;
        }

        public static JSONObject getPayload(EventPayloadBuilder builder) {
            return builder.payload;
        }

        public static long getDuration(EventPayloadBuilder builder) {
            return builder.duration;
        }

        /**
         * Each call creates a new EventPayload; the payload JSONObject reference is shared, not
         * copied, so later changes to it show in every built instance.
         */
        public EventPayload build() {
            return new EventPayload(this);
        }
    }

}
