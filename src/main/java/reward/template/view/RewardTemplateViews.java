package reward.template.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface RewardTemplateViews {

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
     * 获取视频背景图
     *
     * @return ImageView
     */
    ImageView getVideoBackgroundView();

    /**
     * 获取内容信息容器
     *
     * @return ViewGroup
     */
    ViewGroup getContentInfoView();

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

    /**
     * 获取关闭按钮
     *
     * @return ImageView
     */
    ImageView getCloseBtnView();

    /**
     * 设置屏幕方向
     *
     * @param orientation      屏幕方向
     */
    void setScreenOrientation(int orientation);

    /**
     * 获取翻页指示器
     *
     * @return {@link MimoTemplatePagerIndicatorView}
     */
    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    /**
     * 获取 RecyclerView
     *
     * @return RecyclerView
     */
    RecyclerView getRecyclerView();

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
}
