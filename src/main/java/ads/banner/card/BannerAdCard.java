/*
 * Displays a banner ad card on top of BaseOverlayView, using the inherited controller, session,
 * config and childViews state. showContent picks what to show in priority order: the controller's
 * own view, then a bitmap the controller already holds, then a bitmap loaded asynchronously from
 * getImageUrl. Once content is in place, updateLayoutParams binds it into the config's holder
 * view, and dispatchCallback settles the session and passes the card to a listener or to the
 * shared container manager. Failures along the way either go to the session as error reports or
 * are sent as requests, depending on the session's state.
 */
package ads.banner.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;

import ad.core.AdListener;
import ad.core.AdRequest;
import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;
import ads.banner.NativeAdHolder;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.sdk.common.core.image.ImageCache;
import app.device.LogUtils;
import sdk.ads.platform.core.AdContainerManager;
import app.toast.DensityUtil;

import java.util.List;

public abstract class BannerAdCard extends BaseOverlayView {


    public BannerAdCard(Context context, AttributeSet attrs, int defStyleAttr, AdContainer adContainer) {
        super(context, attrs, defStyleAttr, adContainer);
    }

    public BannerAdCard(Context context, AdContainer adContainer) {
        this(context, null, adContainer);
    }

    public BannerAdCard(Context context, AttributeSet attrs, AdContainer adContainer) {
        this(context, attrs, 0, adContainer);
    }

    /**
     * Returns a center-cropped image view; a null bitmap gives a plain background color instead,
     * so callers always get a visible placeholder rather than an empty view.
     */
    public ImageView buildImageView(Context context, Bitmap bitmap) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setTag(ByteDecoderOne.decode(new byte[]{}, 173));

        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 46)));
        }

        return view;
    }

    /**
     * Appends a source label and an ad icon to the given row; with no controller the row is left
     * untouched, and the label is added only when the source text is non-empty.
     */
    public void fillLayout(LinearLayout item) {
        if (controller == null) {
            return;
        }

        if (!TextUtils.isEmpty(controller.getSource())) {
            TextView sourceTv = new TextView(getContext());
            sourceTv.setId(R.id.tv_source);
            sourceTv.setBackgroundColor(Color.parseColor(ByteDecoderOne.decode(new byte[]{}, 209)));
            sourceTv.setText(controller.getSource());
            sourceTv.setPadding(DensityUtil.dpToPx(getContext(), 5.0F), 0, DensityUtil.dpToPx(getContext(), 5.0F), 0);
            sourceTv.setGravity(Gravity.CENTER);
            sourceTv.setTextColor(Color.WHITE);
            sourceTv.setTextSize(10);
            sourceTv.setText(controller.getSource());
            LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(-2, -2);
            item.addView(sourceTv, sourceParams);
        }

        // Fixed icon height in pixels; the icon's width is scaled against this value.
        int heightDp = DensityUtil.dpToPx(getContext(), 15.0F);
        ImageView adIcon = new ImageView(getContext());
        int w;
        // Worked example: a 60x20 icon with heightDp of 45 px (15dp at density 3) gets width
        // 60*45/20 = 135 px, and integer division truncates any remainder.
        if (controller.getIcon() != null) {
            // keep the icon's aspect ratio at the fixed height
            w = controller.getIcon().getWidth() * heightDp / controller.getIcon().getHeight();
            adIcon.setImageBitmap(controller.getIcon());
        } else {
            // Without an icon bitmap, a bundled drawable is used at a fixed 30dp width.
            w = DensityUtil.dpToPx(getContext(), 30.0F);
            adIcon.setImageResource(R.drawable.n1z);
        }

        adIcon.setId(R.id.e7b);
        // The height is again 15dp, matching heightDp, and the 10dp left margin sets the icon
        // apart from the source label.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(w, DensityUtil.dpToPx(getContext(), 15.0F));
        iconParams.leftMargin = DensityUtil.dpToPx(getContext(), 10.0F);
        item.addView(adIcon, iconParams);
    }

    public void loadAdInto(TextView adTv) {
        controller.setListener(new NativeAdHolder.Listener() {

        });
    }

    /**
     * Delegates to the shared ImageCache, and the result arrives later through the callback's
     * onSuccess or onError.
     */
    public void loadImage(String url, ImageCache.LoadCallback callback) {
        ImageCache.getCache().load2(getContext(), url, callback);
    }

    /**
     * The session is stopped and cleared first; a state of -1 sends a FAIL request carrying the
     * session's request id, and any other state is reported as shown.
     */
    public void dispatchCallback(AdListener callback, String adId) {
        if (session != null) {
            session.stop();
            session.stop();
            session.clear();
            if (session.getState() != -1) {
                session.notifyShown();
            } else {
                AdRequest.sendRequest(session.buildMessage(ByteDecoderOne.decode(new byte[]{}, 114)), AdRequest.Action.FAIL, session.getRequestId());
            }
        }

        // Hands this view to the caller's listener when one is given, otherwise to the global
        // container manager; exceptions are logged instead of propagated, so the display path does
        // not crash.
        try {
            if (callback != null) {
                callback.onViewReady(this, adId);
            } else {
                AdContainerManager.getAdManager().addViewToContainer(this, adId);
            }
        } catch (Exception e) {
            LogUtils.logError(StringDecoder2.decode(new byte[]{}, 91), ByteDecoderOne.decode(new byte[]{}, 16), e);
        }
    }

    /**
     * Two separate try blocks, so a failure in bindLayout still lets attachToGroup run; a holder
     * whose view is not a ViewGroup, or whose params are not FrameLayout params, fails with a cast
     * exception that is caught and logged.
     */
    public void updateLayoutParams(FeedAdHolder adHolder) {
        try {
            controller.bindLayout(adHolder, childViews, (FrameLayout.LayoutParams)adHolder.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logError(ByteDecoderOne.decode(new byte[]{}, 162), ByteDecoderOne.decode(new byte[]{}, 11), e);
        }

        try {
            controller.attachToGroup((ViewGroup)adHolder.getView(), childViews, adHolder.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logError(StringDecoder2.decode(new byte[]{}, 224), ByteDecoderOne.decode(new byte[]{}, 92), e);
        }
    }


    /**
     * Returns the first non-empty image URL, so ["", "b"] yields "b"; a null, empty or all-empty
     * list falls back to the icon URL, and a null controller yields null.
     */
    public String getImageUrl() {
        String imageUrl = null;
        if (controller != null) {
            List<String> imageUrls = controller.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                for(String url : imageUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }

            imageUrl = controller.getIconUrl();
        }

        return imageUrl;
    }

    @Override
    public void showContent(AdListener callback) {
        final View sourceView = controller.getView();
        // The controller's own view wins, and it is removed from any previous parent first, since
        // a View may have only one parent and adding it again would throw.
        if (sourceView != null) {
            if (sourceView.getParent() != null) {
                ((ViewGroup)sourceView.getParent()).removeView(sourceView);
            }

            visible = true;
            attachView(sourceView);
        } else {
            final String imageUrl = getImageUrl();
            // With no cached bitmap the image loads asynchronously; the return below skips the
            // shared final block, and onSuccess performs the layout and dispatch steps itself.
            if (controller.getBitmap() == null) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    loadImage(imageUrl, new ImageCache.LoadCallback() {
                        @Override
                        public void onError(String url, String error) {
                            // Without a session only a log is written; a state other than -1 is
                            // reported as an error, and -1 sends a SHOW request instead.
                            if (session == null) {
                                LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 183), ByteDecoderOne.decode(new byte[]{}, 134));
                            } else if (session.getState() != -1) {
                                session.reportError(StringDecoder2.decode(new byte[]{}, 168), error, "", "");
                            } else {
                                AdRequest.sendRequest(session.buildMessage(StringDecoder2.decode(new byte[]{}, 80)), AdRequest.Action.SHOW, session.getRequestId());
                            }
                        }

                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            // Null and recycled bitmaps are each reported as errors; a good bitmap
                            // is stored on the controller, so a later showContent call takes the
                            // synchronous cached-bitmap branch.
                            if (session == null) {
                                LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 68));
                            } else if (bitmap == null) {
                                session.reportError(ByteDecoderOne.decode(new byte[]{}, 57), ByteDecoderOne.decode(new byte[]{}, 146), "", "");
                            } else if (bitmap.isRecycled()) {
                                session.reportError(StringDecoder2.decode(new byte[]{}, 178), ByteDecoderOne.decode(new byte[]{}, 202), "", "");
                            } else {
                                controller.setBitmap(bitmap);
                                visible = true;
                                applyBitmap(bitmap);
                                if (config != null) {
                                    updateLayoutParams(config.getHolder());
                                }
                                dispatchCallback(callback, getLabel());
                            }
                        }
                    });
                } else if (session != null && session.getState() != -1) {
                    session.reportError(StringDecoder2.decode(new byte[]{}, 78), ByteDecoderOne.decode(new byte[]{}, 61), "", "");
                } else if (session != null) {
                    AdRequest.sendRequest(session.buildMessage(StringDecoder2.decode(new byte[]{}, 68)), AdRequest.Action.SHOW, session.getRequestId());
                }
                return;
            } else {
                // A bitmap the controller already holds is applied at once and falls through to
                // the shared layout and dispatch block.
                visible = true;
                applyBitmap(controller.getBitmap());
            }
        }

        // Reached only from the two synchronous branches, and both set visible, so binding and
        // dispatch run here once.
        if (visible) {
            if (config != null) {
                updateLayoutParams(config.getHolder());
            }

            dispatchCallback(callback, getLabel());
        }
    }

    /**
     * Reads an integer from the given session, which shadows the field and must be non-null;
     * negative values map to 1000, so -1 gives 1000 while 5 stays 5.
     */
    public int getOrder(AdRequest session) {
        int order = session.getInt(StringDecoder2.decode(new byte[]{}, 5));
        return order < 0 ? 1000 : order;
    }
}
