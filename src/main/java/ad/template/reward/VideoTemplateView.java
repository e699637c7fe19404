/*
 * Abstract base for full-screen reward video templates made of a main page, the video and an end
 * page. As in the other base, onFinishInflate calls bindViews and then, on API 21 and later,
 * rounds the app icon flipper, here with a 13.1dp radius. getVideoView lazily creates a single
 * TemplateVideoView and places it, filling and centred, in the container from
 * getImageVideoContainer. Later calls return that same instance. The abstract getters expose each
 * part through RewardFullTemplateViews, with the end page exposed as its own RewardTemplateViews.
 */
package ad.template.reward;

import android.content.Context;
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

import app.device.identity.DeviceInfo;
import app.common.util.RoundOutlineProvider;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import reward.template.view.RewardFullTemplateViews;
import reward.template.view.RewardTemplateViews;

/**
 * 视频模板样式
 * 包含三个部分：
 * 开屏：logo icon desc download
 * 视频：videoview 播放进度条
 * 尾帧：getEndPageView
 */
public abstract class VideoTemplateView extends EventRecordRelativeLayout implements RewardFullTemplateViews {
    /**
     * Stored by setScreenOrientation and read by getOrientation; 0 until it is first set.
     */
    public int orientation;
    /**
     * Created on the first getVideoView call; null before that.
     */
    public TemplateVideoView videoView;

    public VideoTemplateView(Context context) {
        super(context);
    }

    public VideoTemplateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoTemplateView(Context context, AttributeSet attributeSet, int defaultView) {
        super(context, attributeSet, defaultView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, because applyAppIconClip reads getAppIconView and skips the
        // clip when that returns null.
        bindViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconClip();
        }
    }

    public void applyAppIconClip() {
        ViewFlipper appIcon = getAppIconView();
        if (appIcon != null) {
            appIcon.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIcon.setClipToOutline(true);
        }
    }

    public abstract void bindViews();

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1dp in pixels; at density 2.0 that is about 26.2 px before dpToPx rounds it.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Unlike AdTemplateBaseView, this only records the value; no child view is resized here.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract RewardTemplateViews getEndPageView();

    @Override
    public TemplateVideoView getVideoView() {
        // Creation happens only once. If getImageVideoContainer returns null, the view is still
        // created and cached but never attached, and later calls do not try to attach it again
        // because videoView is no longer null.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout container = getImageVideoContainer();
            if (container != null) {
                // Clearing the container first makes the video view its only child, replacing
                // whatever the layout had put there.
                container.removeAllViews();
                // Fills the container in both directions, centred.
                container.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();
}
