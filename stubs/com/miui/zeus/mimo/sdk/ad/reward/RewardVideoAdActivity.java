// Stand-in for the ad SDK's reward-video screen: a plain placeholder view. It finds the ad's listener in the
// SDK's listener cache (ad.reward.load.RewardVideoCache) by the ad id the launcher put in the intent, reports the
// ad shown, a tap as a click, and, when the screen is closed after being shown, the reward and the dismissal.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import ad.reward.load.RewardVideoCache;

public class RewardVideoAdActivity extends Activity {
    private RewardVideoAd.RewardVideoInteractionListener listener;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText("Reward video ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        setContentView(placeholder);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof Long) {
                    listener = RewardVideoCache.getInstance().getListener(extras.getLong(key));
                }
            }
        }
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown && listener != null) {
            shown = true;
            listener.onAdPresent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shown && listener != null) {
            listener.onReward();
            listener.onAdDismissed();
        }
    }
}
