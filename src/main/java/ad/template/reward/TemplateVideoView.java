/*
 * Video player view for reward templates, built on AdVideoView. inflate loads a layout, looked up
 * by resource name, into this view. It then finds the texture video view and the background image,
 * tagging each with its click-area type. The getters hand those two views to the base class.
 * setOrientation resizes the background image alongside the base orientation change. Mute changes
 * are applied to the player first and then forwarded to an optional TemplateVideoListener.
 */
package ad.template.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ad.video.AdVideoView;
import app.ui.ResourceCacheManager;
import app.common.util.ResourceUtils;
import app.common.util.ViewUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends AdVideoView {
    /**
     * Set by inflate; null until inflate has run.
     */
    public ImageView backgroundImageView;
    public View videoContainer;
    public TextureVideoView textureVideoView;
    public TemplateVideoListener templateVideoListener;

    /**
     * Lets the owning template learn when the mute state changes.
     */
    public interface TemplateVideoListener {
        void onMuteChanged(boolean isMute);
    }

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void inflate(Context context) {
        // Layout and view ids are resolved by name at run time through ResourceUtils rather than
        // from compile-time constants.
        int videoLayoutId = ResourceUtils.getLayoutId(StringDecoder2.decode(new byte[]{}, 194));
        videoContainer = ViewUtils.inflateInto(context, videoLayoutId, this);
        //设置视频及缩略图的点击区域
        textureVideoView = (TextureVideoView) ViewUtils.findViewWithClickArea(videoContainer, ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 212)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findViewWithClickArea(videoContainer, ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 251)), ClickAreaType.TYPE_PICTURE);
        ResourceCacheManager.setClickListener(textureVideoView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ResourceCacheManager.setClickListener(backgroundImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // The cast requires the background image to sit directly inside a FrameLayout, and
        // backgroundImageView must already have been set by inflate.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // Landscape fills the height and wraps the width; any other value gives full width and
        // wrapped height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(params);
    }

    @Override
    public void onMuteChanged(boolean state) {
        // The player is muted or unmuted before the listener is told; with no listener set, only
        // the player changes.
        setMute(state);
        if (templateVideoListener != null) {
            templateVideoListener.onMuteChanged(state);
        }
    }

    /**
     * Only one listener is kept, and passing null removes it.
     */
    public void setTemplateVideoListener(TemplateVideoListener listener) {
        templateVideoListener = listener;
    }
}
