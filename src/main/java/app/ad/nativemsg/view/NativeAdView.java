/*
 * Native ad card that builds its content in one of two ways, chosen by the session's subtype.
 * initSession stores that subtype. For subtypes 9, 10 and 11 it builds a bare frame around the
 * controller's view; for any other it inflates a layout and fills title, description and call to
 * action from the controller. show then calls isReady, which sizes the card and returns true only
 * for inflated layouts: those go to showContent, while frame layouts bind the label and dispatch
 * the callback, which pulses the call-to-action view when one exists. coverBitmap is written by
 * applyBitmap and by the async image callback in fillImageLayer, and release recycles it.
 */
package app.ad.nativemsg.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;
import com.tsgofu.juched;

import ad.core.AdListener;
import ad.core.AdRequest;
import ads.banner.AdContainer;
import ads.banner.FeedAdHolder.AdViewBinder;
import ads.banner.card.BannerAdCard;
import app.toast.DensityUtil;
import app.sdk.common.core.image.ImageCache.LoadCallback;
import app.device.LogUtils;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class NativeAdView extends BannerAdCard {
    private static final int DEFAULT_COVER_HEIGHT = 120;
    private static final int DEFAULT_REQUEST_HEIGHT = 80;

    /**
     * Pixel height computed by isReady from the subtype's dp height and applied as the card's
     * layout height.
     */
    public int heightPx;
    /**
     * Copied from the session in initSession; isReady and inflateLayout read it, so initSession
     * must run before either.
     */
    public int subType;
    public TextView titleText;
    public ImageView closeButton;
    public Bitmap coverBitmap;
    public TextView descriptionText;
    public juched mediaLayout;
    public TextView callToActionView;
    public LinearLayout logoContainer;
    public ViewGroup rootView;

    /**
     * Fields stay unset here; views and subtype are filled in later by initSession.
     */
    public NativeAdView(Context context, AdContainer adConfig) {
        super(context, adConfig);
        StringDecoder2.decode(new byte[] {}, 49);
    }

    // Accessors used by the image load callback.
    public static Bitmap getCoverBitmap(NativeAdView view) {
        return view.coverBitmap;
    }

    /**
     * Returns the same session as getAdRequest; the load callback's error path reads it through
     * this method.
     */
    public static AdRequest requireAdRequest(NativeAdView view) {
        return view.session;
    }

    public static AdRequest getAdRequest(NativeAdView view) {
        return view.session;
    }

    /**
     * Stores the bitmap as given, without copying, so release will later recycle the loader's
     * bitmap itself.
     */
    public static Bitmap setCoverBitmap(NativeAdView view, Bitmap coverBitmap) {
        view.coverBitmap = coverBitmap;
        return coverBitmap;
    }

    // Sizes the view for its layout type; true for the inflated text layouts.
    @Override
    public boolean isReady() {
        // Subtype 11 keeps this 100dp starting value; the other cases replace it.
        int heightDp = 100;
        boolean isLargeFeed = false;
        // Cases 1 to 4 and the default touch descriptionText (the default also titleText), which
        // only inflateLayout assigns, so they rely on initSession having inflated. Cases 9 to 11
        // match the subtypes that get the frame layout and return false.
        switch (this.subType) {
            case 1:
                this.descriptionText.setLines(2);
                heightDp = DEFAULT_REQUEST_HEIGHT;
                isLargeFeed = true;
                break;
            case 2:
                this.descriptionText.setLines(2);
                isLargeFeed = true;
                break;
            case 3:
                this.descriptionText.setLines(3);
                heightDp = DEFAULT_COVER_HEIGHT;
                isLargeFeed = true;
                break;
            case 4:
                this.descriptionText.setLines(3);
                isLargeFeed = true;
                heightDp = 150;
                break;
            case 9:
                heightDp = 50;
                break;
            case 10:
                heightDp = DEFAULT_REQUEST_HEIGHT;
                break;
            case 11:
                break;
            default:
                this.titleText.setLines(1);
                this.descriptionText.setLines(1);
                heightDp = 50;
                isLargeFeed = true;
                break;
        }
        // For example, subtype 3 gives 120dp, subtype 4 gives 150dp and an unlisted subtype gives
        // 50dp with one-line title and description.
        this.heightPx = DensityUtil.dpToPx(getContext(), heightDp);
        // Width -1 is MATCH_PARENT, so only the height depends on the subtype.
        setLayoutParams(new FrameLayout.LayoutParams(-1, this.heightPx));
        return isLargeFeed;
    }

    @Override
    public void release() {
        // The base class is released first; the cover bitmap is then recycled once and the field
        // cleared, so a second release skips it.
        super.release();
        if (!(this.coverBitmap == null || this.coverBitmap.isRecycled())) {
            this.coverBitmap.recycle();
            this.coverBitmap = null;
        }
    }

    @Override
    public void attachView(View view) {
        // A fixed 1.6 ratio is used because this path has no bitmap to measure.
        this.mediaLayout.setRatio(1.6f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), 4.0f);
        // Gravity 17 is CENTER.
        layoutParams.gravity = 17;
        // The image layer is added before the view, and later children draw on top, so the ad view
        // sits above the cover and overlay.
        fillImageLayer(this.mediaLayout, this.controller.getBitmap());
        this.mediaLayout.addView(view, layoutParams);
        fillLayout(this.logoContainer);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.g4k);
        // Ratio comes from the bitmap, e.g. 1200x750 gives 1.6.
        this.mediaLayout.setRatio(((float) bitmap.getWidth()) / ((float) bitmap.getHeight()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        // A mutable RGB_565 copy becomes coverBitmap and feeds the background layers; the original
        // bitmap goes only into the front ImageView, and release recycles the copy.
        this.coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillImageLayer(this.mediaLayout, this.coverBitmap);
        // Added after fillImageLayer, so this full-size view covers the cover and overlay layers.
        this.mediaLayout.addView(imageView, layoutParams);
        int childCount = this.mediaLayout.getChildCount();
        LogUtils.logDebug(StringDecoder2.decode(new byte[] {}, 19),
                StringDecoder2.decode(new byte[] {}, 16)
                        + childCount);
        fillLayout(this.logoContainer);
    }

    public final void setupClicks() {
        // Closing releases the card's resources through release.
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NativeAdView.this.release();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Only inflateLayout assigns callToActionView in this class, so frame-layout cards skip
        // this.
        if (this.callToActionView != null) {
            loadAdInto(this.callToActionView);
        }
    }

    /**
     * Three outcomes: a given bitmap becomes a cover plus overlay at once; with no bitmap and an
     * empty image URL the layout only gets a background colour; otherwise a placeholder and
     * overlay are added and filled when the async load returns.
     */
    public final void fillImageLayer(final juched layout, Bitmap bitmap) {
        if (bitmap != null) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[] {}, 255), StringDecoder2.decode(new byte[] {}, 38));
            bitmap.getWidth();
            bitmap.getHeight();

            ImageView buildImageView = buildImageView(getContext(), bitmap);
            buildImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both layers are MATCH_PARENT; the FIT_XY overlay is added second so it is stretched
            // over the cropped cover.
            layout.addView(buildImageView, new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.isu);
            layout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            final String text = getImageUrl();
            if (TextUtils.isEmpty(text)) {
                LogUtils.logDebug(ByteDecoderOne.decode(new byte[] {}, 8), StringDecoder2.decode(new byte[] {}, 114));
                layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 140)));
            } else {
                LogUtils.logDebug(StringDecoder2.decode(new byte[] {}, 70), StringDecoder2.decode(new byte[] {}, 232));
                // Built with no bitmap so it can be added now and filled once the URL loads; the
                // callback captures it as a final.
                final ImageView buildImageView = buildImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = 17;
                layout.addView(buildImageView, layoutParams);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.isu);
                layout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(text, new LoadCallback() {
                    @Override
                    public void onSuccess(String str, Bitmap bitmap) {
                        // A null session drops the result without touching the views.
                        if (getAdRequest(NativeAdView.this) == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[] {}, 253), ByteDecoderOne.decode(new byte[] {},
                                    40));
                        } else if (bitmap == null) {
                            LogUtils.logWarn(StringDecoder2.decode(new byte[] {}, 106),
                                    StringDecoder2.decode(new byte[] {}, 132));
                            layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 64)));
                        } else {
                            LogUtils.logWarn(StringDecoder2.decode(new byte[] {}, 180), ByteDecoderOne.decode(new byte[] {},
                                    226));
                            // The loaded bitmap is kept as coverBitmap, so release will recycle it
                            // along with any applyBitmap copy.
                            NativeAdView.setCoverBitmap(NativeAdView.this, bitmap);
                            buildImageView.setImageBitmap(NativeAdView.getCoverBitmap(NativeAdView.this));
                        }
                    }

                    @Override
                    public void onError(String str, String str2) {
                        // As in onSuccess, a null session makes the error a no-op apart from
                        // logging.
                        if (NativeAdView.requireAdRequest(NativeAdView.this) == null) {
                            LogUtils.logInfo(ByteDecoderOne.decode(new byte[] {}, 179), ByteDecoderOne.decode(new byte[] {},
                                    220));
                            return;
                        }
                        LogUtils.logWarn(ByteDecoderOne.decode(new byte[] {}, 27),
                                StringDecoder2.decode(new byte[] {}, 128) + str2);
                        // On failure the layout falls back to a solid background colour, as when
                        // the bitmap is null.
                        layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 108)));
                    }
                });
            }
        }
        // Runs on every branch, before any async load has finished.
        LogUtils.logWarn(StringDecoder2.decode(new byte[] {}, 197), ByteDecoderOne.decode(new byte[] {}, 213));
    }

    @Override
    public void initSession() {
        // Subtypes 9, 10 and 11 get the code-built frame; every other value, including unknown
        // ones, gets the inflated layout.
        int adType = this.session.getSubType();
        this.subType = adType;
        switch (adType) {
            case 9:
            case 10:
            case 11:
                buildMediaLayout();
                break;
            default:
                inflateLayout();
                break;
        }
        // The card itself is registered among childViews after either layout is built.
        this.childViews.add(this);
        // Needs the close and call-to-action views that the layout step just assigned.
        setupClicks();
    }

    public final void inflateLayout() {
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.h3v, null);
        addView(this.rootView, new FrameLayout.LayoutParams(-1, -1));
        this.titleText = (TextView) findViewById(R.id.jed);
        this.descriptionText = (TextView) findViewById(R.id.wy6);
        this.closeButton = (ImageView) findViewById(R.id.o7b);
        this.logoContainer = (LinearLayout) findViewById(R.id.xib);
        this.mediaLayout = (juched) findViewById(R.id.uye);
        View findViewById = findViewById(R.id.a4l);
        // The binder records which ids in rootView hold the media, the logo container and, further
        // down, the call to action.
        AdViewBinder adViewBinder = new AdViewBinder(this.rootView);
        adViewBinder.setMediaId(R.id.uye);
        adViewBinder.setLogoContainerId(R.id.xib);
        this.config = adViewBinder;
        // Fallback label, replaced by the controller's call-to-action text when that text is
        // non-empty.
        String callToAction = StringDecoder2.decode(new byte[] {}, 253);
        if (!TextUtils.isEmpty(this.controller.getCallToAction())) {
            callToAction = this.controller.getCallToAction();
        }
        // An empty title is hidden here but made visible again with fallback text below, so the
        // title always ends up shown.
        if (TextUtils.isEmpty(this.controller.getTitle())) {
            this.titleText.setVisibility(GONE);
        } else {
            this.titleText.setVisibility(VISIBLE);
            this.titleText.setText(this.controller.getTitle());
        }
        if (TextUtils.isEmpty(this.controller.getDescription())) {
            this.descriptionText.setVisibility(GONE);
        } else {
            this.descriptionText.setVisibility(VISIBLE);
            this.descriptionText.setText(this.controller.getDescription());
        }
        // Runs after the description step, so an empty title still shows the fallback text.
        if (TextUtils.isEmpty(this.controller.getTitle())) {
            this.titleText.setVisibility(VISIBLE);
            this.titleText.setText(ByteDecoderOne.decode(new byte[] {}, 72));
        }
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        // Subtype 4 uses a separate call-to-action view and stretches the a4l container to
        // MATCH_PARENT; every other subtype uses ee4 with WRAP_CONTENT.
        if (this.subType == 4) {
            this.callToActionView = (TextView) findViewById(R.id.kg6);
            this.config.setCallToActionId(R.id.kg6);
            layoutParams.width = -1;
        } else {
            this.callToActionView = (TextView) findViewById(R.id.ee4);
            this.config.setCallToActionId(R.id.ee4);
            layoutParams.width = -2;
        }
        this.callToActionView.setVisibility(VISIBLE);
        this.callToActionView.setText(callToAction);
        // The changed width only takes effect when the params are set back on the view.
        findViewById.setLayoutParams(layoutParams);
        String position = String.valueOf(this.session.getPosition());
        // String.valueOf never returns null, so the check only guards an empty string; on a match,
        // rule 11 (ALIGN_PARENT_RIGHT) moves the close button to the right.
        if (!TextUtils.isEmpty(position) && ByteDecoderOne.decode(new byte[] {}, 87).equals(position)) {
            ((RelativeLayout.LayoutParams) this.closeButton.getLayoutParams()).addRule(11, this.closeButton.getId());
        }
    }

    @Override
    public String getLabel() {
        return ByteDecoderOne.decode(new byte[] {}, 126);
    }

    @Override
    public void dispatchCallback(AdListener adListener, String str) {
        super.dispatchCallback(adListener, str);
        // Only cards with a call-to-action view get the pulse.
        if (this.callToActionView == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run from 1.0 down to 0.8 and back, each cycle lasting 1000 ms.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.callToActionView, ByteDecoderOne.decode(new byte[] {}, 215), new float[] { 1.0f, 0.8f, 1.0f });
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.callToActionView, ByteDecoderOne.decode(new byte[] {}, 133), new float[] { 1.0f, 0.8f, 1.0f });
        // -1 repeats forever, so the animation keeps running until stopped through the stored
        // animator.
        ofFloat.setRepeatCount(-1);
        ofFloat2.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(ofFloat).with(ofFloat2);
        this.animator = animatorSet;
        this.animator.start();
    }

    public final void buildMediaLayout() {
        this.rootView = new FrameLayout(getContext());
        addView(this.rootView, new FrameLayout.LayoutParams(-1, -1));
        AdViewBinder adViewBinder = new AdViewBinder(this.rootView);
        adViewBinder.setMediaId(R.id.uye);
        this.config = adViewBinder;
        // 18dp sets the close button's size, and half of it (9dp) offsets the media from the
        // top-left corner so the button overlaps that corner.
        int dpToPx = DensityUtil.dpToPx(getContext(), 18.0f);
        View mediaView;
        if (this.controller.getView() != null) {
            mediaView = this.controller.getView();
            try {
                // A View can have only one parent, and addView would throw if the controller's
                // view were still attached elsewhere.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            FrameLayout frameLayout = new FrameLayout(getContext());
            // The wrapper takes the id given to the binder as the media id, so the binder can find
            // the media here.
            frameLayout.setId(R.id.uye);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            // Gravity 51 is TOP|LEFT.
            layoutParams.gravity = 51;
            layoutParams.leftMargin = dpToPx / 2;
            layoutParams.topMargin = dpToPx / 2;
            frameLayout.addView(mediaView);
            this.rootView.addView(frameLayout, layoutParams);
        }
        this.closeButton = new ImageView(getContext());
        this.closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dpToPx, dpToPx);
        layoutParams2.gravity = 51;
        // Added last, so the close button draws above the media.
        this.rootView.addView(this.closeButton, layoutParams2);
    }

    @Override
    public void show(AdListener adListener) {
        // An already attached card only reports an event and returns, so it is never added to a
        // second parent.
        if (getParent() != null) {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[] {}, 241), ByteDecoderOne.decode(new byte[] {}, 102) + this);
            this.session.reportEvent(StringDecoder2.decode(new byte[] {}, 24), ByteDecoderOne.decode(new byte[] {}, 150), "",
                    "");
            return;
        }
        // isReady also sets the layout height, so sizing happens on both branches.
        if (isReady()) {
            showContent(adListener);
        } else {
            this.visible = true;
            AdViewBinder adViewBinder = this.config;
            if (adViewBinder != null) {
                // The binder exists once initSession has run; the null check covers a card whose
                // layout was never built.
                loadAdInto(adViewBinder.getLabelText());
            }
            dispatchCallback(adListener, getLabel());
        }
    }
}
