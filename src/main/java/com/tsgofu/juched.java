package com.tsgofu;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/**
 * The media frame of the native views: a ratio frame whose scale mode and mode are kept for its log line.
 */
public class juched extends RatioFrameLayout {
    private int scaleMode;
    private int mode;

    public juched(Context context) {
        super(context);
    }

    public juched(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        setRatio(ratio);
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getStatus() {
        return "ratio=" + getRatio() + " scaleMode=" + scaleMode + " mode=" + mode;
    }
}
