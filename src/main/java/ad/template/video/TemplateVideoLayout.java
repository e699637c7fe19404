/*
 * Serves as the abstract RelativeLayout base for video and image ad templates, exposing their
 * child views through the TemplateViews getters. After inflation, initViews binds the children,
 * and on API 21 and above the ad container and app icon get rounded-corner clipping. Every measure
 * pass resizes the image/video slot to 16:9 or 9:16 of its measured width. setScreenOrientation
 * records the orientation, sets the ad container width from the subclass's portrait or landscape
 * value, and flips how the background image fills. getVideoView and getImageView each create their
 * child lazily and clear the slot when inserting it. The video view reads the stored orientation
 * only at creation, so setScreenOrientation should come first.
 */
package ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.nativead.template.TemplateViews;
import app.common.util.RoundOutlineProvider;
import app.common.util.ResourceUtils;
import app.device.identity.DeviceInfo;

import app.strings.StringDecoder;

public abstract class TemplateVideoLayout extends RelativeLayout implements TemplateViews {

    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED, until setScreenOrientation is
     * called. Any non-portrait value is treated as landscape.
     */
    public int screenOrientation;
    public VideoTemplateView videoView;
    public ImageView imageView;

    public TemplateVideoLayout(Context context) {
        super(context);
    }

    public TemplateVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * bind the template's child views, called from onFinishInflate
     */
    public abstract void initViews();

    /**
     * override it and return true to lay out the image/video container in a 9:16 portrait ratio
     *
     * @return whether the image/video container is vertical
     */
    public boolean isVertical() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen before the rounding calls, because those read the container and app
        // icon through getters that depend on the bound views.
        initViews();

        //添加圆角效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setOutlineProvider and setClipToOutline exist only from API 21 (LOLLIPOP), so older
            // devices keep square corners.
            roundAdContainerCorners();
            roundAppIconCorners();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the super pass so that the container's measured width for this pass is
        // available. The new height is applied through setLayoutParams, which requests another
        // layout.
        adjustVideoAspectRatio();
    }

    /**
     * 调整视频横竖比例
     */
    public void adjustVideoAspectRatio() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;
        }
        ViewGroup.LayoutParams imageVideoContainerLayoutParams =  imageVideoContainer.getLayoutParams();
        if (imageVideoContainerLayoutParams == null) {
            // LayoutParams here resolves to RelativeLayout.LayoutParams, because this class
            // extends RelativeLayout.
            imageVideoContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Before the container has been measured this is 0, which gives a height of 0.
        int width = imageVideoContainer.getMeasuredWidth();
        boolean isVertical = isVertical();
        imageVideoContainerLayoutParams.width = width;
        // Multiplying before dividing keeps integer precision. A width of 1080 gives 1080 * 9 / 16
        // = 607 (607.5 truncated) for landscape, or 1080 * 16 / 9 = 1920 when isVertical returns
        // true.
        imageVideoContainerLayoutParams.height = isVertical ? width * 16 / 9 : width * 9 / 16;
        imageVideoContainer.setLayoutParams(imageVideoContainerLayoutParams);
    }


    @Override
    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        ViewGroup container = getAdContainer();
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Only ORIENTATION_PORTRAIT selects the portrait width; landscape, undefined and any other
        // value use the landscape width.
        layoutParams.width = screenOrientation == Configuration.ORIENTATION_PORTRAIT
                ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        container.setLayoutParams(layoutParams);
        ImageView backImageView = getVideoBackgroundView();
        if (backImageView != null) {
            // Unlike the container above, there is no fallback here. The background view must
            // already have layout params, or the assignments below throw NullPointerException.
            ViewGroup.LayoutParams backImageViewLayoutParams = backImageView.getLayoutParams();
            // In landscape the background image fills the height and wraps its width; in portrait
            // it does the reverse. This mirrors VideoTemplateView.setOrientation.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backImageViewLayoutParams.width = LayoutParams.WRAP_CONTENT;
                backImageViewLayoutParams.height = LayoutParams.MATCH_PARENT;
            } else {
                backImageViewLayoutParams.width = LayoutParams.MATCH_PARENT;
                backImageViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            backImageView.setLayoutParams(backImageViewLayoutParams);
        }
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * get width of content container in portrait mode
     *
     * @return width in pixel
     */
    public abstract int getPortraitAdContainerWidth();

    /**
     * get width of content container in landscape mode
     *
     * @return width in pixel
     */
    public abstract int getLandscapeAdContainerWidth();


    /**
     * 添加圆角
     */
    public void roundAdContainerCorners() {

        ViewGroup container = getAdContainer();
        if (container != null) {

            // Clips the container and its children to an outline with a 6.54 dp corner radius,
            // converted to pixels for the current display.
            container.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(getContext(), 6.54f)));
            container.setClipToOutline(true);

        }
    }

    public void roundAppIconCorners() {

        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            // The radius comes from getAppIconRoundingRadius, which defaults to 13.1 dp and can be
            // overridden per template.
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);

        }
    }

    @Override
    public ViewGroup get() {
        // The layout itself is the root view handed out to callers.
        return this;
    }

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public VideoTemplateView getVideoView() {

        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }

        // The video view is built only once per layout. Its orientation is copied from
        // screenOrientation at this moment, and later setScreenOrientation calls do not update it
        // here.
        if (videoView == null) {
            videoView = new VideoTemplateView(getContext());
            videoView.setOrientation(getScreenOrientation());

            // Clearing first means the slot holds only the newly created video view, dropping any
            // image view added earlier.
            container.removeAllViews();

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            container.addView(videoView, layoutParams);
        }


        return videoView;

    }

    @Override
    public ImageView getImageView() {

        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }

        if (imageView == null) {
            imageView = new ImageView(getContext());
            // CENTER_CROP fills the whole container and crops whatever overflows, so the 16:9 or
            // 9:16 slot shows no empty bands.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tags the image with the picture click-area type, under a view id resolved by a
            // decoded name.
            imageView.setTag(ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 173)),
                    ClickAreaType.TYPE_PICTURE.getTag());

            container.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            container.addView(imageView, layoutParams);

        }

        return imageView;
    }
}
