/*
 * Helpers to inflate and find views, optionally tagging each one with a ClickAreaType stored as a
 * view tag. Other helpers shorten a TextView's text to fit its width and test whether a view is
 * attached and visible on screen. The inflate and find variants funnel into inflateWithClickArea,
 * inflateContextWithClickArea or findView, and each tags its result only when both the view and
 * the type are non-null. Tag keys are resource ids looked up by name through ResourceUtils, which
 * needs AppContext to be initialised.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.device.identity.DeviceInfo;

import app.strings.ByteDecoder;
import app.strings.TextDecoder;

public class ViewUtils {

    public static View inflateView(ViewGroup parent, int layoutId) {
        return inflateWithClickArea(parent, layoutId, false, null);
    }

    public static <T extends View> T findActivityView(Activity activity, int viewId) {
        // The generic return is an unchecked cast, so a type mismatch surfaces as
        // ClassCastException where the caller assigns the result.
        return activity.findViewById(viewId);
    }

    public static <T extends View> T findViewWithClickArea(View view, int viewId, ClickAreaType clickAreaType) {
        T result = findView(view, viewId);
        if (result != null && clickAreaType != null) {
            setClickAreaType(result, clickAreaType);
        }
        return result;
    }

    public static <T extends View> T findActivityViewWithClickArea(Activity activity, int viewId, ClickAreaType clickAreaType) {
        T result = findActivityView(activity, viewId);
        if (result != null && clickAreaType != null) {
            setClickAreaType(result, clickAreaType);
        }
        return result;
    }

    public static boolean isViewAttached(View v) {
        // Before KitKat, a non-null window token stands in for isAttachedToWindow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return v.isAttachedToWindow();
        }
        return v.getWindowToken() != null;
    }

    public static <T extends View> T findView(View view, int viewId) {
        return view.findViewById(viewId);
    }

    public static void ellipsizeTextWhenLaidOut(TextView textView) {
        // Width is 0 before the first layout pass, so shortening waits until a global layout gives
        // a positive width.
        if (textView.getWidth() > 0) {
            ellipsizeText(textView);
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getWidth() > 0) {
                        // Removing the listener first makes the shortening run only once, even
                        // though setting new layout params and text triggers another layout.
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ellipsizeTextView(textView);
                    }
                }
            });
        }
    }

    public static void ellipsizeTextView(TextView textView) {
        ellipsizeText(textView);
    }

    public static View inflateContextWithClickArea(Context context, int layoutId,
                                                   ViewGroup root, ClickAreaType clickAreaType) {
        // With a non-null root, LayoutInflater attaches the layout and returns root, so the
        // click-area tag is set on root rather than on the inflated child.
        View view = LayoutInflater.from(context).inflate(layoutId, root);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    public static void ellipsizeText(TextView textView) {
        CharSequence c = textView.getText();
        if (c == null) {
            return;
        }
        String text = c.toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextPaint textPaint = textView.getPaint();
        if (textPaint == null) {
            return;
        }

        int textWidth = (int) textPaint.measureText(text);
        int maxLayoutWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Text that already fits within the width minus the horizontal padding is left unchanged.
        if (maxLayoutWidth > textWidth) {
            return;
        }

        String subText = text;
        // For example, twelve-character text that overflows keeps its first 6 characters followed
        // by a decoded suffix. Text of 6 or fewer characters is kept whole, but the view is still
        // resized.
        if (subText.length() > 6) {
            int index = 6;
            subText = subText.substring(0, index) + ByteDecoder.decode(new byte[]{}, 51);
        }

        int subTextWidth = (int) textPaint.measureText(subText);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            // The new width is the shortened text's measured width plus both paddings plus 6 dp of
            // slack.
            layoutParams.width = subTextWidth + textView.getPaddingLeft() + textView.getPaddingRight()
                    + DeviceInfo.dpToPx(textView.getContext(), 6.0F);
        }
        textView.setLayoutParams(layoutParams);
        textView.setText(subText);
    }

    public static View inflateInto(Context context, int layoutId,
                                   ViewGroup root) {
        return inflateContextWithClickArea(context, layoutId, root, null);
    }

    public static View inflateWithAttach(ViewGroup parent, int layoutId, boolean attachToRoot) {
        return inflateWithClickArea(parent, layoutId, attachToRoot, null);
    }

    public static View inflateWithClickArea(ViewGroup parent, int layoutId, boolean attachToRoot,
                                            ClickAreaType clickAreaType) {
        // With attachToRoot true, inflate returns parent, so any click-area tag goes on parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    /**
     * @param ratio fraction of the measured height that has to be visible
     * @return view show in screen
     */
    public static boolean isViewVisible(View view, double ratio) {
        if (view == null) {
            return false;
        }

        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow();
        } else {
            result = view.getWindowVisibility() == View.VISIBLE && ViewUtils.isViewAttached(view);
        }
        if (result) {
            Rect bounds = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is visible on screen.
            if (!view.getGlobalVisibleRect(bounds)) {
                return false;
            }
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            if (measuredHeight <= 0 || measuredWidth <= 0) {
                return false;
            }
            int visibleHeight = bounds.bottom - bounds.top;
            // Only the height is compared. For example, a measured height of 200 with a ratio of
            // 0.5 needs at least 100 visible pixels, while the width only has to be positive.
            return visibleHeight >= measuredHeight * ratio;
        }
        return false;
    }

    public static <T extends View> ClickAreaType getClickAreaType(T t) {
        if (t == null) {
            return null;
        }

        // Returns null when the tag is missing or is not a String. A String tag is mapped back to
        // a type by ClickAreaType.typeOf.
        Object tag = t.getTag(ResourceUtils.getTagKeyId(TextDecoder.decode(new byte[]{}, 198)));
        if (!(tag instanceof String)) {
            return null;
        }

        return ClickAreaType.typeOf((String) tag);
    }

    public static View inflateContext(Context context, int layoutId) {
        return inflateContextWithClickArea(context, layoutId, null, null);
    }

    public static View inflateContextWithType(Context context, int layoutId, ClickAreaType clickAreaType) {
        return inflateContextWithClickArea(context, layoutId, null, clickAreaType);
    }

    public static <T extends View> void setClickAreaType(T view, ClickAreaType type) {
        // Stores type.getTag() as the view's tag. Both the view and the type must be non-null,
        // which the inflate and find helpers check before calling.
        view.setTag(ResourceUtils.getTagKeyId(ByteDecoder.decode(new byte[]{}, 104)), type.getTag());
    }

}
