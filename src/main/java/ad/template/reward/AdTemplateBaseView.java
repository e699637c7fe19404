/*
 * Abstract base for reward-ad template layouts. Once the XML children exist, onFinishInflate has
 * the subclass bind its views in bindViews, and then, on API 21 and later, clips the app icon
 * flipper to a rounded outline. The view serves as its own ad container. It records the screen
 * orientation and resizes the video background image to match it. The abstract getters let callers
 * reach each part of the template through RewardTemplateViews without knowing the concrete layout.
 */
package ad.template.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.device.identity.DeviceInfo;
import app.common.util.RoundOutlineProvider;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import reward.template.view.RewardTemplateViews;

public abstract class AdTemplateBaseView extends EventRecordRelativeLayout implements RewardTemplateViews {
    /**
     * Last value passed to setScreenOrientation, and 0 until it is first called; it is compared
     * against Configuration.ORIENTATION_LANDSCAPE.
     */
    public int orientation;

    public AdTemplateBaseView(Context context) {
        super(context);
    }

    public AdTemplateBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTemplateBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // bindViews runs before the clip so that getAppIconView can return a view bound there; if
        // it returns null, the clip is skipped.
        bindViews();
        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices keep an
        // unclipped icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconClip();
        }
    }

    public void applyAppIconClip() {
        ViewFlipper appIcon = getAppIconView();
        if (appIcon != null) {
            // The radius comes from getAppIconRoundingRadius, which subclasses may override.
            appIcon.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIcon.setClipToOutline(true);
        }
    }

    public abstract void bindViews();

    @Override
    public int getAppIconRoundingRadius() {
        // 15.3dp converted to pixels; on a density-3.0 screen that is about 45.9 px before dpToPx
        // rounds it.
        return DeviceInfo.dpToPx(getContext(), 15.3f);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The container is this view itself, so event recording in EventRecordRelativeLayout
        // covers the whole template.
        return this;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        ImageView videoImage = getVideoBackgroundView();
        if (videoImage != null) {
            ViewGroup.LayoutParams params = videoImage.getLayoutParams();
            // In landscape the image fills the height and sizes its own width; any other value,
            // including the initial 0, gives full width and wrapped height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.MATCH_PARENT;
            } else {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
            }
            videoImage.setLayoutParams(params);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewGroup getContentInfoView();
}
