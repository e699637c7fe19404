/*
 * Builds a prompt dialog that shows an amount given in cents, an optional scrolling message, and
 * close, left and right buttons. initViews, run from the constructor, resolves a layout by name at
 * runtime. When that layout exists, the dialog orders two rows by a stored mode, sizes the content
 * and top image for landscape or portrait, and fills a transparent full-screen window. Otherwise
 * it inflates a second layout in a centered wrap-content window and also looks up progress and
 * title views. The button handlers read leftListener and rightListener at click time, so
 * setLeftListener and setRightListener, which also show or hide the buttons, work any time after
 * construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.device.LogUtils;
import app.device.PrefsStore;
import app.toast.DensityUtil;

import java.text.DecimalFormat;

public class PromptDialog extends Dialog {

    /**
     * Resource id of the second row, kept so a RelativeLayout.BELOW rule can place the first row
     * under it.
     */
    public int secondRowId;
    public LinearLayout contentLayout;
    public ImageView imageView;
    public TextView messageText,amountText;
    public LinearLayout firstRow;
    /**
     * Resource id of the first row, kept so a RelativeLayout.BELOW rule can place the second row
     * under it.
     */
    public int firstRowId;
    /**
     * Row order read from PrefsStore with 0 passed as the fallback: 0 puts the second row below
     * the first, 1 puts the first below the second, and any other value keeps the inflated order.
     */
    public int layoutMode;
    public LinearLayout secondRow;
    /**
     * Looked up by the button handlers on each click; null makes a click do nothing.
     */
    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;
    /**
     * All views are resolved and wired here, so leftButton and rightButton are already assigned
     * when a setter is called.
     */
    public PromptDialog(Context context, int amountCents, String message) {
        super(context);
        initViews(context, amountCents, message);
    }

    /**
     * getIdentifier returns 0 when no resource has the given name, so a positive id selects the
     * full-screen path, which returns early, and 0 falls through to the centered path.
     */
    public void initViews(Context context, int amountCents, String message) {
        int dialogLayoutId = this.getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 146),
                ByteDecoderOne.decode(new byte[]{}, 19),
                this.getContext().getPackageName());
        this.layoutMode = PrefsStore.getInt(ByteDecoderOne.decode(new byte[]{}, 217),
                StringDecoder2.decode(new byte[]{}, 163),
                0);


        // Logs the row mode and the amount before any view is built.
        String logInfo = StringDecoder2.decode(new byte[]{}, 151) + layoutMode + ByteDecoderOne.decode(new byte[]{}, 206) + amountCents;
        LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 82),
                logInfo);
        if (dialogLayoutId > 0) {
            //第一种布局
            RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(dialogLayoutId, null);
            // Every id in this branch is looked up by name in this package; a missing name gives
            // 0, and findViewById then returns null.
            int contentLayoutId = this.getContext().getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 147),
                    StringDecoder2.decode(new byte[]{}, 21),
                    this.getContext().getPackageName());
            int iconImageViewId = this.getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 239),
                    ByteDecoderOne.decode(new byte[]{}, 203),
                    this.getContext().getPackageName());

            this.contentLayout = (LinearLayout) adLayout.findViewById(contentLayoutId);
            this.imageView = (ImageView) adLayout.findViewById(iconImageViewId);

            int messageTextViewId = this.getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 179),
                    ByteDecoderOne.decode(new byte[]{}, 181),
                    this.getContext().getPackageName());
            this.messageText = (TextView) adLayout.findViewById(messageTextViewId);

            int amountTextViewId = this.getContext().getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 9),
                    StringDecoder2.decode(new byte[]{}, 254),
                    this.getContext().getPackageName());
            this.amountText = (TextView) adLayout.findViewById(amountTextViewId);

            int cancelButtonId = this.getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 144),
                    StringDecoder2.decode(new byte[]{}, 97),
                    this.getContext().getPackageName());
            // leftButton and rightButton are plain View fields so that either layout can supply
            // any view type for them.
            leftButton = adLayout.findViewById(cancelButtonId);

            int confirmButtonId = this.getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 209),
                    StringDecoder2.decode(new byte[]{}, 221),
                    this.getContext().getPackageName());
            rightButton = adLayout.findViewById(confirmButtonId);

            int closeButtonId = this.getContext().getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 136),
                    StringDecoder2.decode(new byte[]{}, 241),
                    this.getContext().getPackageName());
            this.closeButton = (ImageView) adLayout.findViewById(closeButtonId);

            int firstRowLayoutId = this.getContext().getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 20),
                    StringDecoder2.decode(new byte[]{}, 95),
                    this.getContext().getPackageName());
            int secondRowLayoutId = this.getContext().getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 215),
                    ByteDecoderOne.decode(new byte[]{}, 112),
                    this.getContext().getPackageName());
            this.firstRowId = firstRowLayoutId;
            this.secondRowId = secondRowLayoutId;

            this.firstRow = (LinearLayout) adLayout.findViewById(firstRowId);
            this.secondRow = (LinearLayout) adLayout.findViewById(secondRowId);
            // Mode 0 puts the second row 10f (through DensityUtil.dp) under the first, and mode 1
            // puts the first row under the second; a width of -1 is MATCH_PARENT.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, firstRowId);
                layoutParams.topMargin = DensityUtil.dp(context, 10f);
                this.secondRow.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, secondRowId);
                layoutParams.topMargin = DensityUtil.dp(context, 10f);
                this.firstRow.setLayoutParams(layoutParams);
            }

            // 设置红包金额
            if (amountCents > 0) {
                // The amount is divided by 100 as a double before formatting, so 250 cents is
                // formatted from 2.5 and 5 cents from 0.05, then a suffix is appended. A zero or
                // negative amount leaves the layout's own text.
                DecimalFormat decimalFormat = new DecimalFormat(ByteDecoderOne.decode(new byte[]{}, 190));
                if (amountText != null) {
                    String amountDouble = decimalFormat.format((double) amountCents / 100) + StringDecoder2.decode(new byte[]{}, 111);
                    amountText.setText(amountDouble);
                }
            }

            // message must not be null, since length() is called on it; an empty message leaves
            // the layout's text in place.
            if (message.length() > 0 && messageText != null) {
                messageText.setText(message);
                messageText.setHorizontallyScrolling(true);
                // A repeat limit of -1 makes the marquee repeat without end; the view has to hold
                // focus for the marquee to run, which is why focus is requested.
                messageText.setMarqueeRepeatLimit(-1);
                messageText.setClickable(true);
                messageText.setFocusableInTouchMode(true);
                messageText.requestFocus();
                // A click takes focus back, so the marquee starts again after another view has
                // taken focus.
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageText.setClickable(true);
                        messageText.setFocusableInTouchMode(true);
                        messageText.requestFocus();
                    }
                });
            }
            // The close view only dismisses the dialog and calls neither listener.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The listener is read from the field on each click rather than captured here, so one
            // set later through setLeftListener is still used.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null)
                        leftListener.onClick(v);
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null)
                        rightListener.onClick(v);
                }
            });

            //获取窗口宽高
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The screen size in pixels decides which orientation branch runs below.
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // dialogHeight is the top image's height; imageViewHeight is the content height in
            // portrait and the size cap in landscape.
            int dialogHeight = DensityUtil.dp(getContext(), 60f);
            int imageViewHeight = DensityUtil.dp(getContext(), 350f);
            String result = ByteDecoderOne.decode(new byte[]{}, 6) + (imageViewHeight) + ByteDecoderOne.decode(new byte[]{}, 76) + width + StringDecoder2.decode(new byte[]{}, 95) + height;
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 100), result);
            // Landscape: the content is close to square and capped by the screen height. For
            // example, if DensityUtil.dp gives 1050 for 350f, 180 for 60f and 30 for 10f on a
            // 1920x900 screen, dialogSize is 900, topImageHeight is 720, and the content is 720 by
            // 690 with a bottom margin of -180.
            if (width > height) {
                //如果宽大于高,横屏
                final int dialogSize = Math.min(imageViewHeight, height);
                final int topImageHeight = dialogSize - dialogHeight;
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(topImageHeight, topImageHeight - DensityUtil.dp(getContext(), 10f));
                contentParams.bottomMargin = -dialogHeight;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                String info1 = ByteDecoderOne.decode(new byte[]{}, 37) + dialogSize;
                LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 183), info1);
                String info2 = StringDecoder2.decode(new byte[]{}, 68) + dialogHeight;
                LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 4), info2);
                //红包图位于红包的上方并左右居中
                final int topImageBottomMargin = DensityUtil.dp(getContext(), 70f);
                // Continuing that example with 210 for 70f, the top image is 900 - 420 = 480 wide
                // and 180 tall. It sits above the content and is centered horizontally, and its
                // -34f bottom margin lets it reach past the content's top edge.
                RelativeLayout.LayoutParams topImageParams = new RelativeLayout.LayoutParams(dialogSize - topImageBottomMargin * 2, dialogHeight);
                //向上移动34dp
                topImageParams.bottomMargin = DensityUtil.dp(getContext(), -34f);
                topImageParams.topMargin = DensityUtil.dp(getContext(), 10f);
                topImageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                topImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(topImageParams);
                //关闭按钮在红包图右侧
                int closeImg = DensityUtil.dp(getContext(), 40f);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeImg, closeImg);
                // The close view is placed right of the top image, which is why iconImageViewId
                // was kept; it is 40f square through DensityUtil.dp.
                closeParams.addRule(RelativeLayout.RIGHT_OF, iconImageViewId);
                closeParams.leftMargin = DensityUtil.dp(getContext(), 10f);
                closeParams.topMargin = DensityUtil.dp(getContext(), 18f);
                closeButton.setLayoutParams(closeParams);
            } else {
                // Portrait: the content spans the width less 30f on each side at imageViewHeight
                // tall. The top image spans the width less 70f on each side, with a -22f bottom
                // margin against the content's top.
                int horizontalMargin = DensityUtil.dp(getContext(), 30f);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageViewHeight);
                contentParams.rightMargin = horizontalMargin;
                contentParams.leftMargin = horizontalMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                final int topImageBottomMargin = DensityUtil.dp(getContext(), 70f);
                RelativeLayout.LayoutParams topImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dialogHeight);
                topImageParams.rightMargin = topImageBottomMargin;
                topImageParams.leftMargin = topImageBottomMargin;
                //向上移动22dp
                topImageParams.bottomMargin = DensityUtil.dp(getContext(), -22f);
                topImageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                topImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(topImageParams);
            }


            //设置弹窗布局
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Android throws if requestWindowFeature runs after content is set, so it has to come
            // first; the root then fills the window.
            setContentView(adLayout, new FrameLayout.LayoutParams(-1, -1));

            Window window = this.getWindow();
            if (window != null) {
                // Dimming is cleared both by flag and by amount. The decor padding is removed and
                // a transparent background is set so the full-screen layout draws edge to edge.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                //隐藏背景虚浮蒙层
                window.setDimAmount(0f);
            }
            // Returning here keeps the centered-layout setup below from also running on this
            // dialog.
            return;
        }


        String packageName = context.getPackageName();
        Window window = this.getWindow();
        // Centered path: the window is centered and wraps its content, since -2 is WRAP_CONTENT.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = -2;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);

        int adLayout = context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 84),
                StringDecoder2.decode(new byte[]{}, 26),
                context.getPackageName());

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(adLayout, null);
        // Unlike the other views, this text view is found by a fixed generated id, and it receives
        // a fixed string decoded at runtime.
        TextView textView = viewGroup.findViewById(R.id.w7g);
        textView.setText(StringDecoder2.decode(new byte[]{}, 169));
        // Content has to be set before the findViewById calls below, because Dialog.findViewById
        // searches the installed content.
        setContentView(viewGroup);

        int bgResId = context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 111),
                ByteDecoderOne.decode(new byte[]{}, 225),
                context.getPackageName());
        // The window background comes from a drawable resolved by name.
        this.getWindow().setBackgroundDrawableResource(bgResId);

        // Uses the same cents-to-units formatting as the full-screen path, but with its own
        // pattern, suffix and text view.
        if (amountCents > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(ByteDecoderOne.decode(new byte[]{}, 63));
            //设置红包金额
            TextView textViewm = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 231),
                    ByteDecoderOne.decode(new byte[]{}, 62),
                    packageName));

            if (textViewm != null) {
                String amount2 = decimalFormat.format((double) amountCents / 100) + ByteDecoderOne.decode(new byte[]{}, 26);
                textViewm.setText(amount2);
            }
        }

        // Same marquee setup as the full-screen path, without the click handler that takes focus
        // back.
        if (message.length() > 0) {
            TextView textView1 = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 193),
                    StringDecoder2.decode(new byte[]{}, 149),
                    context.getPackageName()));
            if (textView1 != null) {
                textView1.setHorizontallyScrolling(true);
                textView1.setMarqueeRepeatLimit(-1);
                textView1.setClickable(true);
                textView1.setFocusableInTouchMode(true);
                textView1.requestFocus();
                textView1.setText(message);
            }
        }
        //进度
        this.progressText = findViewById(context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 138),
                ByteDecoderOne.decode(new byte[]{}, 4),
                context.getPackageName()));

        // progressText and iconView are assigned only on this path; setProgress makes both
        // visible.
        this.iconView = findViewById(context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 235),
                ByteDecoderOne.decode(new byte[]{}, 246),
                context.getPackageName()));


        //关闭
        ImageButton closeButton = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 26),
                StringDecoder2.decode(new byte[]{}, 215),
                context.getPackageName()));
        // Here the close control is an ImageButton local to this method, so the closeButton field
        // stays unset on this path.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        leftButton = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 120),
                ByteDecoderOne.decode(new byte[]{}, 103),
                context.getPackageName()));
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null)
                        leftListener.onClick(v);
                }
            });
        }
        // Both buttons start hidden; setLeftListener and setRightListener show each one only when
        // given a non-null listener.
        leftButton.setVisibility(View.GONE);
        rightButton = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 58),
                StringDecoder2.decode(new byte[]{}, 168),
                context.getPackageName()));
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null)
                        rightListener.onClick(v);
                }
            });
        }
        rightButton.setVisibility(View.GONE);
        //标题
        this.titleView = findViewById(context.getResources().getIdentifier(ByteDecoderOne.decode(new byte[]{}, 190),
                StringDecoder2.decode(new byte[]{}, 36),
                context.getPackageName()));

    }

    /**
     * Close control of the full-screen path; only that path assigns it.
     */
    public ImageView closeButton;

    /**
     * Assigned only by the centered path; setProgress writes a percentage into it.
     */
    public TextView progressText;
    /**
     * Assigned only by the centered path; setTitle writes into it.
     */
    public TextView titleView;
    public ImageView iconView;
    /**
     * Hold whichever views the chosen layout supplies; the listener setters toggle their
     * visibility.
     */
    public View leftButton;
    public View rightButton;

    /**
     * Passing null hides the right button and clears its listener, and a non-null listener shows
     * it. The handler wired in initViews reads this field on each click.
     */
    public void setRightListener(View.OnClickListener listener) {
        rightButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.rightListener = listener;
    }

    /**
     * Only positive values are shown, as a whole percentage: the value is multiplied by 100 and
     * truncated, so 0.5 gives 50 and 0.999 gives 99, placed between a prefix and a suffix. Zero,
     * negative values, or a dialog built on the full-screen path leave the views unchanged.
     */
    public void setProgress(float progress) {
        if (progress > 0 && this.progressText != null) {
            this.progressText.setText(ByteDecoderOne.decode(new byte[]{}, 111) + (int) (progress * 100) + ByteDecoderOne.decode(new byte[]{}, 125));
            this.progressText.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing null hides the left button and clears its listener, and a non-null listener shows
     * it.
     */
    public void setLeftListener(View.OnClickListener listener) {
        leftButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.leftListener = listener;
    }

    /**
     * Overrides Dialog.setTitle without calling it, so the window title is never set. The text
     * goes into titleView only when it is non-empty and titleView was found. title must not be
     * null.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Returns the field as it stands; this is null when the dialog was built on the centered path,
     * which never assigns messageText.
     */
    public static TextView getMessageText(PromptDialog dialog) {
        return dialog.messageText;
    }

    /**
     * Returns the listener last given to setRightListener, or null.
     */
    public static View.OnClickListener getRightListener(PromptDialog dialog) {
        return dialog.rightListener;
    }

    /**
     * Returns the listener last given to setLeftListener, or null.
     */
    public static View.OnClickListener getLeftListener(PromptDialog dialog) {
        return dialog.leftListener;
    }

}
