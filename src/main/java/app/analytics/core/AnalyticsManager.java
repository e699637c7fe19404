package app.analytics.core;

import app.device.KvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalyticsManager {

    public static AnalyticsManager instance;

    public static AnalyticsManager getInstance(){
        if(instance == null){
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void trackEvent(String key, HashMap<String, String> map) {
        EventStore.getInstance().recordEvent(key, map);
    }

    public void setEventListener(EventListener eventListener) {
        EventStore.getInstance().setListener(eventListener);
    }

    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        EventStore.getInstance().storeAllowedEvents(allowedEvents);
    }

    public int getIntSetting(String key) {
        return KvStore.getInt(StringDecoder2.decode(new byte[]{}, 232) + key,0);
    }

    public int getIntCounter(String key) {
        return KvStore.getInt(StringDecoder.decode(new byte[]{}, 99) + key, 0);
    }

    public boolean getBooleanSetting(String key) {
        return KvStore.getBoolean(StringDecoder.decode(new byte[]{}, 208) + key, false);
    }

    public long getLongSetting(String key) {
        return KvStore.getLong(StringDecoder2.decode(new byte[]{}, 53) + key, -1);
    }


    public interface EventListener {
        void onEvent(String key, HashMap<String, String> map);
    }
}
