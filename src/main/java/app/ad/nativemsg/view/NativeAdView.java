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

    public int Prefs2;
    public int ratioLayout;
    public TextView closeButton;
    public ImageView actionView;
    public Bitmap Placeholder;
    public TextView overlayLayout;
    public juched buttonRow;
    public TextView contentView;
    public LinearLayout subtitleView;
    public ViewGroup titleView;

    public NativeAdView(Context context, AdContainer adConfig) {
        super(context, adConfig);
        StringDecoder2.decode(new byte[] {}, 49);
    }

    // Accessors used by the image load callback.
    public static Bitmap getPlaceholder(NativeAdView view) {
        return view.Placeholder;
    }

    public static AdRequest requireAdRequest(NativeAdView view) {
        return view.session;
    }

    public static AdRequest getAdRequest(NativeAdView view) {
        return view.session;
    }

    public static Bitmap setPlaceholder(NativeAdView view, Bitmap placeholder) {
        view.Placeholder = placeholder;
        return placeholder;
    }

    // Sizes the view for its layout type; true for the inflated text layouts.
    @Override
    public boolean isReady() {
        int loaderId = 100;
        boolean isLargeFeed = false;
        switch (this.ratioLayout) {
            case 1:
                this.overlayLayout.setLines(2);
                loaderId = DEFAULT_REQUEST_HEIGHT;
                isLargeFeed = true;
                break;
            case 2:
                this.overlayLayout.setLines(2);
                isLargeFeed = true;
                break;
            case 3:
                this.overlayLayout.setLines(3);
                loaderId = DEFAULT_COVER_HEIGHT;
                isLargeFeed = true;
                break;
            case 4:
                this.overlayLayout.setLines(3);
                isLargeFeed = true;
                loaderId = 150;
                break;
            case 9:
                loaderId = 50;
                break;
            case 10:
                loaderId = DEFAULT_REQUEST_HEIGHT;
                break;
            case 11:
                break;
            default:
                this.closeButton.setLines(1);
                this.overlayLayout.setLines(1);
                loaderId = 50;
                isLargeFeed = true;
                break;
        }
        this.Prefs2 = DensityUtil.dpToPx(getContext(), loaderId);
        setLayoutParams(new FrameLayout.LayoutParams(-1, this.Prefs2));
        return isLargeFeed;
    }

    @Override
    public void release() {
        super.release();
        if (!(this.Placeholder == null || this.Placeholder.isRecycled())) {
            this.Placeholder.recycle();
            this.Placeholder = null;
        }
    }

    @Override
    public void attachView(View view) {
        this.buttonRow.setRatio(1.6f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), 4.0f);
        layoutParams.gravity = 17;
        fillImageLayer(this.buttonRow, this.controller.getBitmap());
        this.buttonRow.addView(view, layoutParams);
        fillLayout(this.subtitleView);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.g4k);
        this.buttonRow.setRatio(((float) bitmap.getWidth()) / ((float) bitmap.getHeight()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.Placeholder = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillImageLayer(this.buttonRow, this.Placeholder);
        this.buttonRow.addView(imageView, layoutParams);
        int childCount = this.buttonRow.getChildCount();
        LogUtils.logDebug(StringDecoder2.decode(new byte[] {}, 19),
                StringDecoder2.decode(new byte[] {}, 16)
                        + childCount);
        fillLayout(this.subtitleView);
    }

    public final void setupClicks() {
        if (this.actionView != null) {
            this.actionView.setOnClickListener(new OnClickListener() {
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
        if (this.contentView != null) {
            loadAdInto(this.contentView);
        }
    }

    public final void fillImageLayer(final juched layout, Bitmap bitmap) {
        if (bitmap != null) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[] {}, 255), StringDecoder2.decode(new byte[] {}, 38));
            bitmap.getWidth();
            bitmap.getHeight();

            ImageView buildImageView = buildImageView(getContext(), bitmap);
            buildImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
                            NativeAdView.setPlaceholder(NativeAdView.this, bitmap);
                            buildImageView.setImageBitmap(NativeAdView.getPlaceholder(NativeAdView.this));
                        }
                    }

                    @Override
                    public void onError(String str, String str2) {
                        if (NativeAdView.requireAdRequest(NativeAdView.this) == null) {
                            LogUtils.logInfo(ByteDecoderOne.decode(new byte[] {}, 179), ByteDecoderOne.decode(new byte[] {},
                                    220));
                            return;
                        }
                        LogUtils.logWarn(ByteDecoderOne.decode(new byte[] {}, 27),
                                StringDecoder2.decode(new byte[] {}, 128) + str2);
                        layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 108)));
                    }
                });
            }
        }
        LogUtils.logWarn(StringDecoder2.decode(new byte[] {}, 197), ByteDecoderOne.decode(new byte[] {}, 213));
    }

    @Override
    public void initSession() {
        int adType = this.session.getSubType();
        this.ratioLayout = adType;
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
        this.childViews.add(this);
        setupClicks();
    }

    public final void inflateLayout() {
        this.titleView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.h3v, null);
        addView(this.titleView, new FrameLayout.LayoutParams(-1, -1));
        this.closeButton = (TextView) findViewById(R.id.jed);
        this.overlayLayout = (TextView) findViewById(R.id.wy6);
        this.actionView = (ImageView) findViewById(R.id.o7b);
        this.subtitleView = (LinearLayout) findViewById(R.id.xib);
        this.buttonRow = (juched) findViewById(R.id.uye);
        View findViewById = findViewById(R.id.a4l);
        AdViewBinder adViewBinder = new AdViewBinder(this.titleView);
        adViewBinder.setMediaId(R.id.uye);
        adViewBinder.setLogoContainerId(R.id.xib);
        this.config = adViewBinder;
        String decode = StringDecoder2.decode(new byte[] {}, 253);
        if (!TextUtils.isEmpty(this.controller.getCallToAction())) {
            decode = this.controller.getCallToAction();
        }
        if (TextUtils.isEmpty(this.controller.getTitle())) {
            this.closeButton.setVisibility(GONE);
        } else {
            this.closeButton.setVisibility(VISIBLE);
            this.closeButton.setText(this.controller.getTitle());
        }
        if (TextUtils.isEmpty(this.controller.getDescription())) {
            this.overlayLayout.setVisibility(GONE);
        } else {
            this.overlayLayout.setVisibility(VISIBLE);
            this.overlayLayout.setText(this.controller.getDescription());
        }
        if (TextUtils.isEmpty(this.controller.getTitle())) {
            this.closeButton.setVisibility(VISIBLE);
            this.closeButton.setText(ByteDecoderOne.decode(new byte[] {}, 72));
        }
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        if (this.ratioLayout == 4) {
            this.contentView = (TextView) findViewById(R.id.kg6);
            this.config.setCallToActionId(R.id.kg6);
            layoutParams.width = -1;
        } else {
            this.contentView = (TextView) findViewById(R.id.ee4);
            this.config.setCallToActionId(R.id.ee4);
            layoutParams.width = -2;
        }
        this.contentView.setVisibility(VISIBLE);
        this.contentView.setText(decode);
        findViewById.setLayoutParams(layoutParams);
        String position = String.valueOf(this.session.getPosition());
        if (!TextUtils.isEmpty(position) && ByteDecoderOne.decode(new byte[] {}, 87).equals(position)) {
            ((RelativeLayout.LayoutParams) this.actionView.getLayoutParams()).addRule(11, this.actionView.getId());
        }
    }

    @Override
    public String getLabel() {
        return ByteDecoderOne.decode(new byte[] {}, 126);
    }

    @Override
    public void dispatchCallback(AdListener adListener, String str) {
        super.dispatchCallback(adListener, str);
        if (this.contentView == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.contentView, ByteDecoderOne.decode(new byte[] {}, 215), new float[] { 1.0f, 0.8f, 1.0f });
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.contentView, ByteDecoderOne.decode(new byte[] {}, 133), new float[] { 1.0f, 0.8f, 1.0f });
        ofFloat.setRepeatCount(-1);
        ofFloat2.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(ofFloat).with(ofFloat2);
        this.animator = animatorSet;
        this.animator.start();
    }

    public final void buildMediaLayout() {
        this.titleView = new FrameLayout(getContext());
        addView(this.titleView, new FrameLayout.LayoutParams(-1, -1));
        AdViewBinder adViewBinder = new AdViewBinder(this.titleView);
        adViewBinder.setMediaId(R.id.uye);
        this.config = adViewBinder;
        int dpToPx = DensityUtil.dpToPx(getContext(), 18.0f);
        View mediaView;
        if (this.controller.getView() != null) {
            mediaView = this.controller.getView();
            try {
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setId(R.id.uye);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = 51;
            layoutParams.leftMargin = dpToPx / 2;
            layoutParams.topMargin = dpToPx / 2;
            frameLayout.addView(mediaView);
            this.titleView.addView(frameLayout, layoutParams);
        }
        this.actionView = new ImageView(getContext());
        this.actionView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dpToPx, dpToPx);
        layoutParams2.gravity = 51;
        this.titleView.addView(this.actionView, layoutParams2);
    }

    @Override
    public void show(AdListener adListener) {
        if (getParent() != null) {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[] {}, 241), ByteDecoderOne.decode(new byte[] {}, 102) + this);
            this.session.reportEvent(StringDecoder2.decode(new byte[] {}, 24), ByteDecoderOne.decode(new byte[] {}, 150), "",
                    "");
            return;
        }
        if (isReady()) {
            showContent(adListener);
        } else {
            this.visible = true;
            AdViewBinder adViewBinder = this.config;
            if (adViewBinder != null) {
                loadAdInto(adViewBinder.getLabelText());
            }
            dispatchCallback(adListener, getLabel());
        }
    }
}
