/*
 * Builds a full-screen, transparent popup from a layout resource looked up by name at run time,
 * then sizes and places its content area, header image, close button and two footer bars. The
 * constructor calls initViews, which inflates the root view, binds the child views by identifier,
 * orders the footers using a stored preference, and picks a landscape or portrait geometry from
 * the screen size. Click handling goes through fixed wrappers on the buttons that forward to
 * replaceable listener fields. The setters change those fields and show or hide the matching
 * button.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.device.LogUtils;
import app.device.PrefsStore;
import app.toast.DensityUtil;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class PopupDialog extends Dialog {
    public LinearLayout firstFooterLayout;
    public int firstFooterId;
    public ImageView contentImage;
    public LinearLayout secondFooterLayout;
    public View secondaryButton;
    public View tertiaryButton;
    /**
     * Footer order read from preferences with a default of 0. Value 0 puts the second footer below
     * the first, 1 puts the first below the second, and any other value keeps the order from the
     * layout XML.
     */
    public int layoutMode;
    public int secondFooterId;
    public ImageView closeButton;
    public LinearLayout contentLayout;
    /**
     * Callbacks invoked by the click wrappers that initViews installs. Each one stays null until a
     * setter assigns it, and a null callback turns the click into a no-op.
     */
    public View.OnClickListener secondaryClickListener = null, tertiaryClickListener = null, closeClickListener = null;

    public PopupDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        // Returns 0 when no resource matches the decoded name and type. In that case the whole
        // setup below is skipped, so every view field stays null and no content view is set.
        int rootLayoutId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 23), ByteDecoderOne.decode(new byte[]{}, 206), context.getPackageName());
        layoutMode = PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 116), ByteDecoderOne.decode(new byte[]{}, 239), 0);
        if (rootLayoutId != 0) {
            RelativeLayout popupView = (RelativeLayout) LayoutInflater.from(context).inflate(rootLayoutId, null);

            int contentId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 23), ByteDecoderOne.decode(new byte[]{}, 7), context.getPackageName());
            int imageId = context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 116), context.getPackageName());


            contentLayout = popupView.findViewById(contentId);

            contentImage = popupView.findViewById(imageId);

            secondaryButton = popupView.findViewById(context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 181), context.getPackageName()));

            tertiaryButton = popupView.findViewById(context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 218), context.getPackageName()));

            closeButton = popupView.findViewById(context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 137), ByteDecoderOne.decode(new byte[]{}, 8), context.getPackageName()));

            firstFooterId = getContext().getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 216), getContext().getPackageName());

            secondFooterId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 244), ByteDecoderOne.decode(new byte[]{}, 171), getContext().getPackageName());


            firstFooterLayout = popupView.findViewById(firstFooterId);
            secondFooterLayout = popupView.findViewById(secondFooterId);


            // 根据布局模式决定两个底部栏的上下顺序
            if (layoutMode == 0) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Rule 3 is RelativeLayout.BELOW, so
                // this anchors the second footer under the first with a 20dp gap.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(3, firstFooterId);

                layoutParams.topMargin = DensityUtil.dpToPx(context, 20f);

                secondFooterLayout.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                // Mirror of mode 0: the first footer is anchored below the second, which swaps
                // their vertical order.
                layoutParams.addRule(3, secondFooterId);

                layoutParams.topMargin = DensityUtil.dpToPx(context, 20f);

                firstFooterLayout.setLayoutParams(layoutParams);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fades the close button from transparent to opaque over 300 ms. The dialog is
                    // dismissed right after, once the optional callback has run.
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                    if (closeClickListener != null)
                        closeClickListener.onClick(view);
                    dismiss();
                }
            });
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (secondaryClickListener != null)
                        secondaryClickListener.onClick(view);
                }
            });
            tertiaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tertiaryClickListener != null)
                        tertiaryClickListener.onClick(view);
                }
            });


            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Footer and header-image height in pixels. DensityUtil converts dp using the device
            // density, so at density 2 the 60dp value becomes 120px.
            int footerSize = DensityUtil.dpToPx(context, 60);


            int maxHeight = DensityUtil.dpToPx(context, 340);
            String hd = StringDecoder2.decode(new byte[]{}, 173) + maxHeight + ByteDecoderOne.decode(new byte[]{}, 75) + screenWidth + ByteDecoderOne.decode(new byte[]{}, 59) + screenHeight;
            LogUtils.log(StringDecoder2.decode(new byte[]{}, 152), hd);
            // Landscape branch. The content is kept square-ish and capped by the screen height, so
            // a 340dp box still fits on short screens.
            if (screenWidth > screenHeight) {
                int height;
                if (maxHeight <= screenHeight) {
                    height = maxHeight;
                } else {
                    height = screenHeight;
                }
                // Example at density 2 on a 1920x1080 screen: maxHeight is 680, which fits under
                // 1080, so height is 680. The content width is then 680-120=560 and its height is
                // 560-20=540.
                int ycLayoutWH = height - footerSize;

                int size = ycLayoutWH - DensityUtil.dpToPx(context, 10);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ycLayoutWH, size);
                // The negative margin equal to the footer height shifts the centred content upward
                // by that amount.
                params.bottomMargin = -footerSize;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params);

                String hd3 = ByteDecoderOne.decode(new byte[]{}, 167) + height;
                LogUtils.log(ByteDecoderOne.decode(new byte[]{}, 113), hd3);

                String hd2 = StringDecoder2.decode(new byte[]{}, 230) + footerSize;
                LogUtils.log(StringDecoder2.decode(new byte[]{}, 117), hd2);

                int footerContentMargin = DensityUtil.dpToPx(context, 70f);
                // Image width is height minus 70dp on each side. With the numbers above this gives
                // 680-280=400px wide and 120px tall.
                RelativeLayout.LayoutParams footerContentParams = new RelativeLayout.LayoutParams(height - footerContentMargin * 2, footerSize);
                // The -34dp bottom margin pulls the image down so that it overlaps the top edge of
                // the content area it sits above.
                footerContentParams.bottomMargin = DensityUtil.dpToPx(context, -34f);
                footerContentParams.topMargin = DensityUtil.dpToPx(context, 10f);
                footerContentParams.addRule(RelativeLayout.ABOVE, contentId);

                footerContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentImage.setLayoutParams(footerContentParams);

                int closeButtonSize = DensityUtil.dpToPx(context, 40f);
                RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
                // Places the 40dp close button beside the header image, using imageId as the
                // anchor, and lowers it by 18dp.
                closeButtonParams.addRule(RelativeLayout.RIGHT_OF, imageId);
                closeButtonParams.leftMargin = DensityUtil.dpToPx(context, 10f);
                closeButtonParams.topMargin = DensityUtil.dpToPx(context, 18f);
                closeButton.setLayoutParams(closeButtonParams);
            } else {
                // Portrait branch. The content fills the width minus 30dp on each side at a fixed
                // 340dp height, and the image is inset 70dp per side and overlaps the content top
                // by 22dp.
                int contentMargin = DensityUtil.dpToPx(context, 30f);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, maxHeight);
                contentParams.rightMargin = contentMargin;
                contentParams.leftMargin = contentMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);

                int footerRightMargin = DensityUtil.dpToPx(context, 70f);
                RelativeLayout.LayoutParams footerContentParams = new RelativeLayout.LayoutParams(-1, footerSize);
                footerContentParams.rightMargin = footerRightMargin;
                footerContentParams.leftMargin = footerRightMargin;
                footerContentParams.bottomMargin = DensityUtil.dpToPx(context, -22f);
                footerContentParams.addRule(RelativeLayout.ABOVE, contentId);
                footerContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentImage.setLayoutParams(footerContentParams);
            }


            // 设置 Dialog 为全屏模式
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature on the preceding line must run before setContentView, or
            // Android throws when it adds the title feature after the content.
            setContentView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            Window window = getWindow();
            if (window != null) {
                // The transparent background, zero dim and match-parent layout below let only the
                // inflated view show over the screen behind.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f); // 背景不变暗
            }
        }
    }

    /**
     * A null listener hides the button with GONE rather than leaving a dead control on screen.
     * Like the secondary setter, this dereferences the button, so it needs a layout that was found
     * in initViews.
     */
    public void setTertiaryClickListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        tertiaryButton.setVisibility(visibility);
        tertiaryClickListener = listener;
    }

    /**
     * Unlike the other two setters, this one does not change visibility. The close button stays
     * visible and still dismisses the dialog when the callback is null.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    /**
     * The button's visibility follows whether a listener is present. The wrapper set in initViews
     * reads this field at click time, so a later call to the setter takes effect without
     * rebinding.
     */
    public void setSecondaryClickListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        secondaryButton.setVisibility(visibility);
        secondaryClickListener = listener;
    }
}
