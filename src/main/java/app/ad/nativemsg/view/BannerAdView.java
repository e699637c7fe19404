/*
 * A banner ad card that builds its view tree in initSession and sizes and positions itself in
 * isReady from geometry stored in the session. initSession chooses either a bare frame holding a
 * juched content view or an inflated layout with extra image buttons, then wires their listeners.
 * isReady depends on the adType and views set there, so initSession must run first. It picks one
 * of three layouts from adType, and in the default case it may clamp the stored width, height,
 * left and top and write them back to the session. attachView and applyBitmap put the ad creative
 * inside contentView, and several views call release.
 */
package app.ad.nativemsg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jh.ddlydmx.mi.R;
import com.tsgofu.juched;

import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;

import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.device.DeviceUtils;
import app.device.IntPair;
import app.device.LogUtils;
import app.toast.DensityUtil;
import app.toast.ViewUtil;
import ads.banner.card.BannerAdCard;
import sdk.ads.platform.core.AdContainerManager;
import app.remote.config.LayoutUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class BannerAdView extends BannerAdCard {

    /**
     * Either a plain FrameLayout or the inflated layout, chosen in initSession; added to this view
     * centered.
     */
    public ViewGroup rootView;
    /**
     * Holds the creative added by attachView or applyBitmap; its id is also the media id given to
     * the view binder.
     */
    public juched contentView;
    public String logTag;
    public ImageView closeButton;
    public ImageView actionButton;
    /**
     * This field and the image buttons below are set only on the inflated-layout path and stay
     * null otherwise.
     */
    public RelativeLayout contentLayout;
    public ImageView overlayImage;
    public ImageView secondaryButton;
    public ImageView adImage;
    /**
     * Read from the session in initSession; isReady may overwrite it in its default branch.
     */
    public String adType;
    /**
     * Set in isReady only when the countdown overlay is shown, and checked by onClick before it
     * enlarges adImage.
     */
    public boolean counterShown;

    public BannerAdView(Context context, AdContainer card) {
        super(context, card);
        this.logTag = StringDecoder.decode(new byte[]{}, 113);
        this.counterShown = false;
    }

    @Override
    public boolean isReady() {
        IntPair screenSize = DeviceUtils.getScreenSize(AdContainerManager.getAdManager().getApplication());
        // The four values are parsed before the try block, so a missing or non-numeric one throws
        // out of isReady instead of being reported below.
        int width = Integer.parseInt(session.getValue(StringDecoder.decode(new byte[]{}, 86))); // width
        int height = Integer.parseInt(session.getValue(StringDecoder.decode(new byte[]{}, 3))); // height
        int left = Integer.parseInt(session.getValue(StringDecoder2.decode(new byte[]{}, 79))); // left
        int top = Integer.parseInt(session.getValue(StringDecoder2.decode(new byte[]{}, 50))); // top

        // Default params: full width, wrapped height. Branch 0 changes their height, branch 1
        // replaces them, and the default branch sets explicit size and margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        LogUtils.logWarn(this.logTag,
                StringDecoder2.decode(new byte[]{}, 197) + session.getDescription()
        );

        try {
            String lowerCase = "";
            // An empty or null channel stays "", which matches none of the channel comparisons
            // below.
            if (!TextUtils.isEmpty(session.getChannel())) {
                lowerCase = session.getChannel().toLowerCase();
            }

            // adType is matched against two decoded strings, by hash and then by equals; any other
            // value, including a hash collision that fails equals, leaves branch at -1 and takes
            // the default case.
            byte branch = -1;
            switch (this.adType.hashCode()) {
                case -1396342996:
                    if (this.adType.equals(StringDecoder.decode(new byte[]{}, 154))) {
                        branch = 1;
                        break;
                    }
                    break;
                case -985760068:
                    if (this.adType.equals(StringDecoder2.decode(new byte[]{}, 179))) {
                        branch = 0;
                        break;
                    }
                    break;
            }

            switch (branch) {
                case 0: {
                    int dpToPx = DensityUtil.dpToPx(getContext(), 10.0f);
                    // -1 is MATCH_PARENT, so this card fills its parent's height.
                    layoutParams.height = -1;
                    this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 190)));

                    if (TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 40))) {
                        ViewGroup.LayoutParams fl = this.contentLayout.getLayoutParams();
                        // Makes contentLayout a square whose side is the first screen-size value.
                        fl.height = fl.width = screenSize.getFirst();
                        this.contentLayout.setLayoutParams(fl);
                    }

                    if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 127))
                            || TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 151))
                            || TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 204))) {
                        this.contentLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                        this.contentLayout.setBackgroundResource(R.drawable.xqk);
                        // With a global ad type of 0, only the action button is shown; otherwise
                        // the view with id rei and the close button are shown.
                        if (AdConfig.getInstance().getAdType() == 0) {
                            this.actionButton.setVisibility(View.VISIBLE);
                        } else {
                            this.rootView.findViewById(R.id.rei).setVisibility(View.VISIBLE);
                            this.closeButton.setVisibility(View.VISIBLE);
                        }
                    }

                    if (TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 85))) {
                        int cooldown = session.getIntValue(StringDecoder.decode(new byte[]{}, 130));
                        LogUtils.logDebug(this.logTag,
                                StringDecoder.decode(new byte[]{}, 177) + cooldown
                        );
                        // A zero or negative value leaves the overlay, buttons and counterShown
                        // unchanged.
                        if (cooldown > 0) {
                            this.counterShown = true;
                            this.overlayImage.setVisibility(View.VISIBLE);
                            this.secondaryButton.setVisibility(View.VISIBLE);
                            this.adImage.setVisibility(View.VISIBLE);

                            // Clamps the value into 10..20 dp for adImage: 25 gives 20, 5 gives
                            // 10, 15 stays 15.
                            int size = cooldown;
                            if (cooldown >= 20) {
                                size = 20;
                            } else if (cooldown < 10) {
                                size = 10;
                            }
                            this.adjustSize(size);
                        }
                    }
                    break;
                }
                case 1: {
                    // Drops the session geometry: a full-width, wrap-height card centered in its
                    // parent.
                    layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.gravity = Gravity.CENTER;
                    break;
                }
                default: {
                    // adType is replaced here, so later checks such as onClick compare against the
                    // new value.
                    this.adType = StringDecoder.decode(new byte[]{}, 90);
                    // A top beyond the second screen-size value is reported to the session and the
                    // card is not shown.
                    if (top > screenSize.getSecond()) {
                        session.reportEvent(
                                StringDecoder2.decode(new byte[]{}, 53),
                                StringDecoder.decode(new byte[]{}, 122),
                                "", ""
                        );
                        return false;
                    } else if (top + height > screenSize.getSecond()) {
                        width = screenSize.getSecond() - top;
                        left = (screenSize.getFirst() - width) / 2;
                    }

                    // For this channel, a width under 240 dp makes the card a 240 dp square.
                    if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 62)) && width < DensityUtil.dpToPx(AdSdkManager.sharedInstance().getContext(), 240.0f)) {
                        height = width = DensityUtil.dpToPx(AdSdkManager.sharedInstance().getContext(), 240.0f);
                    }

                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;

                    if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 72))) {
                        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)this.rootView.getLayoutParams();
                        // Root height becomes 90% of the width, truncated (300 gives 270), and the
                        // card's own height follows it.
                        fl.height = (int)(width * 0.9);
                        layoutParams.height = fl.height;
                        this.rootView.setLayoutParams(fl);
                    }

                    // Writes the possibly adjusted geometry back so later session readers see the
                    // same values used here.
                    session.putValue(StringDecoder2.decode(new byte[]{}, 126), String.valueOf(width));
                    session.putValue(StringDecoder.decode(new byte[]{}, 78), String.valueOf(height));
                    session.putValue(StringDecoder.decode(new byte[]{}, 220), String.valueOf(left));
                    session.putValue(StringDecoder.decode(new byte[]{}, 10), String.valueOf(top));

                    if (TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 75))
                            || TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 59))) {
                        int dpToPxSmall = DensityUtil.dpToPx(this.getContext(), 5.0f);
                        this.contentLayout.setPadding(dpToPxSmall, dpToPxSmall, dpToPxSmall, dpToPxSmall);
                        this.contentLayout.setBackgroundResource(R.drawable.xqk);
                        this.actionButton.setVisibility(View.VISIBLE);
                    }

                    // Both branches stretch contentView to full width; only when the remote config
                    // fails the validity check is it also forced to aspect ratio 1 and scale mode
                    // 0.
                    ViewGroup.LayoutParams contentLayoutParams = this.contentView.getLayoutParams();
                    if (!ViewUtil.isValid(AdSdkManager.sharedInstance().getRemoteConfig())) {
                        contentLayoutParams.width = -1;
                        this.contentView.setAspectRatio(1.0f);
                        this.contentView.setScaleMode(0);
                    } else {
                        contentLayoutParams.width = -1;
                    }
                    this.contentView.setLayoutParams(contentLayoutParams);
                    break;
                }
            }

            // Reached by branches 0 and 1 and by the default branch when it does not return early.
            this.setLayoutParams(layoutParams);
            return true;

        } catch (Exception e) {
            // Any exception while configuring is reported to the session and logged, and the card
            // reports not ready.
            this.session.reportEvent(
                    StringDecoder.decode(new byte[]{}, 145),
                    StringDecoder.decode(new byte[]{}, 103),
                    "", ""
            );
            LogUtils.logError(this.logTag,
                    StringDecoder.decode(new byte[]{}, 112) + session.getDescription() + StringDecoder.decode(new byte[]{}, 64), e
            );
            return false;
        }
    }

    /**
     * Sizes adImage to n dp square; n comes from isReady clamped to 10..20, or is 20 from onClick.
     */
    public final void adjustSize(float n) {
        if (n <= 10.0f) {
            // At n of 10 or less, the params are copied into new RelativeLayout params with 22 px
            // left and top margins; these margins are raw pixels, not dp.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(this.adImage.getLayoutParams());
            relativeLayoutParams.setMargins(22, 22, 0, 0);
            this.adImage.setLayoutParams(relativeLayoutParams);
        }
        // Writes into whichever params object adImage now holds, so the copied params from above
        // also get the new size.
        this.adImage.getLayoutParams().width = DensityUtil.dpToPx(AdSdkManager.sharedInstance().getApplication(), n);
        this.adImage.getLayoutParams().height = DensityUtil.dpToPx(AdSdkManager.sharedInstance().getApplication(), n);
        this.adImage.requestLayout();
    }

    @Override
    public void attachView(View view) {
        // The creative view is wrapped and centered in contentView, then handed to
        // LayoutUtils.watchLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        this.contentView.addView(view, layoutParams);
        LayoutUtils.watchLayout(view);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // Shows the bitmap scaled to fit, full width and centered, inside contentView.
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        this.contentView.addView(imageView, layoutParams);
    }

    @Override
    public void initSession() {
        this.adType = this.session.getAdType();

        // For this ad type there is only a white FrameLayout (-1 is opaque white) holding a new
        // juched, so contentLayout and every button stay null.
        if (TextUtils.equals(this.adType, StringDecoder2.decode(new byte[]{}, 223))) {
            this.rootView = new FrameLayout(getContext());
            this.rootView.setBackgroundColor(-1);
            this.contentView = new juched(getContext());
            this.rootView.addView(this.contentView);
        } else {
            this.rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.dc9, null);
            this.contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.osl);
            this.contentView = (juched) this.rootView.findViewById(R.id.uye);
            this.closeButton = (ImageView) this.rootView.findViewById(R.id.c8j);
            this.actionButton = (ImageView) this.rootView.findViewById(R.id.y6m);
            this.overlayImage = (ImageView) this.rootView.findViewById(R.id.e0l);
            this.secondaryButton = (ImageView) this.rootView.findViewById(R.id.v_v);
            this.adImage = (ImageView) this.rootView.findViewById(R.id.e7e);
        }

        // The binder gets the root and uses the id of contentView as the media slot; the base
        // class reads it from config.
        FeedAdHolder.AdViewBinder config = new FeedAdHolder.AdViewBinder(this.rootView);
        config.setMediaId(R.id.uye);
        this.config = config;
        // Must follow the view setup, because listeners are attached only to views that are
        // non-null.
        this.setClickListeners();
        this.childViews.add(this.contentLayout);
        this.childViews.add(this.contentView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        this.addView(this.rootView, layoutParams);
    }

    @Override
    public String getLabel() {
        // Reads the session directly, not the adType field, which isReady may have changed.
        return this.session.getAdType();
    }

    public final void setClickListeners() {
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close, action and adImage clicks all end the card through release.
                    BannerAdView.this.release();
                }
            });
        }

        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BannerAdView.this.release();
                }
            });
        }

        if (this.overlayImage != null) {
            // Returning true consumes every touch on the overlay, so nothing under it gets the
            // event.
            this.overlayImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    LogUtils.logDebug(getLogTag(BannerAdView.this), StringDecoder.decode(new byte[]{}, 201));
                    return true;
                }
            });
        }

        if (this.adImage != null) {
            this.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.logDebug(getLogTag(BannerAdView.this), StringDecoder.decode(new byte[]{}, 72));
                    BannerAdView.this.release();
                }
            });
        }

        // Consume clicks on the container itself
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onClick() {
        String lowerCase = "";
        if (!TextUtils.isEmpty(this.session.getChannel())) {
            lowerCase = this.session.getChannel().toLowerCase();
        }
        if (TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 249))) {
            if (this.counterShown && StringDecoder2.decode(new byte[]{}, 138).equals(this.adType)) {
                LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, 255));
                this.adjustSize(20.0f);
            }
        }
    }

    /**
     * Static accessor the anonymous listeners use to log under this card's tag.
     */
    public static String getLogTag(BannerAdView bannerAdView) {
        return bannerAdView.logTag;
    }
}
