// Stand-in for the ad SDK's event-recording RelativeLayout: keeps where the last touch went down and up and the
// view's size, handed out as the ad event's parameters.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.ads.analytics.AdEventParams;

public class EventRecordRelativeLayout extends RelativeLayout {
    private final AdEventParams info = new AdEventParams();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
