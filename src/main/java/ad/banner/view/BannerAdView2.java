/*
 * A banner ad view that inflates a layout chosen by the ad's template type, binds the ad's text
 * and image into it, and reports clicks, close taps, display and missing images through
 * BannerViewListener. The caller sets the listener, then calls bindAd, which stores the ad,
 * inflates the layout, runs bindViews and either loads the image or reports it missing. Every
 * clickable child shares one forwarding listener that passes touchPosition, which
 * dispatchTouchEvent refreshes on each touch. release stops the flipping and the download-button
 * animation.
 */
package ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.animation.BaseAnimator;
import app.ad.animation.FadeScaleAnimator;
import app.ads.analytics.AdEventParams;
import app.ads.sdk.core.base.manager.AdInfoCache;
import app.common.util.ActivityUtils;
import app.device.identity.DeviceInfo;
import app.common.util.Logger2;
import app.common.util.ResourceUtils;
import app.common.util.RoundOutlineProvider;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.common.util.ViewUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class BannerAdView2 extends FrameLayout {
    public ViewGroup bannerRoot;
    public ImageView closeView;
    public ViewGroup contentView;
    public ImageView forwardView;
    public TextView admarkView;
    public TextView downloadView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public ViewFlipper imageFlipper;
    public ImageView pictureView;
    public TextView summaryView;
    public Activity activity;
    public Context context;
    public BaseAdInfo adInfo;
    public BannerAdTemplateType templateType;
    public BannerViewListener viewListener;
    /**
     * Created lazily by restartTimer and reused across calls; release cancels it and sets it to
     * null, so the next restartTimer builds a new one.
     */
    public FadeScaleAnimator viewTimer;
    /**
     * Starts as an empty instance so a click that arrives before any recorded touch still passes a
     * non-null object to onAdClick.
     */
    public AdEventParams touchPosition = new AdEventParams();

    public interface BannerViewListener {
        void onAdClick(View view, AdEventParams adEventParams);

        void onClose();

        void onImageMissing();

        void onShown(BannerAdView2 bannerAdView);
    }

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    /**
     * Each call returns a new listener. It reads viewListener and touchPosition when the click
     * happens, so a listener set after bindAd still receives clicks, with the coordinates from the
     * latest touch.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView2.this.viewListener != null) {
                    BannerAdView2.this.viewListener.onAdClick(view, BannerAdView2.this.touchPosition);
                }
            }
        };
    }

    private void setImage(final String str) {
        // The background task only posts straight back to the main thread, so all view and Glide
        // work below runs on the UI thread, after bindAd has returned.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BannerAdView2.this.templateType == BannerAdTemplateType.TEMPLATE_2) {
                            // This template flips between two copies of the image
                            BannerAdView2.this.imageFlipper.setOnClickListener(getBannerViewClickListener());
                            // Removes earlier children so that calling this again leaves exactly
                            // two images rather than adding more.
                            BannerAdView2.this.imageFlipper.removeAllViews();
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(BannerAdView2.this.getContext());
                                Glide.with(BannerAdView2.this.getContext()).load(str).centerCrop().error(ResourceUtils.getDrawableId(StringDecoder.decode(new byte[]{}, 133))).placeholder(ResourceUtils.getDrawableId(StringDecoder2.decode(new byte[]{}, 50))).into(imageView);
                                // -1 is MATCH_PARENT in both directions, so each copy fills the
                                // flipper.
                                BannerAdView2.this.imageFlipper.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                            }
                            // Outline clipping is only available from API 21, so older devices
                            // show the images with square corners.
                            if (Build.VERSION.SDK_INT >= 21) {
                                BannerAdView2.this.imageFlipper.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(BannerAdView2.this.getContext(), 2.18f)));
                                BannerAdView2.this.imageFlipper.setClipToOutline(true);
                            }
                            // Each copy stays up for 3000 ms, so with two copies the flipper
                            // alternates every three seconds.
                            BannerAdView2.this.imageFlipper.setFlipInterval(3000);
                            BannerAdView2.this.imageFlipper.startFlipping();
                            BannerAdView2.this.restartTimer();
                        } else {
                            // Relies on templates other than TEMPLATE_2 providing pictureView;
                            // unlike the other views, it is not null-checked here.
                            Glide.with(BannerAdView2.this.getContext()).load(str).into(BannerAdView2.this.pictureView);
                            BannerAdView2.this.pictureView.setOnClickListener(getBannerViewClickListener());
                        }
                        // Both branches end here, so onShown fires once per image load, after the
                        // image views are set up.
                        BannerAdView2.this.show();
                    }
                });
            }
        });
    }

    // Restarts the animation on the download button
    public final void restartTimer() {
        // Layouts without a download button make this a no-op.
        if (this.downloadView == null) {
            return;
        }
        BaseAnimator baseAnimator = this.viewTimer;
        // Cancels a running animation before reapplying it, so the button is never driven by two
        // overlapping runs.
        if (baseAnimator != null && baseAnimator.isRunning()) {
            this.viewTimer.cancel();
        }
        if (this.viewTimer == null) {
            this.viewTimer = new FadeScaleAnimator(false);
        }
        this.viewTimer.applyTo(this.downloadView);
        this.viewTimer.start();
    }

    /**
     * adInfo and templateType must be assigned before bindViews, because it reads both for texts
     * and five-element styling.
     */
    public void bindAd(Activity activity, BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;
        this.activity = activity;
        BannerAdTemplateType bannerAdCardTemplateType = BannerAdTemplateType.typeOf(baseAdInfo);
        this.templateType = bannerAdCardTemplateType;
        // The layout depends on the template type and on whether the ad uses app elements, so
        // which child views exist varies per ad.
        this.contentView = (ViewGroup) ViewUtils.inflateInto(this.context, bannerAdCardTemplateType.getLayoutId(baseAdInfo.isUseAppElements()), this);
        bindViews();
        String imgLocalPath = baseAdInfo.getImgLocalPath();
        // TextUtils.isEmpty is true for both null and empty paths. In that case the view is never
        // made visible, and onImageMissing fires synchronously, so the listener must be set before
        // bindAd to receive it.
        if (TextUtils.isEmpty(imgLocalPath)) {
            showFallback();
        } else {
            setImage(imgLocalPath);
        }
    }

    public final void setClickListenerSafe(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Does nothing for an empty URL or a dead activity. Failures are logged and swallowed, so
     * callers get no result either way.
     */
    public final void openWebPage(String str) {
        try {
            if (!TextUtils.isEmpty(str) && !ActivityUtils.isActivityDead(this.activity)) {
                // The ad is stored in AdInfoCache under its id, and the same id goes into the
                // intent below, so the web activity can look the ad up.
                AdInfoCache.put(this.adInfo.getId(), this.adInfo);
                Intent intent = new Intent(this.activity, WebViewActivity.class);
                // NEW_TASK lets the activity start even when the stored activity's task state
                // would not otherwise allow it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String decode = StringDecoder.decode(new byte[]{}, 88);
                try {
                    intent.putExtra(decode, this.adInfo.getId());
                    String decode2 = StringDecoder.decode(new byte[]{}, 107);
                    intent.putExtra(decode2, str);
                    String decode3 = StringDecoder2.decode(new byte[]{}, 148);
                    String str4 = StringDecoder2.decode(new byte[]{}, 143);
                    intent.putExtra(decode3, str4);
                    this.activity.startActivity(intent);
                    Logger2.i(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 32));
                    return;
                } catch (Exception e) {
                    Logger2.e(StringDecoder2.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 51), e);
                    return;
                }
            }
        } catch (Exception e2) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 51), e2);
        }
    }

    /**
     * Can be called repeatedly. Each step checks for null, so calling it before bindAd, or again
     * after a release, is harmless.
     */
    public void release() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 235));
        ViewFlipper viewFlipper = this.imageFlipper;
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
        TextView textView = this.downloadView;
        if (textView != null) {
            textView.clearAnimation();
        }
        BaseAnimator baseAnimator = this.viewTimer;
        if (baseAnimator != null) {
            baseAnimator.cancel();
            this.viewTimer = null;
        }
    }

    /**
     * Each child is found by a resource id resolved at runtime and tagged with a click-area type.
     * Any of them may be null when the current template's layout lacks that view, which is why
     * every use below is guarded.
     */
    public final void bindViews() {
        this.summaryView = (TextView) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 147)), ClickAreaType.TYPE_SUMMARY);
        this.imageFlipper = (ViewFlipper) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 118)), ClickAreaType.TYPE_PICTURE);
        this.downloadView = (TextView) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 141)), ClickAreaType.TYPE_BUTTON);
        this.pictureView = (ImageView) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 42)), ClickAreaType.TYPE_PICTURE);
        this.bannerRoot = (ViewGroup) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 1)), ClickAreaType.TYPE_OTHER);
        this.admarkView = (TextView) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 194)), ClickAreaType.TYPE_ADMARK);
        // The close button is looked up without a click-area type and gets its own listener that
        // calls onClose, not onAdClick.
        this.closeView = (ImageView) ViewUtils.findView(this.contentView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 14)));
        this.forwardView = (ImageView) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 139)), ClickAreaType.TYPE_FORWARD);
        this.fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findViewWithClickArea(this.contentView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 144)), ClickAreaType.TYPE_OTHER);
        // The summary, download button, banner root, ad mark and forward view all share the same
        // click forwarding, so onAdClick receives the clicked view and can tell them apart.
        setClickListenerSafe(this.summaryView, getBannerViewClickListener());
        setClickListenerSafe(this.downloadView, getBannerViewClickListener());
        setClickListenerSafe(this.bannerRoot, getBannerViewClickListener());
        setClickListenerSafe(this.admarkView, getBannerViewClickListener());
        setClickListenerSafe(this.forwardView, getBannerViewClickListener());
        setClickListenerSafe(this.closeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView2.this.viewListener != null) {
                    BannerAdView2.this.viewListener.onClose();
                }
            }
        });
        TextView textView = this.downloadView;
        if (textView != null) {
            textView.setText(this.adInfo.getBannerText());
        }
        TextView textView2 = this.admarkView;
        if (textView2 != null) {
            textView2.setText(this.adInfo.getAdMarkSpannable());
        }
        TextView textView3 = this.summaryView;
        if (textView3 != null) {
            textView3.setText(this.adInfo.getSummary());
        }
        if (this.fiveElementsView != null) {
            // Text colour and shadow come from the template type, so the same ad data can be
            // styled differently per layout.
            this.fiveElementsView.setTextColor(this.templateType.getFiveElementsTextColor());
            this.fiveElementsView.a(this.adInfo.getAppName(), this.adInfo.getAppDeveloper(), this.adInfo.getAppVersion(), this.adInfo.getAppPrivacy(), this.adInfo.getAppPermission(), true, this.templateType.isFiveElementsHasShadowLayer());
            // Both item callbacks open the given string with openWebPage rather than reporting an
            // ad click.
            this.fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String str) {
                    BannerAdView2.this.openWebPage(str);
                }

                @Override
                public void b(View view, String str) {
                    BannerAdView2.this.openWebPage(str);
                }
            });
        }
    }

    /**
     * Logs an error and notifies onImageMissing. It does not change visibility.
     */
    public void showFallback() {
        Logger2.e(StringDecoder.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 133));
        BannerViewListener bannerViewListener = this.viewListener;
        if (bannerViewListener != null) {
            bannerViewListener.onImageMissing();
        }
    }

    public void show() {
        // Visibility is set before onShown, so the listener sees the view already visible.
        Logger2.d(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 239));
        setVisibility(View.VISIBLE);
        BannerViewListener bannerViewListener = this.viewListener;
        if (bannerViewListener != null) {
            bannerViewListener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    public TextView getDownLoadView() {
        return this.downloadView;
    }

    // Records the touch-down and touch-up coordinates reported with ad clicks
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN: a fresh AdEventParams replaces the old one, so up values from
        // an earlier gesture never mix in. The fields hold down-X in adType and down-Y in
        // position, truncated toward zero; a press at (12.7, 30.2) stores 12 and 30.
        if (motionEvent.getAction() == 0) {
            this.touchPosition = new AdEventParams();
            this.touchPosition.adType = (int) motionEvent.getX();
            this.touchPosition.position = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == 1) {
            this.touchPosition.height = (int) motionEvent.getX();
            this.touchPosition.width = (int) motionEvent.getY();
            this.touchPosition.duration = getWidth();
            this.touchPosition.sequence = getHeight();
        }
        // Coordinates are recorded before the event reaches the children, so the click listeners
        // they trigger read the updated values.
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setViewListener(BannerViewListener bannerViewListener) {
        this.viewListener = bannerViewListener;
    }
}
