/*
 * Reworks the placement of a reward ad's overlay views when the screen orientation changes, on top
 * of the video template base class. setScreenOrientation first runs the superclass version. It
 * then sizes and skins the bottom content panel, sizes the wrapper around the five-elements view,
 * and sets the top margin of the volume button and skip countdown, using portrait or landscape dp
 * values. Concrete templates supply every view through abstract getters. A null from any of the
 * four getters used here skips that view. The hand-guide getter is the one accessor given a body.
 */
package ad.template.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import reward.template.view.RewardTemplateViews;

import app.common.util.ResourceUtils;
import app.device.identity.DeviceInfo;

import app.strings.StringDecoder;

import java.util.Arrays;

/**
 * reward 模版基类
 *
 */
public abstract class RewardTemplateLayout extends VideoTemplateView {

    public RewardTemplateLayout(Context context) {
        super(context);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each of the three view groups below is handled on its own, so a template may supply any
     * subset of them.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The cast requires the bottom panel to sit inside a RelativeLayout; a parent of
            // another type would throw ClassCastException. Missing params get a match-parent,
            // wrap-content default whose width is overwritten below.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            Drawable background;
            Context context = getContext();
            // Only ORIENTATION_PORTRAIT takes this branch; landscape and any other value, such as
            // undefined, get the fixed landscape sizes.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int screenWidth = DeviceInfo.getScreenWidth(context);
                // The panel spans the screen minus a 14.5 dp inset on each side, matching the
                // five-elements wrapper's portrait side margins. For example, a 1080 px screen
                // where 14.5 dp converts to 44 px gives 1080 - 88 = 992 px.
                layoutParams.width = (screenWidth - DeviceInfo.dpToPx(getContext(), 14.5f) * 2);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9f);
                // Each orientation has its own background drawable, found by a decoded resource
                // name that ResourceUtils turns into an id.
                background = getResources().getDrawable(ResourceUtils.getDrawableId(StringDecoder.decode(new byte[]{}, 223)));
            } else {
                // Landscape uses a fixed 436.4 dp width rather than following the screen width.
                layoutParams.width = DeviceInfo.dpToPx(context, 436.4f);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7f);
                background = getResources().getDrawable(ResourceUtils.getDrawableId(StringDecoder.decode(new byte[]{}, 87)));
            }

            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(background);

        }

        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // This resizes the parent that wraps the five-elements view, not the view itself. The
            // view must already be attached, because a null parent would throw on getLayoutParams.
            // That parent's params must also be RelativeLayout params.
            ViewGroup fiveElementsContainerView = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fiveElementsContainerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // Portrait gives the wrapper more height (41.45 dp against 29.1 dp) and narrower side
            // margins (14.5 dp against 21.8 dp) than landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 41.45f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
            } else {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 29.1f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
            }
            fiveElementsContainerView.setLayoutParams(layoutParams);
        }

        // Arrays.asList accepts null entries, so a template lacking one of these two views still
        // reaches the per-item null check instead of failing here.
        for (View view : Arrays.asList(getVolumeBtnView(), getSkipCountDownView())) {
            if (view != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    // Only topMargin is changed afterwards, so a freshly created params object
                    // keeps its match-parent width and wrap-content height.
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                Context context = getContext();
                // Both views get the same top offset: 29.8 dp in portrait and 21.8 dp otherwise.
                layoutParams.topMargin = orientation == Configuration.ORIENTATION_PORTRAIT
                        ? DeviceInfo.dpToPx(context, 29.8f) : DeviceInfo.dpToPx(context, 21.8f);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * These getters are redeclared abstract with reward-specific return types, so every concrete
     * reward template must implement each one.
     */
    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract RewardTemplateViews getEndPageView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    /**
     * Reward templates have no hand-guide button unless a subclass overrides this, since the base
     * answer is always null.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();
}
