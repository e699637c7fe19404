/*
 * Builds a full-screen ad card: it picks a layout from the session's sub-type, binds the title,
 * description, call-to-action and media views, and fits the media frame to screen orientation and
 * image proportions. The initSession method must run first, because it inflates rootContentView
 * and sets adType, the view fields and layoutMode, which every later method reads. The attachView
 * and applyBitmap methods put the image into ratioLayout, and fillRatioLayout may add a
 * blurred-style backdrop behind it. The dispatchCallback method reveals the close area that
 * sizeCloseButton hid, and starts the entry or pulse animation.
 */
package app.ad.nativemsg.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;
import com.ratio.RatioFrameLayout;
import com.gradient.GradientButton;

import ad.core.AdListener;
import ads.banner.AdContainer;
import ads.banner.FeedAdHolder.AdViewBinder;
import ads.banner.card.BannerAdCard;
import app.device.LogUtils;
import app.ad.support.common.device.StatusBarUtil;
import app.toast.DensityUtil;
import app.sdk.common.core.image.ImageCache;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Card subclass whose adType, chosen in inflateLayout, drives nearly every sizing branch; ranges
 * 9–17 and 19–23 are handled as groups in several methods.
 */
public class AdOverlayView extends BannerAdCard {

    /**
     * Inflated layout for the chosen adType; it is created with a null parent and added to this
     * card only at the end of initSession.
     */
    public View rootContentView;
    public RatioFrameLayout ratioLayout;
    public FrameLayout overlayLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public LinearLayout buttonRow;
    public View closeButton;
    /**
     * Layout resource id picked in inflateLayout; it is only read there, right after being set.
     */
    public int layoutRes;
    /**
     * 0 when the display is wider than tall (landscape), 1 otherwise; set in configureLayout and
     * read later by fillRatioLayout.
     */
    public int layoutMode;
    /**
     * Container that the landscape pre-draw pass resizes to the media width plus its padding; for
     * adType 15 it is also the view that slides in.
     */
    public View animTarget;
    /**
     * Number of onPreDraw calls so far; the listener removes itself once this exceeds 1, so its
     * body runs on at most three frames.
     */
    public int preDrawCount;
    /**
     * Session sub-type, forced to 3 when the sub-type has no layout mapping.
     */
    public int adType;
    /**
     * Extra top offset in pixels from a session setting; 0 means no offset is applied.
     */
    public int topMarginPx;
    /**
     * Display size in pixels captured in configureLayout; heightPx is also the start offset of the
     * adType 15 entry animation.
     */
    public int widthPx;
    public int heightPx;

    public AdOverlayView(Context context, AdContainer container) {
        super(context, container);
    }

    @Override
    public boolean isReady() {
        // The margin is parsed only when this setting is non-empty; Integer.parseInt throws
        // NumberFormatException if the parsed setting is not a plain integer.
        String marginStr = session.getSetting(StringDecoder2.decode(new byte[]{}, 180));
        if (!TextUtils.isEmpty(marginStr)) {
            topMarginPx = Integer.parseInt(session.getSetting(StringDecoder.decode(new byte[]{}, 137)));
        }
        // 跟containerView一样大小
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;

        // The offset applies only when the card holds exactly one child, i.e. rootContentView once
        // added; that child is pinned to the top centre and pushed down by topMarginPx, e.g. 120
        // px below the card's top edge.
        if (getChildCount() == 1 && topMarginPx > 0) {
            View childView = this.getChildAt(0);
            FrameLayout.LayoutParams childLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
            childLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            childLayoutParams.topMargin = topMarginPx;
        }

        // Always reports ready after making the card fill its parent, whatever the margin setting
        // held.
        this.setLayoutParams(lp);
        return true;
    }

    /**
     * 配置比例布局
     * 判断竖屏还是横屏
     */
    public final void configureLayout(RatioFrameLayout layout, FrameLayout.LayoutParams lp) {
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 35));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        if (widthPx > heightPx) { // 横屏
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 251));
            layoutMode = 0;
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(layoutParams);
        } else { // 竖屏
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 21));
            layoutMode = 1;
        }
        // RatioFrameLayout receives the mode so it knows which dimension to derive from its ratio.
        layout.setScreenMode(layoutMode);

        if (layoutMode == 0) { // 横屏
            // These params belong to rootContentView in initSession; in landscape the card sizes
            // its width to content and fills the height.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 151));

            // Reset before registering the listener, so each configureLayout call gets its own
            // three-frame budget.
            preDrawCount = 0;
            // 类型2、5时宽度自适应
            if (adType == 2 || adType == 5) {
                View bgMaskView = rootContentView.findViewById(R.id.f3p);
                if (bgMaskView != null) {
                    ViewGroup.LayoutParams lp2 = bgMaskView.getLayoutParams();
                    lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    bgMaskView.setLayoutParams(lp2);
                }
            }
            ViewTreeObserver vto = layout.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removal is checked before the body runs, so the third call still resizes
                    // once more before the listener is detached.
                    if (preDrawCount > 1) {
                        layout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams lp = animTarget.getLayoutParams();
                    if (lp != null) {
                        int p1 = animTarget.getPaddingLeft();
                        int p2 = animTarget.getPaddingRight();
                        int defWidth;
                        // Sub-types 9–17 reserve an extra 10 dp on each side of the frame, so 20
                        // dp in total is added to the needed width.
                        if (adType >= 9 && adType <= 17) {
                            defWidth = layout.getWidth() + p1 + p2 + DensityUtil.dpToPx(getContext(), 10.0F) * 2;
                        } else {
                            defWidth = layout.getWidth() + p1 + p2;
                        }
                        // The minimum card width is 90% of the root's height; a root 1000 px tall
                        // gives 900 px.
                        int screenMinWidth = rootContentView.getHeight() * 9 / 10; // 横屏情况下的宽度

                        ViewGroup.LayoutParams lp2 = layout.getLayoutParams();
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 177) + defWidth + StringDecoder2.decode(new byte[]{}, 93) + layout.getHeight() + StringDecoder.decode(new byte[]{}, 178) + layout.getRatio());
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 254) + defWidth + StringDecoder2.decode(new byte[]{}, 214) + screenMinWidth);

                        // Worked case for adType 1: a 600 px frame plus 20+20 padding gives 640 <
                        // 900. The frame becomes 900−40 = 860 px wide, its ratio becomes
                        // 860/height, and the container is forced to exactly 900.
                        if (defWidth < screenMinWidth) { // 不到填充模式
                            if (adType >= 9 && adType <= 17) {
                                lp2.width = screenMinWidth - p1 - p2 - DensityUtil.dpToPx(getContext(), 10.0F) * 2;
                            } else {
                                lp2.width = screenMinWidth - p1 - p2;
                            }
                            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 236) + lp2.width);
                            layout.setRatio((float) lp2.width / layout.getHeight());
                            layout.setLayoutParams(lp2);
                            defWidth = screenMinWidth;
                        } else {
                            // ratio：当前布局宽高比
                            float ratio = (float) layout.getWidth() / layout.getHeight();
                            if (layout.getRatio() != 0.0f && (ratio > layout.getRatio() + 1 || ratio < layout.getRatio() - 1)) { // 真实图片跟预期比例相差很大
                                Log.d(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 152) + layout.getRatio());
                                lp2.width = (int) (layout.getHeight() * layout.getRatio());
                                layout.setRatio(0); // 破坏了原比例
                                layout.setLayoutParams(lp2);
                                if (adType >= 9 && adType <= 17) {
                                    defWidth = lp2.width + p1 + p2 + DensityUtil.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    defWidth = lp2.width + p1 + p2;
                                }
                            } else if (layout.getRatio() == 0) { // 未设置比例
                                // 默认1.6
                                Log.d(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 200) + layout.getRatio());
                                lp2.width = (int) (layout.getHeight() * 1.6);
                                layout.setRatio(1.6f);
                                layout.setLayoutParams(lp2);
                                Log.d(StringDecoder2.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 58) + lp2.width + StringDecoder2.decode(new byte[]{}, 145) + lp2.height);
                                if (adType >= 9 && adType <= 17) {
                                    defWidth = lp2.width + p1 + p2 + DensityUtil.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    defWidth = lp2.width + p1 + p2;
                                }
                            } else if (layout.getRatio() == 0) {
                                // 默认1.6
                                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 244) + layout.getRatio());
                                lp2.width = (int) (layout.getHeight() * 1.6);
                                layout.setRatio(1.6f);
                                layout.setLayoutParams(lp2);
                                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 175) + lp2.width + StringDecoder2.decode(new byte[]{}, 236) + lp2.height);
                                if (adType >= 9 && adType <= 17) {
                                    defWidth = lp2.width + p1 + p2 + DensityUtil.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    defWidth = lp2.width + p1 + p2;
                                }
                            } else if (layout.getRatio() == 0) {
                                // 默认1.6
                                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 75) + layout.getRatio());
                                lp2.width = (int) (layout.getHeight() * 1.6);
                                layout.setRatio(1.6f);
                                layout.setLayoutParams(lp2);
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 250) + lp2.width + StringDecoder2.decode(new byte[]{}, 168) + lp2.height);
                                if (adType >= 9 && adType <= 17) {
                                    defWidth = lp2.width + p1 + p2 + DensityUtil.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    defWidth = lp2.width + p1 + p2;
                                }
                            }
                        }
                        // The container is always given the computed width and full height, even
                        // when no branch above changed the frame.
                        lp.width = defWidth; // 重置大小
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        animTarget.setLayoutParams(lp);
                    }
                    preDrawCount++;
                    // Returning false cancels the current draw pass, so each resize is laid out
                    // again before anything is shown at the stale size.
                    return false;
                }
            });
        }
    }

    /**
     * Sets the close button to a fixed side length by sub-type: 19 → 11 dp, 20 and 23 → 15 dp, 21
     * → 20 dp, 22 → 10 dp. Other sub-types keep the layout's own size. It then hides the overlay
     * that holds the button.
     */
    public final void sizeCloseButton() {
        int size = 0;
        // 按类型调整关闭按钮大小
        if (this.adType == 19) {
            size = DensityUtil.dpToPx(getContext(), 11.0F);
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 70));
        } else if (this.adType == 20 || this.adType == 23) {
            size = DensityUtil.dpToPx(getContext(), 15.0F);
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 181));
        } else if (this.adType == 21) {
            size = DensityUtil.dpToPx(getContext(), 20.0F);
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 130));
        } else if (this.adType == 22) {
            size = DensityUtil.dpToPx(getContext(), 10.0F);
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 44));
        } else {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 106));
        }

        try {
            if (size > 0) {
                ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeButton.setLayoutParams(layoutParams);
                // 特定来源时靠右
                String source = session.getSource().toLowerCase();
                if (!TextUtils.isEmpty(source) && StringDecoder2.decode(new byte[]{}, 114).equals(source)) {
                    if (overlayLayout != null) {
                        LinearLayout.LayoutParams lpp = (LinearLayout.LayoutParams) overlayLayout.getLayoutParams();
                        // Only the gravity field of the existing params is changed; no
                        // setLayoutParams call follows.
                        lpp.gravity = Gravity.RIGHT;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 提前隐藏，后续开启
        if (overlayLayout != null) {
            // The overlay starts invisible even when the try block failed; dispatchCallback makes
            // it visible again, optionally after a delay.
            overlayLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void inflateLayout() {
        // The sub-type is stored in adType as it is switched on. Pairs such as 9/10 or 11/12 share
        // a layout and are told apart later by adType checks. For example, 10, 12 and 14 hide the
        // slogan in initSession.
        switch (adType = session.getSubType()) {
            case 1:
                layoutRes = R.layout.a7s;
                break;
            case 2:
                layoutRes = R.layout.gm7;
                break;
            case 3:
                layoutRes = R.layout.pa2;
                break;
            case 4:
                layoutRes = R.layout.p_0;
                break;
            case 5:
                layoutRes = R.layout.njr;
                break;
            case 6:
                layoutRes = R.layout.soh;
                break;
            case 7:
                layoutRes = R.layout.uea;
                break;
            case 8:
                layoutRes = R.layout.tra;
                break;
            case 9:
            case 10:
                layoutRes = R.layout.o6r;
                break;
            case 11:
            case 12:
                layoutRes = R.layout.zx_;
                break;
            case 13:
            case 14:
                layoutRes = R.layout.x3r;
                break;
            case 15:
                layoutRes = R.layout.x9h;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutRes = R.layout.pa2;
                break;
            case 24:
            case 25:
            case 26:
                layoutRes = R.layout.zx_;
                break;

            // Sub-types 16, 17, 18, zero and any value above 26 land here: an event is recorded
            // and the card falls back to sub-type 3 and its layout.
            default:
                session.recordEvent(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 35));
                this.adType = 3;
                layoutRes = R.layout.pa2;
                break;
        }

        // Inflating with a null parent means the root's own layout params come from addView in
        // initSession.
        this.rootContentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // The card's background colour fills the area around the centred content.
        this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 221)));
    }

    /**
     * Expects initSession to have bound closeButton and actionView; a missing close button id in
     * the layout would throw here.
     */
    public final void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping close tears the ad down through the inherited release().
                release();
            }
        });

        // The call-to-action view is handed to the inherited loadAdInto.
        loadAdInto(actionView);

        // 拦截背景点击
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) { }
        });
    }

    @Override
    public void attachView(View bitmapView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        ratioLayout.setRatio(1.6f); // 先默认给一个比例
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 155) + 1.6f);
        // 先默认背景图
        fillRatioLayout(ratioLayout, controller.getBitmap());

        ratioLayout.addView(bitmapView, layoutParams);

        FrameLayout.LayoutParams buttonCoverLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        buttonCoverLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        ratioLayout.addView(buttonRow, buttonCoverLayoutParams);
        fillLayout(buttonRow);

        if (adType == 15) {
            applyTopBarLayout(ratioLayout);
        }
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(bitmap);
        bitmapView.setId(R.id.g4k);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        // Only small square images keep their pixel size: 100×100 stays 100×100, but 200×200 and
        // 100×80 still fill the frame.
        if (w == h && (w < 150.0F || h < 150.0F)) { // 小尺寸方图保持原大小
            layoutParams.width = w;
            layoutParams.height = h;
        }

        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {
                int topAndBottomPadding = DensityUtil.dpToPx(getContext(), 4.0F);
                int leftAndRightPadding = DensityUtil.dpToPx(getContext(), 2.0F);
                bitmapView.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding);
                bitmapView.setBackgroundResource(R.drawable.jf_);
            }
        } else {
            // 基于像素比
            float ratio = (float) w / h;
            // The ratio is 0 only for a zero-width bitmap; the frame then falls back to 1.6.
            if (ratio == 0) {
                ratioLayout.setRatio(1.6f);
            } else {
                ratioLayout.setRatio(ratio);
            }
        }

        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 173) + adType + StringDecoder2.decode(new byte[]{}, 53) + ratioLayout.getRatio());
        if (adType != 15) {
            // 复制为RGB_565后用于背景填充
            Bitmap convertedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            controller.setBitmap(convertedBitmap);
            fillRatioLayout(ratioLayout, convertedBitmap);
        }
        ratioLayout.addView(bitmapView, layoutParams);

        FrameLayout.LayoutParams buttonCoverLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        buttonCoverLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The button row is added last so it stays above the image, at the bottom-right corner.
        ratioLayout.addView(buttonRow, buttonCoverLayoutParams);

        fillLayout(buttonRow);
    }

    // 填充比例布局的背景
    public final void fillRatioLayout(RatioFrameLayout layout, Bitmap bitmap) {
        if (bitmap != null) {
            float imgW = bitmap.getWidth();
            float imgH = bitmap.getHeight();

            if (this.layoutMode == 1) { // 竖屏布局
                if (adType >= 9 && adType <= 17) {
                    ImageView bitmapView = buildImageView(getContext(), bitmap);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    layout.addView(bitmapView, layoutParams);
                    ImageView gradientImageView = new ImageView(getContext());
                    gradientImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    gradientImageView.setImageResource(R.drawable.isu);
                    layout.addView(gradientImageView, new FrameLayout.LayoutParams(-1, -1));
                } else {
                    // 比例<5:3 或宽高小于150
                    if (imgW / imgH < 1.6666666F || imgW < 150.0F || imgH < 150.0F) {
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 190) + 1.6666666F);
                        layout.setRatio(1.6666666F);

                        ImageView bitmapView = buildImageView(getContext(), bitmap);
                        bitmapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        layout.addView(bitmapView, layoutParams);
                        ImageView gradientImageView = new ImageView(getContext());
                        gradientImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        gradientImageView.setImageResource(R.drawable.isu);
                        layout.addView(gradientImageView, new FrameLayout.LayoutParams(-1, -1));
                    }
                }
            } else { // 横屏布局
                // 只为填充
                ImageView bitmapView = buildImageView(getContext(), bitmap);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layout.addView(bitmapView, layoutParams);
                ImageView gradientImageView = new ImageView(getContext());
                gradientImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                gradientImageView.setImageResource(R.drawable.isu);
                layout.addView(gradientImageView, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            String content = getImageUrl();
            if (!TextUtils.isEmpty(content)) {
                // 先放一张默认图片，加载完成后替换
                ImageView bitmapView = buildImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layout.addView(bitmapView, layoutParams);
                ImageView gradientImageView = new ImageView(getContext());
                gradientImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                gradientImageView.setImageResource(R.drawable.isu);
                layout.addView(gradientImageView, new FrameLayout.LayoutParams(-1, -1));

                // The placeholder view is captured by the callback and filled in when the load
                // finishes; a null session at that point stops any further change.
                loadImage(content, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String id, Bitmap bitmap) {
                        if (session == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 215));
                            return;
                        }

                        if (bitmap != null) {
                            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 227));
                            // The loaded bitmap is also saved on the controller.
                            controller.setBitmap(bitmap);
                            bitmapView.setImageBitmap(bitmap);
                        } else {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 151));
                            // A successful call with a null bitmap falls back to a solid
                            // background colour.
                            layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 152)));
                        }
                    }

                    @Override
                    public void onError(String id, String gradientMessage) {
                        if (session == null) {
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 139));
                            return;
                        }

                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 94) + gradientMessage);
                        // On a load error the frame gets a solid colour instead of an image.
                        layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 92)));
                    }
                });
            } else { // 无图片
                layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 242)));
            }
        }

        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 136));
    }

    /**
     * Used only for sub-type 15. It pushes the media frame down by 44 dp on top of its existing
     * margin, and lets the content block wrap its height with no weight so the top block can fill
     * the rest. The casts require the frame's parent to be a RelativeLayout and the two blocks to
     * sit in a LinearLayout.
     */
    public final void applyTopBarLayout(RatioFrameLayout layout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 44.0F) + layoutParams.topMargin;
        layout.setLayoutParams(layoutParams);

        RelativeLayout contentLayout = rootContentView.findViewById(R.id.qd6);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.weight = 0;
        contentLayout.setLayoutParams(layoutParams2);

        RelativeLayout topLayout = rootContentView.findViewById(R.id.dnz);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        topLayout.setLayoutParams(layoutParams3);
    }

    @Override
    public void initSession() {
        inflateLayout();
        AdViewBinder binder = new AdViewBinder(rootContentView);
        binder.setMediaId(R.id.uye);
        binder.setLogoContainerId(R.id.xib);
        binder.setCallToActionId(R.id.ee4);
        binder.setTitleId(R.id.fg2);
        binder.setDescriptionId(R.id.tjd);
        // The binder becomes the inherited config; later setIconId, setTitleId and similar calls
        // update it as optional views turn out to exist.
        config = binder;
        titleView = rootContentView.findViewById(R.id.fg2);

        closeButton = rootContentView.findViewById(R.id.c8j);
        overlayLayout = rootContentView.findViewById(R.id.w9n);
        ratioLayout = rootContentView.findViewById(R.id.uye);
        subtitleView = rootContentView.findViewById(R.id.tjd);
        actionView = rootContentView.findViewById(R.id.ee4);
        // Layouts without a plain call-to-action view supply a GradientButton, which creates one.
        // The new view takes the same id so the binder's call-to-action id still points at it.
        if (actionView == null) { // 布局中没有按钮时由渐变控件创建
            GradientButton gradientTextView = rootContentView.findViewById(R.id.mar);
            actionView = gradientTextView.createTextView();
            actionView.setId(R.id.ee4); // 给定id
            gradientTextView.setStartColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 247)));
            gradientTextView.setEndColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 219)));
        }
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The button row shares the id given to the binder as the logo container.
        buttonRow.setId(R.id.xib);
        View sloganView = rootContentView.findViewById(R.id.r46);
        animTarget = rootContentView.findViewById(R.id.osl);
        // animTarget and ratioLayout are always registered in childViews; the slogan and
        // call-to-action views are added only when present and shown.
        childViews.add(animTarget);
        childViews.add(ratioLayout);
        if (sloganView != null) {
            // Sub-types 10, 12 and 14 hide the slogan and remove the container's top margin, so
            // the content moves up into the freed space.
            if (adType == 10 || adType == 12 || adType == 14) {
                sloganView.setVisibility(View.GONE);
                // 隐藏sloganView，顶部边距归零
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animTarget.getLayoutParams();
                layoutParams.topMargin = 0;
                animTarget.setLayoutParams(layoutParams);
            } else {
                childViews.add(sloganView);
            }
        }
        // Sub-type 15 shows an icon image only when the controller has an icon URL; the bitmap
        // lands in cachedBitmap and the image view when loading succeeds, and errors leave the
        // view empty.
        if (adType == 15) {
            String topImageUrl = controller.getIconUrl();
            if (!TextUtils.isEmpty(topImageUrl)) {
                ImageView imageView = rootContentView.findViewById(R.id.ecn);
                imageView.setVisibility(View.VISIBLE);
                config.setIconId(R.id.ecn);

                ImageCache.getCache().load2(getContext(), topImageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String id, Bitmap bitmap1) {
                        if (imageView != null) {
                            cachedBitmap = bitmap1;
                            imageView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onError(String id, String error) {
                    }
                });
            }
        }

        // 标题、副标题与按钮文字
        String title = !TextUtils.isEmpty(controller.getTitle()) ? controller.getTitle() : "";
        String subtitle = !TextUtils.isEmpty(controller.getDescription()) ? controller.getDescription() : StringDecoder2.decode(new byte[]{}, 104);
        String buttonTitle = !TextUtils.isEmpty(controller.getCallToAction()) ? controller.getCallToAction() : StringDecoder.decode(new byte[]{}, 131);

        // 仅副标题
        if (titleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                titleView.setText(subtitle);
            }
            config.setTitleId(R.id.fg2);
        }
        // With title "A" and description "B", the title view shows "B". The description view shows
        // "B", a separator and "A" for sub-types 3 and 6, and just "A" for others; when the title
        // is empty, it shows "B" as well.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subtitle)) {
            if (adType == 3 || adType == 6) {
                title = subtitle + StringDecoder.decode(new byte[]{}, 214) + title; // 合并标题
            } else {
                if (TextUtils.isEmpty(title)) {
                    title = subtitle;
                }
            }
            if (this.subtitleView != null) {
                this.subtitleView.setVisibility(View.VISIBLE);
                this.subtitleView.setText(title);
                config.setDescriptionId(R.id.tjd);
            }
        }
        if (actionView != null) {
            childViews.add(actionView);
            this.actionView.setText(buttonTitle);
            config.setCallToActionId(this.actionView.getId());
        }

        // 添加按钮点击事件监听
        setupListeners();
        sizeCloseButton();

        // The root starts full width and wrap height; configureLayout may switch it to wrap width
        // and full height for landscape.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        configureLayout(ratioLayout, lp);

        if (adType == 15) {
            // Sub-type 15 fills the height below the status bar and gets no centring gravity.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 顶部留出状态栏高度
            lp.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
        } else {
            lp.gravity = Gravity.CENTER;
            if (layoutMode == 1) { // 竖屏
                // 针对部分渠道，设置左右边距
                try {
                    // In portrait, certain sources get 10 dp side margins; a null source throws,
                    // and the exception is ignored, leaving no margins.
                    String source = session.getSource().toLowerCase();
                    if (TextUtils.equals(source, StringDecoder2.decode(new byte[]{}, 161))
                            || TextUtils.equals(source, StringDecoder.decode(new byte[]{}, 240))
                            || TextUtils.equals(source, StringDecoder2.decode(new byte[]{}, 143))
                            || TextUtils.equals(source, StringDecoder2.decode(new byte[]{}, 56))
                    ) {
                        lp.leftMargin = lp.rightMargin = DensityUtil.dpToPx(getContext(), 10.0F);
                    }
                } catch (Exception ignored) {}
            }
        }
        addView(rootContentView, lp);
    }

    @Override
    public String getLabel() {
        // Fixed label for this card type.
        return StringDecoder2.decode(new byte[]{}, 85);
    }

    @Override
    public void dispatchCallback(AdListener listener, String adId) {
        super.dispatchCallback(listener, adId);

        int order = getOrder(session);
        if (order > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, order);
        } else {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        if (adType == 15) {
            // Sub-type 15 animates the content container from the screen height down to 0 over 500
            // ms, once.
            animator = ObjectAnimator.ofFloat(rootContentView.findViewById(R.id.osl), StringDecoder.decode(new byte[]{}, 70), new float[]{heightPx, 0});
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet set = new AnimatorSet();
            // Other sub-types pulse two properties of the call-to-action view from 1.0 to 0.8 and
            // back. Each cycle takes 1000 ms and repeats indefinitely, and the set is kept in
            // animator so it can be reached later.
            ObjectAnimator a1 = ObjectAnimator.ofFloat(actionView, StringDecoder.decode(new byte[]{}, 254), new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator a2 = ObjectAnimator.ofFloat(actionView, StringDecoder.decode(new byte[]{}, 12), new float[]{1.0f, 0.8f, 1.0f});
            a1.setRepeatCount(ObjectAnimator.INFINITE);
            a2.setRepeatCount(ObjectAnimator.INFINITE);
            set.setDuration(1000);
            set.play(a1).with(a2);
            animator = set;
            set.start();
        }
    }

    @Override
    public void onClick() {
        // After the inherited click handling, sub-types 19, 20 and 21 enlarge the close button to
        // 25 dp; 22, 23 and all others keep the size from sizeCloseButton, and a failed params
        // lookup is ignored.
        super.onClick();

        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                int size = DensityUtil.dpToPx(getContext(), 25.0F);
                ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeButton.setLayoutParams(layoutParams);

                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 19));
            }
        } catch (Exception ignored) { }
    }
}
