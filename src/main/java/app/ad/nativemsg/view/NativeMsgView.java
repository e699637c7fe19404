/*
 * A banner ad card that inflates a layout holding a flip view, a toggle image, a close area and an
 * animated background, then sizes itself from the configured ad type. initSession must run first,
 * because isReady, attachView, applyBitmap and release all use the fields it assigns. isReady may
 * widen a shared container and saves its earlier width in originWidth. release, also reached from
 * a toggle click, puts that width back. Ad content, either a supplied view or a bitmap, is added
 * into the flip view.
 */
package app.ad.nativemsg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jh.ddlydmx.mi.R;
import com.flipview.FlipViewLayout;

import app.strings.StringCodec;
import app.strings.StringDecoder;
import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;
import ads.banner.card.BannerAdCard;
import app.config.AdConfig;
import app.toast.DensityUtil;
import sdk.ads.platform.core.AdContainerManager;

public class NativeMsgView extends BannerAdCard {

    public ImageView toggle;
    public View view;
    public FlipViewLayout flipViewLayout;
    public ImageView backgroundGif;
    public int originWidth;

    public NativeMsgView(Context context, AdContainer adPlatformBase) {
        super(context, adPlatformBase);
    }

    /**
     * Height starts at 50dp, or 80dp for ad type 7 and 100dp for ad type 8, and the toggle takes a
     * quarter or a fifth of it. For example, type 7 gives a toggle of 20dp and a width of 480dp in
     * pixels. The card is centred horizontally, and the method always returns true.
     */
    @Override
    public boolean isReady() {
        int adType = AdConfig.getInstance().getAdType();
        int height = DensityUtil.toPx(getContext(), 50.0F);
        ViewGroup.LayoutParams toggleLayoutParams = toggle.getLayoutParams();
        switch (adType) {
            case 7:
                height = DensityUtil.toPx(getContext(), 80.0F);
                toggleLayoutParams.height = height/4;
                toggle.setLayoutParams(toggleLayoutParams);
                break;
            case 8:
                height = DensityUtil.toPx(getContext(), 100.0F);
                toggleLayoutParams.height = height/5;
                toggle.setLayoutParams(toggleLayoutParams);
                break;
        }
        // Width is always six times the height, so the default case is 300dp wide.
        int width = height*6;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);

        //背景
        ViewGroup.LayoutParams bgLayoutParams = backgroundGif.getLayoutParams();
        bgLayoutParams.width = width;
        bgLayoutParams.height = height;
        backgroundGif.setLayoutParams(bgLayoutParams);

        // Widen the container if this view needs more room; release() restores the original width
        ViewGroup container = AdContainerManager.getAdManager().getContainer(StringDecoder.decode(new byte[]{}, 179));
        if (container != null) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            // The container is only ever widened, never shrunk. A width of MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2) is negative, so any positive width passes this test, and that
            // negative value is saved as originWidth.
            if (width > lp.width) {
                originWidth = lp.width;
                lp.width = width;
                container.setLayoutParams(lp);
            }
        }
        return true;
    }

    @Override
    public void release() {
        ViewGroup container = AdContainerManager.getAdManager().getContainer(StringDecoder.decode(new byte[]{}, 179));
        if (container != null) {
            // An originWidth of 0 means isReady never widened the container, so its width is left
            // alone.
            if (originWidth != 0) {
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.width = originWidth;
                container.setLayoutParams(lp);
            }
        }
        // The container width is restored before the base class does its own release.
        super.release();
    }

    /**
     * The ad view fills the whole flip view.
     */
    @Override
    public void attachView(View adView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flipViewLayout.addView(adView, params);
    }

    /**
     * The bitmap is wrapped in an ImageView that fills the flip view's height, takes only the
     * width it needs, and scales to fit inside that area.
     */
    @Override
    public void applyBitmap(final Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flipViewLayout.addView(imageView, params);

    }

    /**
     * The layout is inflated with no parent and then added to this card, so its root layout params
     * are not taken from this card. Every lookup below depends on the ids inside that layout.
     */
    @Override
    public void initSession() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.native_msg_view, null);
        addView(view);
        flipViewLayout = (FlipViewLayout) view.findViewById(R.id.flip_view);
        toggle = (ImageView) view.findViewById(R.id.toggle);
        LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.close_layout);
        backgroundGif = (ImageView) view.findViewById(R.id.background_gif);
        // The binder marks the flip view as the media area and the close layout as the logo
        // container, and is stored in the inherited config.
        FeedAdHolder.AdViewBinder builder = new FeedAdHolder.AdViewBinder(view);
        builder.setMediaId(R.id.flip_view);
        builder.setLogoContainerId(R.id.close_layout);
        config = builder;
        flipViewLayout.setRatio((float) 1.6);
        flipViewLayout.setMode(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(backgroundGif);
        fillLayout(closeLayout);
        // The root view and the flip view are recorded in childViews.
        childViews.add(view);
        childViews.add(flipViewLayout);
        // Tapping the toggle releases the card, which also restores the container width.
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    @Override
    public String getLabel() {
        return StringCodec.decode(new byte[]{}, 188);
    }
}
