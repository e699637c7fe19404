/*
 * Runnable that passes a list of pending items to ConfigManager.writeEntriesFor for one store,
 * logging the list first when debug output is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;

import java.util.ArrayList;

public class EventBatchTask implements Runnable {

    public final ConfigManager store;
    public final ArrayList pendingItems;

    public EventBatchTask(ConfigManager configStoreVar, ArrayList arrayList) {
        this.store = configStoreVar;
        this.pendingItems = arrayList;
    }

    public void run() {
        // The guard avoids building the string form of the whole list when debug output is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 5) + this.pendingItems);
        }
        ConfigManager.writeEntriesFor(this.store, this.pendingItems);
    }
}
