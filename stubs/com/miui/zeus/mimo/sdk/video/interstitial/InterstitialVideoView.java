// Stand-in for the ad SDK's interstitial video view: the app's video player base (app.ad.video.AdVideoView) over
// the stand-in TextureVideoView and a background image, built in code; f is the current mute state and p() shows
// the background image in place of the released video.
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.ad.video.AdVideoView;

public class InterstitialVideoView extends AdVideoView {
    /** What the interstitial's video reports to its controller's owner. */
    public interface d {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        /** The ad is closed. */
        void a();

        /** A view of the ad is tapped. */
        void a(View view);
    }

    public boolean f;
    private TextureVideoView texture;
    private ImageView background;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    @Override
    public void inflate(Context context) {
        texture = new TextureVideoView(context);
        background = new ImageView(context);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMuteChanged(boolean isMuted) {
        f = isMuted;
    }

    @Override
    public void setMute(boolean mute) {
        super.setMute(mute);
        f = mute;
    }

    @Override
    public ImageView getBackgroundImageView() {
        return background;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return texture;
    }

    /** Shows the background image in place of the video. */
    public void p() {
        texture.setVisibility(GONE);
        background.setVisibility(VISIBLE);
    }
}
