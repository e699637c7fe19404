/*
 * Tracks spending counts in SharedPreferences and blocks requests that exceed limits tied to a
 * cached level, showing a centred dialog when it blocks. init must run first because every other
 * method reads prefs. checkLimit decides before a request and onReward records a request that
 * succeeded. Both call into checkMonthReset or the AdTaskRegistry service, and the service's used
 * count replaces the local dailyCount whenever it is available.
 */
package app.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;
import com.velverex.SettingsStore;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.core2.AdSdkManager;
import app.config.AdConfig;
import app.device.DeviceUtils;
import app.device.KvStore;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.common.util.AppContext;
import app.sdk.core.base.modules.AdServiceApi;
import app.sdk.core.base.modules.AdTaskRegistry;

import java.util.Calendar;

public class QuotaManager {
    public SharedPreferences prefs = null;
    /**
     * -1 means the level has not been loaded yet. checkLimit fills it in once and keeps it for the
     * life of the object.
     */
    public int level = -1;
    public int dailyCount = 0;

    /**
     * Calendar field 2 is MONTH. The stored timestamp defaults to now, so a missing value never
     * triggers a reset. Only the month number is compared, so the same month in different years
     * does not count as a change.
     */
    public void checkMonthReset() {
        Calendar instance = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        instance.setTimeInMillis(currentTimeMillis);
        int thisMonth = instance.get(2);
        String timeKey = StringDecoder2.decode(new byte[]{}, 207);
        instance.setTimeInMillis(this.prefs.getLong(timeKey, currentTimeMillis));
        if (thisMonth != instance.get(2)) {
            this.prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 77), 0).apply();
            this.dailyCount = 0;
        }
    }

    /**
     * Updates the in-memory count and persists it. The total is read before it is written, so it
     * becomes the old total plus i.
     */
    public void addUsage(int i) {
        this.dailyCount += i;
        SharedPreferences.Editor edit = this.prefs.edit();
        String countKey = StringDecoder2.decode(new byte[]{}, 61);
        edit.putInt(countKey, getDailyCount()).apply();
        SharedPreferences.Editor edit2 = this.prefs.edit();
        String totalCountKey = StringDecoder.decode(new byte[]{}, 211);
        edit2.putInt(totalCountKey, getTotalCount() + i).apply();
    }

    /**
     * Builds the dialog on the UI thread, because this may be called from a background thread.
     */
    public final void showMessage(String str) {
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AdSdkManager.sharedInstance().getContext(), R.style.kyt);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the window wraps its
                        // content and sits in the middle of the screen.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AdSdkManager.sharedInstance().getContext()).inflate(R.layout.zyo, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv_content);
                TextView textView2 = (TextView) linearLayout.findViewById(R.id.tv_OK);
                int i = DeviceUtils.getScreenSize(AdSdkManager.sharedInstance().getContext()).getFirst();
                // The content is four fifths of the first screen dimension wide. For example, 1080
                // gives 864.
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(i * 4 / 5, -2));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textView.setText(str);
                dialog.show();
            }
        });
    }

    /**
     * Only status 0 is recorded. Any other status leaves the counts and the timestamp untouched.
     */
    public void onReward(OrderRequest orderRequest) {
        checkMonthReset();
        if (orderRequest.getStatus() == 0) {
            addUsage(orderRequest.getCount());
            SharedPreferences.Editor edit = this.prefs.edit();
            String timeKey = StringDecoder2.decode(new byte[]{}, 134);
            edit.putLong(timeKey, System.currentTimeMillis()).apply();
            try {
                AdServiceApi adServiceApi = AdTaskRegistry.adService;
                if (adServiceApi != null) {
                    adServiceApi.recordUsage(orderRequest.getCount());
                    // The service's count replaces the local sum. Any failure from the service is
                    // swallowed, which keeps the locally added value.
                    this.dailyCount = AdTaskRegistry.adService.getUsedCount();
                }
            } catch (Throwable th) {
            }
        }
    }

    public void init(String str) {
        // Mode 0 is MODE_PRIVATE.
        this.prefs = AppContext.getApplication().getApplicationContext().getSharedPreferences(str, 0);
        String dailyCountKey = StringDecoder.decode(new byte[]{}, 2);
        this.dailyCount = this.prefs.getInt(dailyCountKey, 0);
        checkMonthReset();
    }

    public int getDailyCount() {
        return this.dailyCount;
    }

    public int getTotalCount() {
        return this.prefs.getInt(StringDecoder.decode(new byte[]{}, 177), 0);
    }

    /**
     * Returns true when the request is blocked, after a message has been shown. It returns false
     * when the request is allowed.
     */
    public boolean checkLimit(int i) {
        String value = SettingsStore.fetchValue(StringDecoder.decode(new byte[]{}, 224));
        // If the setting is missing or matches the decoded value and preload is off, there is no
        // limit at all.
        if (value == null || value.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 29))) {
            if (!AdConfig.getInstance().getPreload()) {
                return false;
            }
        }
        try {
            AdServiceApi adServiceApi = AdTaskRegistry.adService;
            if (adServiceApi != null) {
                this.dailyCount = adServiceApi.getUsedCount();
            }
        } catch (Throwable th) {
        }
        if (this.level == -1) {
            String levelKey;
            String levelDefault;
            if (TextUtils.isEmpty(KvStore.getString(StringDecoder2.decode(new byte[]{}, 247), ""))) {
                levelKey = StringDecoder.decode(new byte[]{}, 128);
                levelDefault = StringDecoder.decode(new byte[]{}, 213);
            } else {
                levelKey = StringDecoder2.decode(new byte[]{}, 194);
                levelDefault = StringDecoder.decode(new byte[]{}, 38);
            }
            // Integer.parseInt throws NumberFormatException on a non-numeric stored value. Since
            // level stays -1 in that case, the parse is tried again on the next call.
            this.level = Integer.parseInt(KvStore.getString(levelKey, levelDefault));
        }
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 249) + this.dailyCount + StringDecoder.decode(new byte[]{}, 153) + this.level);
        String message;
        int i2 = this.level;
        // A negative level and a level below 8 each block every request with their own fixed
        // message.
        if (i2 < 0) {
            message = StringDecoder.decode(new byte[]{}, 251);
        } else if (i2 < 8) {
            message = StringDecoder.decode(new byte[]{}, 87);
        } else if (i2 < 16) {
            // Levels 8 to 15 allow at most 5000 per request and 20000 in total. For example, with
            // dailyCount 18000 and i 3000 the total is 21000, so the request is blocked and the
            // shown remainder is 2000/100 = 20.0.
            if (i <= 5000 && this.dailyCount + i <= 20000) {
                return false;
            }
            int i3 = 20000 - this.dailyCount;
            // The remainder is clamped at zero so the message never shows a negative amount.
            if (i3 < 0) {
                i3 = 0;
            }
            message = StringDecoder2.decode(new byte[]{}, 66) + (((float) i3) / 100.0f) + StringDecoder.decode(new byte[]{}, 152);
        } else {
            // Level 18 and above always passes. Levels 16 and 17 allow at most 10000 per request
            // and 40000 in total.
            if (i2 >= 18 || i <= 10000 && this.dailyCount + i <= 40000) {
                return false;
            }
            int i4 = 40000 - this.dailyCount;
            message = StringDecoder.decode(new byte[]{}, 76) + (((float) (i4 >= 0 ? i4 : 0)) / 100.0f) + StringDecoder2.decode(new byte[]{}, 224);
        }
        showMessage(message);
        return true;
    }
}
