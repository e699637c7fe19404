package com.flipview;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/**
 * The message view's media frame: a ratio frame whose mode is its screen mode (0: width from height).
 */
public class FlipViewLayout extends RatioFrameLayout {

    public FlipViewLayout(Context context) {
        super(context);
    }

    public FlipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        setScreenMode(mode);
    }
}
