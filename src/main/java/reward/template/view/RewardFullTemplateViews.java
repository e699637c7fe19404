package reward.template.view;

import ad.template.reward.TemplateVideoView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface RewardFullTemplateViews {

    /**
     * 获取卡片广告根容器
     *
     * @return RelativeLayout
     */
    EventRecordRelativeLayout getAdContainer();

    /**
     * 获取品牌名称
     *
     * @return TextView
     */
    TextView getBrandView();

    /**
     * 获取下载文案
     *
     * @return TextView
     */
    TextView getDownloadView();

    /**
     * 获取摘要
     *
     * @return TextView
     */
    TextView getSummaryView();

    /**
     * 获取评分控件
     *
     * @return ScoreView
     */
    MimoTemplateScoreView getScoreView();

    /**
     * 获取 DSP
     *
     * @return TextView
     */
    TextView getDspView();

    /**
     * 获取角标图标
     *
     * @return MarkView
     */
    MimoTemplateMarkView getMarkView();

    HandGuideBtn getHandGuideView();

    /**
     * 获取广告容器，可能是Video或者image
     */
    FrameLayout getImageVideoContainer();

    /**
     * 获取视频播放部分
     */
    TemplateVideoView getVideoView();

    RelativeLayout getAnimView();

    /**
     * 获取五要素控件
     *
     * @return {@link MimoTemplateFiveElementsView}
     */
    MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * 设置屏幕方向
     *
     * @param orientation 屏幕方向
     */
    void setScreenOrientation(int orientation);

    /**
     * 获取应用 Icon
     *
     * @return ViewFlipper
     */
    ViewFlipper getAppIconView();

    /**
     * 获取应用 Icon 圆角
     *
     * @return 圆角
     */
    int getAppIconRoundingRadius();

    /**
     * 获取主页面容器
     */
    ViewGroup getMainPageView();

    /**
     * 获取结束页
     */
    RewardTemplateViews getEndPageView();

    /**
     * 获取应用信息栏
     *
     * @return 应用信息栏
     */
    MimoTemplateAppInfoView getAppInfoView();

    /**
     * 获取视频播放部进度条
     */
    ProgressBar getVideoProgressView();

    /**
     * 获取底部 View
     */
    ViewGroup getBottomContentView();

    /**
     * 获取倒计时控件
     */
    RewardSkipCountDownView getSkipCountDownView();

    /**
     * 获取音量控制按钮
     */
    ImageView getVolumeBtnView();
}
