/*
 * Estimates wall-clock time, which can be corrected by NTP. sync runs on a background pool and
 * tries each host in order. The first success records the current elapsed realtime and the
 * offset-corrected wall time at that moment. now then adds the elapsed time since that point to
 * the recorded wall time, and before any success it falls back to the system clock.
 */
package app.device;

import android.os.SystemClock;

import java.util.Date;

import app.common.util.ThreadUtils;
import app.strings.ByteDecoderOne;

public class NetworkTimeClock {
    public static NetworkTimeClock instance ;
    public static String TAG = "DNTimeUtils";
    /**
     * Empty by default, so sync finds nothing until hosts are assigned.
     */
    public String[] hosts = new String[]{};
    public long syncElapsed;
    public long syncWallTime;
    public boolean synced = false;

    public static NetworkTimeClock getInstance(){
        if(instance == null){
            instance = new NetworkTimeClock();
        }
        return instance;
    }
    public Date now(){
        long uptimeMillis = SystemClock.elapsedRealtime();
        // Zero means no sync has succeeded yet. The two elapsedRealtime readings nearly cancel,
        // which leaves about the system wall time.
        if (syncElapsed == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + uptimeMillis);
        } else {
            // Example: synced at elapsed 10,000 ms with wall time 1,000,000 ms; at elapsed 15,000
            // this returns 1,005,000.
            return new Date(uptimeMillis - syncElapsed + syncWallTime);
        }
    }

    public void sync(){
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                long now =0l;
                for(String host : hosts){
                    if(!client.requestTime(host, 30000)){
                        continue;
                    }
                    // This value is used only for logging, in seconds.
                    now = (client.getCorrectedTime() + SystemClock.elapsedRealtime() - client.getElapsedRealtime())/1000;
                    LogUtils.logWarn(TAG, ByteDecoderOne.decode(new byte[]{ }, 136) +now);
                    // From here on, now measures from this moment rather than using the system
                    // clock.
                    syncElapsed = SystemClock.elapsedRealtime();
                    syncWallTime = System.currentTimeMillis() + client.getClockOffset();
                    synced = true;
                    // Stops at the first host that answers, and later hosts are not tried.
                    break;
                }

            }
        });

    }
    public long elapsedRealtime(){
        return SystemClock.elapsedRealtime();
    }
}
