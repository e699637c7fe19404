// Stand-in for the ad SDK's event-recording FrameLayout: keeps where the last touch went down and up and the view's
// size, handed out as the ad event's parameters (x/y down, x/y up, width, height in the order of AdEventParams).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ads.analytics.AdEventParams;

public class EventRecordFrameLayout extends FrameLayout {
    private final AdEventParams info = new AdEventParams();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            info.adType = (int) event.getX();
            info.position = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            info.height = (int) event.getX();
            info.width = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public AdEventParams getViewEventInfo() {
        info.duration = getWidth();
        info.sequence = getHeight();
        return info;
    }
}
