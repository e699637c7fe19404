/*
 * Builds, sizes and fills a native feed ad card on top of BannerAdCard. initSession picks a layout
 * resource from the session's layout type, inflates it and finds the title, description, icon,
 * call-to-action, media and logo views. It fills their text and records their ids in an
 * AdViewBinder. attachView or applyBitmap later puts the creative into the media layout over a
 * background and mask. isReady must run after initSession, because it reads the screen size,
 * layout type and looked-up views; it fits the width and margins to the screen, resizes views for
 * each layout type and writes the final geometry back to the session.
 */
package app.ad.nativemsg.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jh.ddlydmx.mi.R;
import com.tsgofu.juched;

import app.toast.DensityUtil;
import app.sdk.common.core.image.ImageCache;
import app.device.LogUtils;
import ad.core.AdListener;
import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;
import ads.banner.card.BannerAdCard;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class FeedAdController extends BannerAdCard {

    /**
     * Hidden by initSession, shown by dispatchCallback, and a tap on it calls release.
     */
    public ImageView closeButton;
    /**
     * Holds the background picture, the mask and then the creative, stacked in the order they are
     * added; type 6 expects its layout params to be RelativeLayout params.
     */
    public juched mediaLayout;

    /**
     * findViewById leaves any of these null when the chosen layout has no view with the matching
     * id.
     */
    public TextView descriptionView;
    public TextView callToActionView;
    public ImageView iconView;
    public TextView titleView;

    /**
     * Either an RGB_565 copy made in applyBitmap or a bitmap downloaded in fillBackground; release
     * recycles it.
     */
    public Bitmap coverBitmap;
    public LinearLayout logoContainer;
    public ViewGroup rootView;

    public int layoutRes;

    /**
     * Default display size in pixels, set in initSession and zero until then.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Geometry in pixels: first read from session parameters in isReady, then fitted to the screen
     * and written back.
     */
    public int adWidth;
    public int leftMargin;
    public int topMargin;
    public int adHeight;

    /**
     * Kept in the range 0 to 6 by chooseLayoutResource.
     */
    public int layoutType;


    public FeedAdController(Context context, AdContainer parent) {
        super(context, parent);
    }

    /**
     * Returns false and reports an event when the top margin lies below the screen, or when any
     * step throws; for example, a missing or non-numeric parameter makes Integer.parseInt throw.
     */
    @Override
    public boolean isReady() {
        try {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 171) + session.getName());
            adWidth = Integer.parseInt(session.getParam(StringDecoder2.decode(new byte[]{}, 166)));
            leftMargin = Integer.parseInt(session.getParam(StringDecoder.decode(new byte[]{}, 114)));
            topMargin = Integer.parseInt(session.getParam(StringDecoder.decode(new byte[]{}, 135)));

            // Shrink the ad to fit below the top margin and center it horizontally
            if (topMargin > screenHeight) {
                session.reportEvent(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 151), "", "" );
                visible = false;
                return false;
            } else if (adWidth + topMargin > screenHeight) {
                // Example: with screenHeight 1920, topMargin 1500 and adWidth 600, the sum 2100 is
                // too tall, so adWidth becomes 420; with screenWidth 1080, leftMargin becomes
                // (1080 - 420) / 2 = 330.
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            }

            // The box starts square; types 1 and 3 change the height below.
            adHeight = adWidth;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;

            // Types 4 to 6 size the call-to-action button from the ad width, starting from its XML
            // size.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams ll_params2 = callToActionView.getLayoutParams();
                int params_width2 = ll_params2.width;
                int params_height2 = ll_params2.height;

                if (layoutType == 4) {
                    // Example: adWidth 700 gives a button 300 wide and 133 tall.
                    params_width2 = (adWidth * 3 / 7);
                    params_height2 = params_width2 * 4 / 9;
                } else if (layoutType == 5) {
                    params_height2 = adHeight / 6;
                } else if (layoutType == 6) {
                    // A failed cast here skips only the media top margin and does not abort
                    // isReady.
                    try {
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                        params1.topMargin = adHeight / 20;
                        mediaLayout.setLayoutParams(params1);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    params_width2 = adWidth * 3 / 7;
                    params_height2 = params_width2 * 4 / 9;
                }

                // The height can only shrink below the XML value, while the width is always
                // replaced; type 5 keeps the XML width.
                if (ll_params2.height > params_height2) {
                    ll_params2.height = params_height2;
                }

                ll_params2.width = params_width2;

                // Text size is two fifths of the button height, converted from pixels to sp; a 133
                // px button gives 53 px before conversion.
                float overlayTextSize = DensityUtil.pxToSp(getContext(), ll_params2.height * 2 / 5);
                // Only the button text is capped at 18
                callToActionView.setTextSize(overlayTextSize > 18 ? 18 : overlayTextSize);
                callToActionView.setLayoutParams(ll_params2);

                descriptionView.setTextSize(overlayTextSize);

                // Looks up the same id as titleView, directly from rootView.
                TextView titleTv = rootView.findViewById(R.id.fg2);
                if (titleTv != null) {
                    titleTv.setTextSize(overlayTextSize + 5);
                }
            } else if (layoutType == 1) {
                // Full screen layout
                params.width = -1;
                // -1 is MATCH_PARENT, so the card fills its parent, and the stored geometry is set
                // to the screen size so the values written back agree.
                params.height = -1;
                params.topMargin = 0;
                params.leftMargin = 0;
                adWidth = screenWidth;
                adHeight = screenHeight;
                leftMargin = 0;
                topMargin = 0;
                mediaLayout.setAspectRatio(16f / 9);
            } else if (layoutType == 2) {
                // This layout keeps its sizes from the XML
            } else if (layoutType == 3) {
                // params.width still equals adWidth here, so the box becomes 4:3; a width of 720
                // gives a height of 540.
                params.height = adHeight = params.width * 3 / 4;

                if (titleView != null) {
                    // Text sizes scale from a 720 px reference width: at 720 the title is 40 px
                    // and the description 33 px.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                }

                if (descriptionView != null) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }

                if (callToActionView != null) {
                    ViewGroup.LayoutParams ll_params = callToActionView.getLayoutParams();
                    ll_params.width = adWidth / 2;
                    // The button is half the width and 110/598 of it tall; at adWidth 598 it is
                    // 299 by 110 px, with text at 40% of that height in sp.
                    ll_params.height = adWidth * 110 / 598;

                    float overlayTextSize = DensityUtil.pxToSp(getContext(), adWidth * 110 / 598f);
                    callToActionView.setTextSize(overlayTextSize * 4 / 10);
                    callToActionView.setLayoutParams(ll_params);
                }

                ImageView actionIv = rootView.findViewById(R.id.ue9);
                // Glide loads the border drawable into the ue9 image view.
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(actionIv);
            } else {
                // Reached for type 0, which is also what chooseLayoutResource falls back to.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                }

                if (descriptionView != null) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }

                if (iconView != null) {
                    ViewGroup.LayoutParams btn_params = iconView.getLayoutParams();
                    // Square icon of adWidth * 54 / 720; at 720 that is 54 px.
                    btn_params.width = btn_params.height = adWidth * 18 * 3 / 720;
                    iconView.setLayoutParams(btn_params);
                }

                if (callToActionView != null) {
                    ViewGroup.LayoutParams ll_params1 = callToActionView.getLayoutParams();
                    ll_params1.width = adWidth / 2;
                    ll_params1.height = adWidth * 110 / 598;

                    float overlayTextSize = DensityUtil.pxToSp(getContext(), adWidth * 110 / 598f);
                    callToActionView.setTextSize(overlayTextSize * 4 / 10);
                    callToActionView.setLayoutParams(ll_params1);
                }

                ImageView imageView = rootView.findViewById(R.id.ue9);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
            }

            // Applies the fitted box to this card as FrameLayout params.
            setLayoutParams(params);

            // Stores the adjusted values so later readers of the session see the fitted geometry
            // rather than the requested one.
            session.setParam(StringDecoder2.decode(new byte[]{}, 200), adWidth + "");
            session.setParam(StringDecoder.decode(new byte[]{}, 92), adHeight + "");
            session.setParam(StringDecoder2.decode(new byte[]{}, 231), leftMargin + "");
            session.setParam(StringDecoder.decode(new byte[]{}, 53), topMargin + "");
            return true;
        } catch (Exception e) {
            // Reached for any exception in the sizing above except the cast inside type 6, which
            // is caught on its own.
            session.reportEvent(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 252), "", "" );
            LogUtils.logError(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 193) + session.getName() + StringDecoder2.decode(new byte[]{}, 159), e);
            return false;
        }
    }

    /**
     * Fills adContainer with a full-size background picture under a FIT_XY mask drawable. When a
     * bitmap is given, both views are added at once. Otherwise the image URL is loaded
     * asynchronously into an empty ImageView that is already placed under the mask. If there is no
     * URL, the load fails or the result is null, the container gets a solid background colour
     * instead.
     */
    public final void fillBackground(juched adContainer, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView bgImageView = buildImageView(getContext(), bitmap);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture is added before the mask, so the FrameLayout draws the mask over it.
            adContainer.addView(bgImageView, new FrameLayout.LayoutParams(-1, -1));

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.isu);
            adContainer.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = buildImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.gravity = Gravity.CENTER;
                adContainer.addView(imageView, params);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.isu);
                adContainer.addView(maskView, new FrameLayout.LayoutParams(-1, -1));

                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onError(String s, final String s1) {
                        // A null session stops the callback before it touches any view.
                        if (session == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 138));
                            return;
                        }

                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 243) + s1);
                        adContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 216)));
                    }

                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        if (session == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 254));
                        } else if (bitmap == null) {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 91));
                            adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
                        } else {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 109));
                            // Keeping the downloaded bitmap in coverBitmap lets release recycle
                            // it.
                            coverBitmap = bitmap;
                            imageView.setImageBitmap(coverBitmap);
                        }
                    }
                });
            }else{
                adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 128)));
            }
        }
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 229));
    }

    @Override
    public void release() {
        if (session != null)
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 13) + session.getName());
        super.release();
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    /**
     * Maps layout types 0 to 6 to their layout resources; an unknown value such as 9 is reset to
     * 0, so isReady then takes the type 0 path.
     */
    public final void chooseLayoutResource() {
        layoutType = session.getLayoutType();
        switch (layoutType) {
            case 0:
                layoutRes = R.layout.dpg;
                break;
            case 1:
                layoutRes = R.layout.wcp;
                break;
            case 2:
                layoutRes = R.layout.v3y;
                break;
            case 3:
                layoutRes = R.layout.yda;
                break;
            case 4:
                layoutRes = R.layout.m28;
                break;
            case 5:
                layoutRes = R.layout.tzi;
                break;
            case 6:
                layoutRes = R.layout.jxc;
                break;
            default:
                layoutType = 0;
                layoutRes = R.layout.dpg;
                break;
        }
    }

    @Override
    public void attachView(View customView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;

        fillBackground(mediaLayout, controller.getBitmap());
        mediaLayout.addView(customView, params);
        fillLayout(logoContainer);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.g4k);

        int width = bitmap.getWidth(), height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;

        // Small images are shown at their own size
        if (width < 150 || height < 150) {
            params.width = width;
            params.height = height;
        }

        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 59) + layoutType + StringDecoder.decode(new byte[]{}, 100) + mediaLayout.getStatus());
        // The original bitmap is shown in the foreground, and a mutable RGB_565 copy becomes the
        // background that release later recycles.
        coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillBackground(mediaLayout, coverBitmap);

        mediaLayout.addView(imageView, params);
        fillLayout(logoContainer);
    }

    @Override
    public void initSession() {
        this.chooseLayoutResource();

        WindowManager wm = (WindowManager) this.getContext().getSystemService(StringDecoder.decode(new byte[]{}, 20));
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        rootView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(layoutRes, null);
        closeButton = rootView.findViewById(R.id.c8j);
        mediaLayout = rootView.findViewById(R.id.uye);
        descriptionView = rootView.findViewById(R.id.tjd);
        callToActionView = rootView.findViewById(R.id.ee4);
        iconView = rootView.findViewById(R.id.ecn);
        titleView = rootView.findViewById(R.id.fg2);
        logoContainer = rootView.findViewById(R.id.xib);

        View managerView = rootView.findViewById(R.id.osl);
        // The binder records which view ids hold the media, logo, icon, title, description and
        // call-to-action; config keeps it for the base class.
        FeedAdHolder.AdViewBinder binder = new FeedAdHolder.AdViewBinder(rootView);
        binder.setMediaId(R.id.uye);
        binder.setLogoContainerId(R.id.xib);

        config = binder;

        if(iconView != null) {
            binder.setIconId(iconView.getId());
        }

        mediaLayout.setMode(1 );

        // managerView, the media layout and, further down, the call-to-action are collected in
        // childViews.
        childViews.add(managerView);
        childViews.add(mediaLayout);

        // The icon is fetched only when the layout has an icon view and the URL is not empty; on
        // error the view keeps whatever the layout gave it.
        if (iconView != null && !TextUtils.isEmpty(controller.getIconUrl())) {
            loadImage(controller.getIconUrl(), new ImageCache.LoadCallback() {
                @Override
                public void onError(String s, String s1) { }

                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    if (session == null) {
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 179));
                        return;
                    }

                    cachedBitmap = bitmap;
                    iconView.setImageBitmap(cachedBitmap);
                }
            });
        }

        // Empty title and call-to-action fall back to decoded defaults, and an empty description
        // falls back to an empty string.
        String title = !TextUtils.isEmpty(controller.getTitle()) ? controller.getTitle() : StringDecoder.decode(new byte[]{}, 143);
        String description = !TextUtils.isEmpty(controller.getDescription()) ? controller.getDescription(): "";
        String callToAction = !TextUtils.isEmpty(controller.getCallToAction()) ? controller.getCallToAction() : StringDecoder2.decode(new byte[]{}, 156);

        if (titleView != null ) {
            titleView.setText(title);
            binder.setTitleId(titleView.getId());
        }

        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            // Fall back to the title when there is no description
            description = !TextUtils.isEmpty(description)? description: title;
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
                binder.setDescriptionId(descriptionView.getId());
            }
        }

        if(callToActionView != null) {
            childViews.add(callToActionView);
            callToActionView.setText(callToAction);
            binder.setCallToActionId(R.id.ee4);
        }

        // INVISIBLE, not GONE, so the button keeps its space in the layout until dispatchCallback
        // reveals it.
        closeButton.setVisibility(View.INVISIBLE);

        bindClickListeners();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;

        // The inflated tree fills this card, centred.
        addView(rootView, params);

    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 224);
    }

    public final void bindClickListeners() {
        // Swallow clicks on the container itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping close releases the whole card.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        if (callToActionView != null) {
            // The call-to-action is passed to loadAdInto only when the layout has one.
            loadAdInto(callToActionView);
        }

    }

    @Override
    public void dispatchCallback(final AdListener listener, final String s) {
        super.dispatchCallback(listener, s);
        int delay = getOrder(session);

        // Show the close button only after the configured delay
        if (delay > 0) {
            // new Handler() posts to the Looper of the calling thread, so the button change runs
            // on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

}
