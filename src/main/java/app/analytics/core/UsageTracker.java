/*
 * Counts app usage in whole seconds, measured on the elapsed-realtime clock between ticks, and
 * keeps three totals in KvStore: overall, the current calendar day, and a 24-hour window that
 * starts at a stored wall-clock time. startTimer must run first; each later accumulateUsage adds
 * the seconds since the previous tick to every counter and stores them, while lifetimeSeconds
 * stays in memory only.
 */
package app.analytics.core;

import android.text.format.DateUtils;

import com.deviceinfo.DeviceInfo;

import app.common.util.TimeUtils;
import app.device.KvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTracker {

    public long lastTickMillis; //上一次计时间
    public long todaySeconds; //当天使用时间
    public long totalSeconds; //总共使用时间
    public long lifetimeSeconds; //app 生命周期时间, 仅本次运行
    public long dayWindowSeconds; // 记录时间点起24小时内的使用时间

    /** Takes up the totals kept from earlier runs; today's and the last day's only while they still count. */
    public UsageTracker() {
        totalSeconds = KvStore.getLong(StringDecoder.decode(new byte[]{}, 155), 0);
        todaySeconds = isSameDay() ? KvStore.getLong(StringDecoder.decode(new byte[]{}, 53), 0) : 0;
        dayWindowSeconds = isWithinLastDay() ? KvStore.getLong(StringDecoder2.decode(new byte[]{}, 121), 0) : 0;
    }

    public void onStarted() {
        // do nothing
    }

    public void onStopped() {
        // do nothing
    }

    /**
     * Adds the time elapsed since the last tick to the usage counters.
     */
    public void updateUsage() {
        accumulateUsage();
    }

    public final String getTodayDate(){
        SimpleDateFormat sdf = new SimpleDateFormat( StringDecoder2.decode(new byte[]{}, 34),  Locale.CHINA);
        return sdf.format( new Date(System.currentTimeMillis()));
    }

    public boolean isSameDay(){
        return KvStore.getString( StringDecoder2.decode(new byte[]{}, 124), "").equals(getTodayDate());
    }

    public boolean isWithinLastDay(){
        long ts = System.currentTimeMillis() - KvStore.getLong( StringDecoder2.decode(new byte[]{}, 59), 0);
        // If no window start is stored, the default 0 makes the difference equal to the current
        // time, far more than a day, so the window counts as expired.
        return ts > 0 && ts <= TimeUtils.MILLIS_PER_DAY;
    }

    /**
     * 累计使用时间
     */
    public void accumulateUsage() {
        // Before startTimer, lastTickMillis is 0 and nothing is counted.
        if (lastTickMillis > 0) {
            long currentTimeMillis = DeviceInfo.getElapsedRealtime();
            // Integer division drops the partial second: 2,900 ms gives 2 seconds, and the 900 ms
            // are not carried over because lastTickMillis is reset below.
            long usedSeconds = (currentTimeMillis - lastTickMillis ) / DateUtils.SECOND_IN_MILLIS;

            if (usedSeconds > 0) {
                lifetimeSeconds += usedSeconds;
                totalSeconds += usedSeconds;
                KvStore.putLong( StringDecoder.decode(new byte[]{}, 155), totalSeconds);

                // When the stored date differs from today, the day count restarts with this tick's
                // seconds and today's date is stored.
                if(isSameDay()){
                    todaySeconds += usedSeconds;
                } else {
                    todaySeconds = usedSeconds;
                    KvStore.putString(StringDecoder2.decode(new byte[]{}, 124), getTodayDate());
                }
                KvStore.putLong( StringDecoder.decode(new byte[]{}, 53), todaySeconds);

                // Once more than a day has passed since the window start, the window restarts now
                // with this tick's seconds.
                if(isWithinLastDay()){
                    dayWindowSeconds += usedSeconds;
                } else {
                    dayWindowSeconds = usedSeconds;
                    KvStore.putLong(StringDecoder2.decode(new byte[]{}, 59), System.currentTimeMillis());
                }
                KvStore.putLong( StringDecoder2.decode(new byte[]{}, 121), dayWindowSeconds);
            }
            lastTickMillis = DeviceInfo.getElapsedRealtime();
        }
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        lastTickMillis = DeviceInfo.getElapsedRealtime();
    }

}
