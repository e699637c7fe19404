/*
 * Exposes the child views of one native ad template layout, so callers can fill in and wire up the
 * ad without knowing how the layout is built. get returns the root group, and the other getters
 * return the media area, text, buttons and info widgets inside it. setScreenOrientation takes an
 * int orientation, but the interface fixes neither its range nor when it must be called.
 */
package app.nativead.template;

import ad.template.video.VideoTemplateView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface TemplateViews {

    void setScreenOrientation(int orientation);

    ViewGroup get();

    FrameLayout getImageVideoContainer();

    VideoTemplateView getVideoView();

    ImageView getVideoBackgroundView();

    ProgressBar getVideoProgressView();

    ImageView getImageView();

    ViewGroup getBottomContentView();

    EventRecordRelativeLayout getAdContainer();

    TextView getDspView();

    TextView getSummaryView();

    /**
     * The app icon is a ViewFlipper, so it can hold several child views and switch between them.
     */
    ViewFlipper getAppIconView();

    /**
     * The interface does not say which unit this radius uses.
     */
    int getAppIconRoundingRadius();

    TextView getDownloadView();

    TextView getBrandView();

    ImageView getCloseBtnView();

    InterstitialSkipCountDownView getSkipCountDownView();

    ImageView getVolumeBtnView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateAppInfoView getAppInfoView();

}
