// Stand-in for the ad SDK's interstitial UI: a plain placeholder view laid over the activity's content. It reports
// the ad shown, a tap on it as a click, and a tap on its close button as closed; without an activity or ad it
// reports a render failure.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class InterstitialUIController {
    private FrameLayout adView;

    public void a(Activity activity, BaseAdInfo adInfo, final InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity == null || adInfo == null) {
            if (listener != null) {
                listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
            }
            return;
        }
        e();
        adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.DKGRAY);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.BLACK);
        adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** Removes the ad's view. */
    public void e() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
