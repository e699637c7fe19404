/*
 * Shows one banner ad inside a FrameLayout: setAdInfo picks a layout from the ad's template type,
 * inflates it into this view, binds its child views and then loads the ad image from a local file.
 * The bitmap is decoded on a background executor and applied on the main thread, either into a
 * two-page ViewFlipper with text, button and logo effects, or into a single ImageView for the text
 * layout. Touches on the whole view are recorded in touchInfo and handed, with the clicked view,
 * to the BannerListener, which also hears close, show and failure. setAdInfo must run before any
 * method that reads adInfo or the bound views.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ads.analytics.AdEventParams;
import app.common.util.AppContext;
import app.common.util.LayoutSizeMapper;
import app.common.util.Logger2;
import app.common.util.ResourceUtils;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.common.util.ViewUtils;
import app.net.util.ImageOptions;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class BannerAdView extends FrameLayout {
    /**
     * Receives all callbacks; every call site checks it for null, so the view works without one.
     */
    public BannerListener viewListener;
    public BaseAdInfo adInfo;
    /**
     * Layout resource id chosen in setAdInfo; it stays 0 until that runs, and every is*Layout
     * check reads it.
     */
    public int templateType;
    /**
     * buttonText, summaryText, flipper and logoView are bound only outside the text layout and
     * stay null in it.
     */
    public TextView buttonText;
    public Context context;
    public TextView summaryText;
    public ViewFlipper flipper;
    public ViewGroup bannerRoot;
    /**
     * Replaced on each touch-down in dispatchTouchEvent and passed to onClick2, so a click reports
     * the gesture that produced it.
     */
    public AdEventParams touchInfo;
    public ImageView logoView;
    public ViewGroup rootView;
    public ImageView forwardView;
    public TextView adMarkText;
    public ImageView closeButton;
    /**
     * Bound only for the text layout.
     */
    public ImageView imageView;

    public BannerAdView(Context aContext) {
        this(aContext, null);
    }

    public BannerAdView(Context aContext, AttributeSet aAttributeSet) {
        this(aContext, aAttributeSet, 0);
    }

    public BannerAdView(Context aContext, AttributeSet aAttributeSet, int aDefStyleAttr) {
        super(aContext, aAttributeSet, aDefStyleAttr);
        // Starts with an empty record so a click with no prior touch-down still has params to
        // report.
        touchInfo = new AdEventParams();
        templateType = 0;
        context = aContext;
    }

    private void setImage(final String aImagePath){
        // Decoding a file can be slow, so it runs on the shared scheduled executor; the view
        // changes are posted back with runOnMainThread because views must be touched on the main
        // thread.
        ThreadPools.scheduledExecutor.submit(new Runnable() {  //loadImage
            @Override
            public void run() {
                final Bitmap value = BitmapFactory.decodeFile(aImagePath, ImageOptions.getDefaultOptions());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isTextLayout()) {
                            Logger2.d(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 92));
                            // Clears pages left by an earlier call so repeated loads don't stack
                            // extra pages in the flipper.
                            flipper.removeAllViews();
                            // Two pages show the same bitmap, each with its own click listener;
                            // with the 3000 ms interval below the flipper alternates between them.
                            for (int i = 0; i < 2; ++i) {
                                ImageView pageView = (ImageView) ViewUtils.inflateContextWithType(context, ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 72)), ClickAreaType.TYPE_PICTURE);
                                pageView.setImageBitmap(value);
                                pageView.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(pageView);
                            }
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            adMarkText.setText(adInfo.getAdMark());
                            summaryText.setText(adInfo.getSummary());
                            // Each of the next three calls checks its own condition and does
                            // nothing when it doesn't match.
                            showImageButton();
                            showButtonDelayed();
                            hideLogoAnimated();
                        } else {
                            Logger2.d(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 164));
                            imageView.setImageBitmap(value);
                            adMarkText.setText(adInfo.getAdMark());
                        }
                        // Runs after either branch has applied the bitmap, making the view visible
                        // and calling onShown.
                        onAdShown();
                    }
                });
            }
        });
    }

    public final void showImageButton(){
        if (isImageLayout()) {
            bindButton();
        }
    }

    /**
     * Skips null so a lookup that found nothing, as in a layout without that child, doesn't throw.
     */
    public final void bindClick(View aView, View.OnClickListener aClickListener){
        if (aView != null) {
            aView.setOnClickListener(aClickListener);
        }
    }

    public final void showButtonDelayed(){
        if (isButtonLayout()) {
            bindButton();
            // After 1000 ms the button switches to white text on a drawable background;
            // stopAnimation doesn't remove this runnable from the handler.
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonText.setTextColor(Color.WHITE);
                    buttonText.setBackgroundResource(ResourceUtils.getDrawableId(StringDecoder2.decode(new byte[]{}, 205)));
                }
            }, 1000L);
        }
    }

    /**
     * Reads adInfo, so it needs setAdInfo first, and uses logoView and buttonText, which are bound
     * only in the non-text branch that calls it.
     */
    public final void hideLogoAnimated(){
        if (isCustomTemplate()) {
            logoView.setVisibility(View.GONE);
            buttonText.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceUtils.getDrawableId(StringDecoder2.decode(new byte[]{}, 174))));
        }
    }

    /**
     * The null checks cover the text layout, where flipper and buttonText are never bound, and
     * calls made before setAdInfo.
     */
    public void stopAnimation(){
        Logger2.d(StringDecoder2.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 84));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonText != null) {
            buttonText.clearAnimation();
        }
    }

    /**
     * Must run after setAdInfo sets templateType, since isTextLayout decides which views exist;
     * the views after the branch are looked up for both layouts.
     */
    public final void bindViews(){
        if (!isTextLayout()) {
            summaryText = (TextView) ViewUtils.findViewWithClickArea(rootView, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 135)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewUtils.findView(rootView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 211)));
            buttonText = (TextView) ViewUtils.findViewWithClickArea(rootView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 145)), ClickAreaType.TYPE_BUTTON);
            logoView = (ImageView) ViewUtils.findView(rootView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 167)));
            Glide.with(context).load(Integer.valueOf(ResourceUtils.getDrawableId(StringDecoder2.decode(new byte[]{}, 42)))).into(logoView);
            bindClick(summaryText, getBannerViewClickListener());
            bindClick(buttonText, getBannerViewClickListener());
        } else {
            imageView = (ImageView) ViewUtils.findViewWithClickArea(rootView, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 24)), ClickAreaType.TYPE_PICTURE);
            bindClick(imageView, getBannerViewClickListener());
        }
        bannerRoot = (ViewGroup) ViewUtils.findViewWithClickArea(rootView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 250)), ClickAreaType.TYPE_OTHER);
        adMarkText = (TextView) ViewUtils.findViewWithClickArea(rootView, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 224)), ClickAreaType.TYPE_ADMARK);
        closeButton = (ImageView) ViewUtils.findView(rootView, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 100)));
        forwardView = (ImageView) ViewUtils.findViewWithClickArea(rootView, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 234)), ClickAreaType.TYPE_FORWARD);
        // Root, ad mark and forward views also report through onClick2; only the close button
        // below reports onClose instead.
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkText, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        bindClick(closeButton, new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });
    }

    /**
     * Layout checks compare templateType with resource ids looked up by name, so their answer
     * depends on setAdInfo having set templateType.
     */
    public final boolean isTextLayout(){
        return templateType == ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 59));
    }

    public final boolean isImageLayout(){
        return templateType == ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 115));
    }

    public ViewGroup getBannerRoot(){
        return bannerRoot;
    }

    public final boolean isButtonLayout(){
        return templateType == ResourceUtils.getLayoutId(StringDecoder2.decode(new byte[]{}, 88));
    }

    public final boolean isCustomTemplate(){
        // Unlike the layout checks this reads the ad's template string directly and needs adInfo
        // to be non-null.
        return adInfo.getTemplateType().equals(StringDecoder2.decode(new byte[]{}, 183));
    }

    public void onAdFailed() {
        Logger2.e(StringDecoder.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 162));
        if (viewListener != null) {
            viewListener.onFailed();
        }
    }

    public void onAdShown() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 68));
        // Visibility is set before onShown so the listener receives a view that is already
        // visible.
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    /**
     * Looks up its own TextView by id on each call rather than using buttonText, then sets the
     * banner text, the click listener and ellipsizing once laid out.
     */
    public final void bindButton(){
        TextView findViewWithClickArea = (TextView) ViewUtils.findViewWithClickArea(rootView, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 136)), ClickAreaType.TYPE_BUTTON);
        if (findViewWithClickArea != null) {
            findViewWithClickArea.setText(adInfo.getBannerText());
            findViewWithClickArea.setOnClickListener(getBannerViewClickListener());
            ViewUtils.ellipsizeTextWhenLaidOut(findViewWithClickArea);
        }
    }

    // Records the touch-down and touch-up coordinates and the view size for click reporting
    @Override
    public boolean dispatchTouchEvent(MotionEvent aEv) {
        // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; moves and cancels leave
        // touchInfo unchanged. Down starts a new record with its x and y; up adds its own x and y
        // plus the view's width and height, in the fields named here.
        if (aEv.getAction() == 0) {
            touchInfo = new AdEventParams();
            touchInfo.adType = (int) aEv.getX();
            touchInfo.position = (int) aEv.getY();
        } else if (aEv.getAction() == 1) {
            touchInfo.height = (int) aEv.getX();
            touchInfo.width = (int) aEv.getY();
            // Example: a down at (12.7, 40.2) stores adType 12 and position 40 because the cast
            // truncates; an up on a 720 by 120 view stores duration 720 and sequence 120.
            touchInfo.duration = getWidth();
            touchInfo.sequence = getHeight();
        }
        // Always passes the event on, so recording never consumes touches or blocks child clicks.
        return super.dispatchTouchEvent(aEv);
    }

    public void setAdInfo(BaseAdInfo aBaseAdInfo) {
        adInfo = aBaseAdInfo;
        // templateType must be set before inflating and bindViews, because every layout check
        // reads it.
        templateType = LayoutSizeMapper.getBannerLayoutId(aBaseAdInfo.getTemplateType());
        rootView = (ViewGroup) ViewUtils.inflateInto(context, templateType, this);
        bindViews();
        String imgLocalPath = aBaseAdInfo.getImgLocalPath();
        // An empty or null path reports failure and skips the image; the layout stays inflated and
        // visibility isn't changed.
        if (TextUtils.isEmpty(imgLocalPath)) {
            onAdFailed();
            return;
        }
        setImage(imgLocalPath);
    }

    /**
     * Builds a new listener per call; it reads viewListener and touchInfo when clicked, so it uses
     * a listener set after setAdInfo and the latest touch.
     */
    private View.OnClickListener getBannerViewClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                if (viewListener != null) {
                    viewListener.onClick2(aView, touchInfo);
                }
            }
        };
    }

    public void setViewListener(BannerListener aBannerListener) {
        viewListener = aBannerListener;
    }

    /**
     * Callbacks to the owner; onShown gets this view once visible, and within this class onFailed
     * fires only for an empty image path.
     */
    public interface BannerListener {
        void onClick2(View aView, AdEventParams aAdEventParams);

        void onClose();

        void onShown(BannerAdView aBannerAdView);

        void onFailed();
    }
}
