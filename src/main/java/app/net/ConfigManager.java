/*
 * Keeps report-related settings and two cached parameter maps backed by KvStore, and shapes
 * analytics events before ReportManager receives them. The one instance from getInstance owns the
 * extras and cachedParams maps. The load methods merge stored JSON into those maps, and the save
 * methods write them back as JSON. fetchRemoteConfig posts an asynchronous request whose callback
 * fills channel and serverChannel. reportEvent and buildReportParams turn event names, parameter
 * strings and elapsed times into the maps passed on to reporting, and compress and gunzip convert
 * bytes to and from gzip.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import analytics.report.ReportManager;
import app.sdk.analytics.core.AppInfo;
import app.settings.Settings2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.text.decode.StringTable;
import app.device.KvStore;
import app.device.LogUtils;
import app.device.NetworkTimeClock;
import app.http.client.HttpApi;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;
import app.core2.FeedAdController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Created by getInstance on its first call, when the field is still null. Every later call
     * returns the same object.
     */
    public static  ConfigManager instance ;
    public static final String KEY_SERVER_URL = "report_server_url";
    public static final String KEY_BATCH_URL = "report_batch_url";

    /**
     * Both start empty and are only reassigned by the fetchRemoteConfig callback, so they stay
     * empty until a response has been parsed.
     */
    public String channel = "";
    public String serverChannel = "";
    
    /**
     * These getters read KvStore settings and return the given default when a key is missing:
     * false, 1, 30 and 60 respectively.
     */
    public boolean isEnabled() {
        return KvStore.getBoolean(StringDecoder2.decode(new byte[]{}, 105), false);
    }

    public int getSampleRate() {
        return KvStore.getInt(StringDecoder.decode(new byte[]{}, 65), 1);
    }

    public int getTimeout() {
        return KvStore.getInt(StringDecoder.decode(new byte[]{}, 69), 30);
    }

    public int getRefreshInterval() {
        return KvStore.getInt(StringDecoder.decode(new byte[]{}, 141), 60);
    }

    
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
    
    
    /**
     * Returns false only when the ConnectivityManager is null, or when there is no active network
     * or it reports unavailable.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
        	ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder2.decode(new byte[]{}, 180));
            if (null == cm)
                return false;
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isAvailable();
        } catch (Throwable e) {
        	e.printStackTrace();
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 87)+e);
        }
        // This line is reached only after a Throwable has been caught and logged, so a failed
        // lookup counts as network available.
        return true;
    }
    

    /** Whether the report server has given the app its id and key. */
    public boolean isRemoteConfigured() {
        // Only the app id is checked. TextUtils.isEmpty treats null and "" alike, so either one
        // means not configured.
        return !TextUtils.isEmpty(AppInfo.getInstance().getAppId());
    }

    /** The report server's single-upload URL, a setting in {@link KvStore}. */
    public String getServerUrl() {
        // Returns an empty string, not null, when the setting was never stored.
        return KvStore.getString(KEY_SERVER_URL, "");
    }

    /** The report server's batch-upload URL, a setting in {@link KvStore}. */
    public String getBatchUrl() {
        return KvStore.getString(KEY_BATCH_URL, "");
    }

    /** A batch is sent gzip-compressed. */
    public byte[] encrypt(String text) {
        // Gives whatever compress gives, including null when compression fails with an
        // IOException.
        return compress(text);
    }

    /** No filter: every stored event goes into the batch. */
    public String getQueryFilter() {
        return "";
    }

    public  void saveInt(String key, int value) {
    	KvStore.putInt(key, value);
    }
    
    /**
     * Filled by loadCachedParams and replaced as a whole by updateCachedParams. Values are
     * whatever JSONObject.get returned, such as Integer, String or nested JSON types.
     */
    public HashMap<String, Object> cachedParams = new HashMap<>();
    
    public  String getCachedAppKey() {
		String key = KvStore.getString(StringDecoder.decode(new byte[]{}, 88), "");
		return key;
    }
    
    /**
     * Merged into by loadExtras and loadExtrasFromJson, and persisted by saveExtras.
     */
    public HashMap<String, Object> extras = new HashMap<>();
    

    /**
     * Use synchronized to realize the addition and subtraction operation of thread safety
     * @return current value
     */
    public  synchronized int increaseCounter(String key, int delta) {
        // The lock is this instance, so the read, add and write are atomic only against other
        // callers of this method. A missing key starts at 0. For example, stored 3 with delta 2
        // writes and returns 5, and a negative delta decrements.
        int v = KvStore.getInt(key, 0);
        v += delta;
        KvStore.putInt(key, v);
        return v;
    }

    
    /**
     * Records the current time in the shared settings.
     */
    public  void recordTimestamp() {
        // Uses wall-clock time from System.currentTimeMillis, not NetworkTimeClock, and overwrites
        // any earlier value in the shared Settings2 instance.
        Settings2 settings = Settings2.getInstance();
        settings.timestamp = System.currentTimeMillis();
    }


    public  void saveExtras() {
        // An empty map writes nothing, so clearing extras in memory leaves the previously stored
        // JSON in place.
        if (extras != null && extras.size() > 0)
        {
            JSONObject json = new JSONObject(extras);
            String data = json.toString();
            KvStore.putString(StringDecoder2.decode(new byte[]{}, 216), data);
        }
    }

    public  void saveCachedParams() {
        // Same rule as saveExtras: the stored JSON is overwritten only when the map has at least
        // one entry.
        if (cachedParams != null && cachedParams.size() > 0)
        {
            JSONObject json = new JSONObject(cachedParams);
            String data = json.toString();
            
            KvStore.putString(StringDecoder2.decode(new byte[]{}, 57), data);
            
        }
    }

    
    public  void loadExtras() {
    	String extrasData = "";
    	try {
    		extrasData = KvStore.getString(StringDecoder2.decode(new byte[]{}, 95), "");
    		// Entries are merged into the existing map without clearing it first. Stored keys
    		// overwrite in-memory keys with the same name, and other keys stay.
    		if (!TextUtils.isEmpty(extrasData)){
    			LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 131)+extrasData);
    			JSONObject jsonObject = new JSONObject(extrasData);
                Iterator<String> iterator = jsonObject.keys();
                for (; iterator.hasNext(); ) {
                    String key = iterator.next();
                    Object v = jsonObject.get(key);
                    extras.put(key, v);
                }
    		}
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 243),  StringDecoder.decode(new byte[]{}, 52)+e);
        }
        
    }

    
    /**
     * Works the same way as loadExtras but fills cachedParams. Entries put before a parse error
     * stay in the map, because the catch does not roll them back.
     */
    public  void loadCachedParams() {
    	String cachedParamsString = "";
    	try {
    		cachedParamsString = KvStore.getString(StringDecoder2.decode(new byte[]{}, 188), "");
            if (!TextUtils.isEmpty(cachedParamsString)){
            	LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 205)+cachedParamsString);
        		JSONObject jsonObject = new JSONObject(cachedParamsString);
                Iterator<String> iterator = jsonObject.keys();
                for (; iterator.hasNext(); ) {
                    String key = iterator.next();
                    Object v = jsonObject.get(key);
                    cachedParams.put(key, v);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 140),  StringDecoder2.decode(new byte[]{}, 228)+e);
        }
    }

    
    public  void updateCachedParams(Map<String, Object> newParams) {

        try {
            // A null or empty map leaves both the cache and its stored copy unchanged. Otherwise
            // the cache is replaced outright, not merged, and then persisted.
            if (newParams != null && newParams.size() > 0) {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 40) + newParams);
                if (cachedParams != null) {
                    cachedParams.clear();
                    cachedParams.putAll(newParams);
                    saveCachedParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 214) + e);
        }
    }
    

    /**
     * Inflates gzip data by reading 1024-byte chunks until read returns -1. Null or malformed
     * input is caught, and the result is then null unless the exception came after toByteArray.
     */
    public static byte[] gunzip(byte[] data) {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPInputStream gzip = null;
        byte[] retData = null;
        try {
            bais = new ByteArrayInputStream(data);

            gzip = new GZIPInputStream(bais);

            byte[] bytes = new byte[1024];
            baos = new ByteArrayOutputStream();
            int length = 0;

            while ((length = gzip.read(bytes, 0, bytes.length)) != -1) {
                baos.write(bytes, 0, length);
            }

            // The result is copied out before the streams are closed, so later close errors cannot
            // change what is returned.
            retData = baos.toByteArray();
            
            baos.flush();
            

        } catch (Throwable e) {
            // On failure the error is logged, the streams that were opened are closed, and retData
            // is returned. The nested catch only handles a failure of the logging itself, closing
            // the streams and rethrowing.
            try {
                e.printStackTrace();
                LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 172) + e);
            } catch (Throwable logError) {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (gzip != null) {
                        gzip.close();
                    }
                    if (bais != null) {
                        bais.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 141) + closeError);
                }
                throw logError;
            }
            try {
                if (baos != null) {
                    baos.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
                if (bais != null) {
                	bais.close();
                }
            } catch (Throwable closeError) {
            	closeError.printStackTrace();
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 128) + closeError);
            }
            return retData;
        }
        // Success path: every stream is non-null here, and close errors are only logged.
        try {
            baos.close();
            gzip.close();
            bais.close();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 162) + e);
        }
        return retData;
    }

    
    /**
     * The request is sent without blocking, and the fields are set later inside the callback.
     * Callers cannot rely on channel having changed when this method returns.
     */
    public  void fetchRemoteConfig() {
        // the decoded value is not used
        StringDecoder.decode(new byte[]{}, 46);
        HttpClientManager.getInstance().postAsync(StringDecoder2.decode(new byte[]{}, 208), null, new HttpApi.Callback() {
			@Override
			public void onResponse(HttpResponse response) {
				String result = response.getBodyText();
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// getJSONObject throws when the nested object is missing. The catch below
						// then leaves channel and serverChannel unchanged.
						JSONObject config = jsonObject.getJSONObject(StringDecoder2.decode(new byte[]{}, 246));
						// optString yields "" for a missing key, so a response without these keys
						// resets both fields to empty.
						channel = config.optString(StringDecoder2.decode(new byte[]{}, 45));
						serverChannel = jsonObject.optString(StringDecoder.decode(new byte[]{}, 232));
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 5),
								StringDecoder.decode(new byte[]{}, 215) + e.getMessage());
					}
				} else {
					LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 227));
				}
			}

        }, StringDecoder.decode(new byte[]{}, 204));
    }


    
    public  String getCachedSdkKey() {
		String key = KvStore.getString(StringDecoder.decode(new byte[]{}, 107), "");
		if (TextUtils.isEmpty(key)) {
			// The fallback value is returned without being stored, so it is computed again on
			// every call while the stored key stays empty.
			key = DeviceInfo.encryptWithKeys(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 225));
		}
		return key;
    }

    
    /**
     * Builds the timing parameters for a report. Entries are keyed by decoded strings and hold
     * times derived from NetworkTimeClock.
     */
    public  HashMap<String, Object> buildReportParams(String trackType, int duration) {
        HashMap<String, Object> args = new HashMap<>();

        // The difference of getTime values is narrowed to int before being widened back to long,
        // and a negative result, such as a clock running behind lastActiveTime, is clamped to 0.
        long processDuration = (int) (NetworkTimeClock.getInstance().now().getTime() - ReportManager.getInstance().lastActiveTime);
        if (processDuration < 0) {
            processDuration = 0;
        }
        args.put(StringDecoder.decode(new byte[]{}, 150), (int) processDuration);

        int foregroundDuration = duration;
        // A duration of 0 means the caller has none, so seconds since FeedAdController's start
        // time are used. For example, a start 55000 ms ago gives 55.
        if (foregroundDuration == 0) {
            foregroundDuration = (int) ((NetworkTimeClock.getInstance().now().getTime() - FeedAdController.getStartTime()) / 1000);
        }
        // Values above 40 are capped. For example, 55 stores 40 under two keys and adds a third
        // entry, while 25 stores 25 under two different keys.
        if (foregroundDuration > 40) {
            args.put(StringDecoder2.decode(new byte[]{}, 152), 40);
            args.put(StringDecoder2.decode(new byte[]{}, 134), 40);
            args.put(StringDecoder2.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 164));
        } else {
            args.put(StringDecoder.decode(new byte[]{}, 101), foregroundDuration);
            args.put(StringDecoder2.decode(new byte[]{}, 162), foregroundDuration);
        }

        return args;
    }
    
    
    public byte[] compress(String str) {
        byte[] compressed = null;
        // The buffer starts at the input's byte length, and getBytes uses the platform default
        // charset.
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.getBytes().length);
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            // close must come before toByteArray, because closing writes the final deflate block
            // and gzip trailer. Without it the output would be truncated.
            gzip.close();

            compressed = out.toByteArray();

            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when an IOException occurred. Otherwise a complete gzip stream.
        return compressed;
    }
    
    /**
     * event and eventParameters must both be non-null, because equals and keySet are called on
     * them directly.
     */
    public  void reportEvent(String event, HashMap<String, String> eventParameters) {

        HashMap<String, Object> finalParameters = new HashMap<>();

        String eventlabel = "";
        // Six event names map to a label. Any other event keeps an empty label and is reported
        // under its own name at the end.
        if (event.equals(StringDecoder.decode(new byte[]{}, 43))) {
            eventlabel = StringDecoder2.decode(new byte[]{}, 146);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 218))) {
            eventlabel = StringDecoder.decode(new byte[]{}, 108);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 156))) {
            eventlabel = StringDecoder.decode(new byte[]{}, 63);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 193))) {
            eventlabel = StringDecoder.decode(new byte[]{}, 100);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 53))) {
            eventlabel = StringDecoder2.decode(new byte[]{}, 184);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 30))) {
            eventlabel = StringDecoder2.decode(new byte[]{}, 237);
        }

        // Copies every parameter except the one excluded key. Each value stays a String unless
        // handled by the integer rule below.
        Set<String> keys = eventParameters.keySet();
        String value = "";
        for (String key : keys) {
            if (StringDecoder2.decode(new byte[]{}, 103).equals(key)) {
                continue;
            }
            value = eventParameters.get(key);
            // For keys containing the marked substring, a numeric value is stored as an Integer.
            // For example, "12" becomes 12, while "abc" or an out-of-range number stays the
            // original String.
            if (key.contains(StringDecoder2.decode(new byte[]{}, 153)) && !TextUtils.isEmpty(value)) {
                try {
                    int v = Integer.valueOf(value);
                    finalParameters.put(key, v);
                } catch (Exception e) {
                    finalParameters.put(key, value);
                }
            } else {
                finalParameters.put(key, value);
            }
        }

        if (eventlabel.length() > 0) {
            // For three specific events an extra report is sent first, named from a prefix, one
            // parameter value and the label. The combined report below is still sent for these
            // events too.
            if ( event.equals(StringDecoder.decode(new byte[]{}, 220))  || event.equals(StringDecoder2.decode(new byte[]{}, 136)) || event.equals(StringDecoder.decode(new byte[]{}, 136))  ) {
            	ReportManager.getInstance().report(StringDecoder2.decode(new byte[]{}, 185)
                        + eventParameters.get(StringDecoder2.decode(new byte[]{}, 129))
                        + StringDecoder2.decode(new byte[]{}, 19)
                        + eventlabel, finalParameters);
            }

            String eventType = eventParameters.get(StringDecoder.decode(new byte[]{}, 34));
            // The event type normally comes from a parameter. It is replaced by a fixed value when
            // the label contains a given substring.
            if (eventlabel.contains(StringDecoder.decode(new byte[]{}, 42))) {
                eventType = StringDecoder.decode(new byte[]{}, 32);
            }
            String key = StringDecoder2.decode(new byte[]{}, 198) +
            		eventParameters.get(StringDecoder2.decode(new byte[]{}, 169))
                            + StringDecoder2.decode(new byte[]{}, 71) +
                            eventType +
                            StringDecoder.decode(new byte[]{}, 16) +
                            eventlabel;
            // The report name joins fixed separators with values looked up in eventParameters. A
            // missing parameter is appended as "null" by string concatenation.
            ReportManager.getInstance().report(key, finalParameters);
        } else {
        	ReportManager.getInstance().report(event, finalParameters);
        }	
	}   
    
    /**
     * Merges a JSON string into extras and then persists it. saveExtras runs even when the string
     * is empty, rewriting the stored copy from whatever extras already holds.
     */
    public  void loadExtrasFromJson(String res) {
    	String extrasData = res;
    	LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 53)+extrasData);
        try {    		
            if (!TextUtils.isEmpty(extrasData)){
                JSONObject jsonObject = new JSONObject(extrasData);
                Iterator<String> iterator = jsonObject.keys();
                for (; iterator.hasNext(); ) {
                    String key = iterator.next();
                    Object v = jsonObject.get(key);
                    extras.put(key, v);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 105)+key + StringDecoder.decode(new byte[]{}, 106)+v);
                }
            }
            saveExtras();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 210),  StringDecoder2.decode(new byte[]{}, 47)+e);
        }
    }
    
    public  String getChannel()
    {
		String key = KvStore.getString(StringDecoder2.decode(new byte[]{}, 145), "");
		if (TextUtils.isEmpty(key))
		{
			// Falls back to a value from StringTable when no channel is stored. The fallback is
			// not written back.
			key = StringTable.decodedString;
		}

        return key;
    }

    
    public  String getUmengDeviceId(Context context) {
        String udid = KvStore.getString(StringDecoder2.decode(new byte[]{}, 93), "");
        if (TextUtils.isEmpty(udid))
        {
            try {
                // An id fetched here is cached in KvStore so later calls can skip the getUmengZID
                // lookup.
                udid = UMConfigure.getUmengZID(context);
                if (!TextUtils.isEmpty(udid))
                {
                	KvStore.putString(StringDecoder.decode(new byte[]{}, 138), udid);
                }
                else
                {
                    // An empty id from the SDK is not cached, so the next call tries the SDK
                    // again.
                    return "";
                }
            } catch (Throwable e) {
            	// After a Throwable the method returns whatever udid held at that point: the
            	// stored value, or the fetched id if only the write failed.
            	e.printStackTrace();
            }
        }
        return udid;
    }
    
    
    
}
