/*
 * Plays the template video inside a template's image/video container, built on AdVideoView.
 * inflate loads a layout into this view, finds the texture video view and the background
 * placeholder image by id and click-area type, and routes clicks on both to the listener. Mute
 * changes are applied first and then forwarded. setOrientation flips how the placeholder fills the
 * frame.
 */
package ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.ad.video.AdVideoView;
import app.common.util.ResourceUtils;
import app.common.util.ViewUtils;

import app.ui.ResourceCacheManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 模板视频视图，插入到模板的图片/视频容器中
 */
@SuppressLint("ClickableViewAccessibility")
public class VideoTemplateView extends AdVideoView {

    public View videoContainer; // 视频容器

    public TextureVideoView textureVideoView; // video view

    public ImageView backgroundImageView; // 视频背景图占位iv

    public VideoTemplateListener videoListener; // 视频监听器

    public VideoTemplateView(Context context) {
        super(context);
    }

    /**
     * The click handlers below read the listener through this accessor at click time. A listener
     * set after inflate therefore still receives clicks.
     */
    public static VideoTemplateListener getVideoListener(VideoTemplateView view) {
        return view.videoListener;
    }

    public void setTemplateVideoListener(VideoTemplateListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // The mute state is applied to this view before the listener hears about it. With no
        // listener set, the change stays local.
        setMute(isMute);

        if (videoListener != null) {
            videoListener.onMuteChanged(isMute);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // This relies on inflate having already assigned backgroundImageView, and on its params
        // being FrameLayout params. A null field would throw here.
        FrameLayout.LayoutParams backViewLayoutParams
                = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // Landscape makes the placeholder fill the height and wrap its width; every other
        // orientation fills the width instead.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            backViewLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            backViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            backViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            backViewLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(backViewLayoutParams);
    }

    @Override
    public void inflate(Context context) {
        // The layout is inflated with this view as its parent, and the returned root is kept as
        // videoContainer for the id lookups that follow.
        videoContainer = ViewUtils.inflateInto(context, ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 177)), this);
        textureVideoView = (TextureVideoView) ViewUtils.findViewWithClickArea(videoContainer,
                ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 191)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findViewWithClickArea(videoContainer,
                ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 252)), ClickAreaType.TYPE_PICTURE);
        // Both handlers forward the tapped view unchanged. While no listener is set, a tap on
        // either view does nothing.
        ResourceCacheManager.bindClickListener(backgroundImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVideoListener(VideoTemplateView.this) != null) {
                    getVideoListener(VideoTemplateView.this).onViewClick(v);
                }
            }
        });
        ResourceCacheManager.bindClickListener(textureVideoView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVideoListener(VideoTemplateView.this) != null) {
                    getVideoListener(VideoTemplateView.this).onViewClick(v);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public interface VideoTemplateListener {

        void onViewClick(View v);

        void onMuteChanged(boolean isMute);
    }
}
