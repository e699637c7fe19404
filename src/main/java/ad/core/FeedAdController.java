/*
 * Keeps in-memory counters of ad-related events and sends named analytics events when they reach
 * set thresholds. trackEvent counts calls and special events, looks for bursts of nine calls, and
 * writes state 2 into a 16-slot ring. markShown writes state 1 into the same ring. recordEvent
 * limits tracked events per one-minute window. Every outgoing event passes through sendEvent,
 * which forwards it to app.core2.FeedAdController and then to EventReporter.
 */
package ad.core;

import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.events.EventReporter;

import app.core.singleton.SingletonFactory;
import app.device.LogUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedAdController extends SingletonFactory {
   /**
    * Start of the current recordEvent window, read from DeviceInfo.getElapsedRealtime.
    */
   public long windowStart;
   public int windowCount;
   /**
    * Arrival times for trackEvent's burst check; the code never lets it hold more than nine
    * entries.
    */
   public ArrayList<Long> timestamps = new ArrayList<>();
   public int callCount;
   public int resetCount;
   // Ring of the last 16 outcomes: 1 after markShown, 2 after trackEvent
   public final int[] slotStates = new int[16];
   public int slotIndex;
   /**
    * Number of ring slots currently holding state 2; markShown and trackEvent keep it in step with
    * the ring.
    */
   public int pendingCount;
   /**
    * Created eagerly when the class loads, so getInstance2 never returns null.
    */
   public static final  FeedAdController instance = new FeedAdController();
   public void markShown(String adKey) {
      // Ring updates in this method and in trackEvent lock on slotStates, so the slot check, the
      // write and the increment happen as one step.
      if (isTracked(adKey)) {
         synchronized (this.slotStates) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 155), new StringBuilder(StringDecoder.decode(new byte[]{
                56, 90, 55, 119, 109, 101, 50, 67, 56, 75, 80, 76, 112, 78, 80, 122, 48, 47, 79, 81, 47, 74, 88, 50,
                110, 100, 121, 121, 49, 111, 88, 116, 103, 118, 87, 50, 50, 97, 122, 67, 116, 115, 88, 108, 50, 80,
                103, 61, 10
            }, 156) + slotIndex + StringDecoder2.decode(new byte[]{}, 239) + pendingCount).toString());
            int prevNext = this.slotIndex % 16;
            // The slot about to be overwritten may still count as pending; dropping that count
            // keeps pendingCount equal to the number of 2s in the ring.
            if (this.slotStates[prevNext] == 2) {
               this.pendingCount--;
            }
            this.slotStates[this.slotIndex % 16] = 1;
            this.slotIndex++;
         }
      }
   }

   public final boolean isTracked(String adKey) {
      // Null or empty keys are never tracked.
      if (TextUtils.isEmpty(adKey)) {
         return false;
      }
      String lower = adKey.toLowerCase();
      // A key counts as tracked only when its lowercase form contains none of the three excluded
      // substrings.
      return !lower.contains(StringDecoder.decode(new byte[]{}, 245)) &&
              !lower.contains(StringDecoder2.decode(new byte[]{}, 231)) &&
              !lower.contains(StringDecoder.decode(new byte[]{}, 61));
   }

   public static FeedAdController getInstance2() {
      return instance;
   }

   public void sendEvent(String eventName, Map<String, String> extra) {
      // With no extra map, only the event name is forwarded.
      if (extra != null) {
         app.core2.FeedAdController.sendEvent(eventName, extra);
      } else {
         app.core2.FeedAdController.sendEventName(eventName);
      }

      try {
         // EventReporter takes Object values, so the String map is copied into a new map.
         Map<String, Object> params = new HashMap<>();
         if (extra != null) {
            params.putAll(extra);
         }

         EventReporter.reportEventMap(eventName, params);
      } catch (Exception ignored) {
         // reporting failures are ignored
      }
   }

   public void sendNamedEvent(String eventName) {
      sendEvent(eventName, null);
   }


   public void  sendEventWithParams(Map<String, String> params) {
      sendEvent(StringDecoder2.decode(new byte[]{}, 12), params);
      LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 216));
   }

   public void trackEvent(String eventName) {
      this.callCount++;
      if (eventName.equals(StringDecoder2.decode(new byte[]{}, 176))) {
         this.resetCount++;
      }

      // The first nine calls fill the list. On each later call, the oldest time is compared with
      // now. If nine calls arrived within 180 of each other, the list is cleared and a burst event
      // is sent. Otherwise the oldest entry slides out.
      if (this.timestamps.size() >= 9) {
         if (this.timestamps.size() == 9) {
            if (DeviceInfo.getElapsedRealtime() - this.timestamps.get(0) <= 180L) {
               this.timestamps.clear();
               this.sendNamedEvent(StringDecoder.decode(new byte[]{}, 145));
            } else {
               this.timestamps.remove(0);
               this.timestamps.add(DeviceInfo.getElapsedRealtime());
            }
         }
      } else {
         this.timestamps.add(DeviceInfo.getElapsedRealtime());
      }

      reportCounters();
      if (isTracked(eventName)) {
         synchronized (this.slotStates) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 76), new StringBuilder( StringDecoder2.decode(new byte[]{}, 0)
                    + slotIndex + StringDecoder2.decode(new byte[]{}, 146) + pendingCount).toString());
            int prevNext = this.slotIndex % 16;
            // Counts a new pending slot only if the slot being replaced was not already pending,
            // so overwriting a 2 with a 2 leaves the count unchanged.
            if (this.slotStates[prevNext] != 2) {
               this.pendingCount++;
            }

            this.slotStates[this.slotIndex % 16] = 2;
            this.slotIndex++;
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 61), new StringBuilder( StringDecoder2.decode(new byte[]{}, 189)
                    + this.slotIndex + StringDecoder2.decode(new byte[]{}, 106) + pendingCount).toString());

            // For example, six tracked events with no markShown in between bring pendingCount from
            // 0 to 6. That sends the failure event and clears the ring, the index and the count.
            if (pendingCount >= 6) {
               this.reportFailure();
               this.slotIndex = 0;
               this.pendingCount = 0;
               System.arraycopy(new int[16], 0, this.slotStates, 0, 16);
            }
         }
      }
   }

   public final void reportFailure() {
      this.sendNamedEvent(StringDecoder.decode(new byte[]{}, 131));

      LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 90),
              StringDecoder.decode(new byte[]{}, 159));
   }

   public final void reportOverflow() {
      this.sendNamedEvent(StringDecoder.decode(new byte[]{}, 181));
      LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 247),
              StringDecoder2.decode(new byte[]{}, 228));
   }

   public void reportCounters() {

      String eventName;
      // Events fire only when a count lands exactly on a milestone. trackEvent only ever adds to
      // these counts, so each milestone fires once per instance. Case 20 falls through to default,
      // which just breaks.
      switch (this.callCount) {
         case 20:
            eventName = StringDecoder2.decode(new byte[]{}, 28);
            this.sendNamedEvent(eventName);
         default:
            break;
         case 30:
            eventName = StringDecoder2.decode(new byte[]{}, 237);
            this.sendNamedEvent(eventName);
            break;
         case 40:
            eventName = StringDecoder.decode(new byte[]{}, 158);
            this.sendNamedEvent(eventName);
            break;
         case 50:
            eventName = StringDecoder2.decode(new byte[]{}, 213);
            this.sendNamedEvent(eventName);
      }

      String resetEventName;
      switch (this.resetCount) {
         case 10:
            resetEventName = StringDecoder2.decode(new byte[]{}, 250);
            this.sendNamedEvent(resetEventName);
            break;
         case 20:
            resetEventName = StringDecoder.decode(new byte[]{}, 97);
            this.sendNamedEvent(resetEventName);
            break;
         case 30:
            resetEventName = StringDecoder.decode(new byte[]{}, 36);
            this.sendNamedEvent(resetEventName);
            break;
      }

   }

   public void recordEvent(String eventName) {
      if (isTracked(eventName)) {
         LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 156)
                 , new StringBuilder().append(StringDecoder.decode(new byte[]{}, 240)).append(this.windowCount)
                         .append(StringDecoder2.decode(new byte[]{}, 120)).append(this.windowStart).toString());
         long nowTime = DeviceInfo.getElapsedRealtime();
         long elapsed = nowTime - this.windowStart;
         // start a new one-minute window when the old one expired or the clock went back
         if (elapsed > 60000L || elapsed < 0L) {
            this.windowStart = DeviceInfo.getElapsedRealtime();
            this.windowCount = 0;
         }

         this.windowCount++;
         // The 101st tracked event within one window restarts the window and sends the overflow
         // event.
         if (this.windowCount > 100) {
            this.windowStart = DeviceInfo.getElapsedRealtime();
            this.windowCount = 0;
            this.reportOverflow();
         }

      }
   }
}
