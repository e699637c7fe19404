package com.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button with a left-to-right gradient background and a text view made on demand.
 */
public class GradientButton extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private int startColor = 0xFFFF8A00;
    private int endColor = 0xFFFF3D00;

    public GradientButton(Context context) {
        this(context, null);
    }

    public GradientButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        background.setColors(new int[]{startColor, endColor});
        setBackground(background);
    }

    public TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFFFFFF);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setStartColor(int color) {
        startColor = color;
        background.setColors(new int[]{startColor, endColor});
    }

    public void setEndColor(int color) {
        endColor = color;
        background.setColors(new int[]{startColor, endColor});
    }
}
