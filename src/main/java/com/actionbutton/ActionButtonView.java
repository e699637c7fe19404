package com.actionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The call-to-action button of the popup view: a text over a two-colour gradient.
 */
public class ActionButtonView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private final TextView textView;
    private int primaryColor = 0xFF1E88E5;
    private int secondaryColor = 0xFF0D47A1;

    public ActionButtonView(Context context) {
        this(context, null);
    }

    public ActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        background.setColors(new int[]{primaryColor, secondaryColor});
        setBackground(background);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFFFFFF);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        background.setColors(new int[]{primaryColor, secondaryColor});
    }

    public void setSecondaryColor(int color) {
        secondaryColor = color;
        background.setColors(new int[]{primaryColor, secondaryColor});
    }
}
