package app.analytics.core;

import android.text.TextUtils;

import app.device.KvStore;
import app.device.LogUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;

public class EventStore {

    public static EventStore instance;
    public AnalyticsManager.EventListener listener;

    public ArrayList<String> allowedEvents;

    public static EventStore getInstance(){
        if(instance == null){
            instance = new EventStore();
        }
        return instance;
    }

    public final void countActivation(HashMap<String, String> map) {
        String logMsg = StringDecoder.decode(new byte[]{}, 139) + map;
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 140), logMsg);
        String activation = map.get(StringDecoder.decode(new byte[]{}, 184));
        String status = map.get(StringDecoder2.decode(new byte[]{}, 53));
        if(!TextUtils.isEmpty(status) && !StringDecoder2.decode(new byte[]{}, 84).equals(status)){
            int counter = KvStore.getInt(StringDecoder.decode(new byte[]{}, 5) + activation, 0);
            counter++;
            KvStore.putInt(StringDecoder.decode(new byte[]{}, 247) + activation, counter);
        }
    }

    public void recordEvent(String key, HashMap<String, String> map) {
        String logMsg = StringDecoder2.decode(new byte[]{}, 217) + key + StringDecoder.decode(new byte[]{}, 208) + map;
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 83), logMsg);
        if (StringDecoder2.decode(new byte[]{}, 132).equals(key) && map != null) {
            incrementCounter(map);
            countActivation(map);
            if(allowedEvents != null && allowedEvents.contains(key)) {
                if(this.listener != null)
                    listener.onEvent(key, map);
            }
        }
    }

    public void storeAllowedEvents(ArrayList<String> allowedEvents) {
        String logMsg = StringDecoder.decode(new byte[]{}, 10) + allowedEvents.toString();
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 176), logMsg);
        if(allowedEvents != null && allowedEvents.size()>0){
            this.allowedEvents = allowedEvents;
        }
    }

    public final void incrementCounter(HashMap<String, String> map) {
        String logMsg = StringDecoder2.decode(new byte[]{}, 206) + map;
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 152), logMsg);
        String counterKey = map.get(StringDecoder.decode(new byte[]{}, 160));
        int counter = KvStore.getInt(StringDecoder.decode(new byte[]{}, 221) + counterKey, 0);
        counter ++;
        KvStore.putInt(StringDecoder2.decode(new byte[]{}, 96) + counterKey, counter);
    }

    public void setListener(AnalyticsManager.EventListener listener) {
        String logMsg = StringDecoder.decode(new byte[]{}, 203) + listener;
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 32), logMsg);
        if(listener != null){
            this.listener = listener;
        }
    }
}
