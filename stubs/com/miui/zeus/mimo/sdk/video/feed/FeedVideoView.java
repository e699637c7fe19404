// Stand-in for the ad SDK's feed video view: a FrameLayout holding the stand-in TextureVideoView, which plays the
// ad's local video; it reports the video's start, pause and resume, a tap as a click (a(View)) and the end of the
// video as the ad's close (a()).
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class FeedVideoView extends FrameLayout {
    public interface f {
        void a(View view);

        void a();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    private final TextureVideoView videoView;
    private f listener;

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureVideoView(context);
        addView(videoView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                if (listener != null) {
                    listener.onVideoStart();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    public void setVideoMute(boolean mute) {
        videoView.setVolume(mute ? 0f : 1f);
    }

    /** Plays the ad's local video. */
    public void a(BaseAdInfo adInfo) {
        videoView.setVideoPath(adInfo.getVideoLocalPath());
    }

    /** Resumes the video. */
    public void l() {
        if (!videoView.isPlaying()) {
            videoView.e();
            if (listener != null) {
                listener.onVideoResume();
            }
        }
    }

    /** Pauses the video. */
    public void i() {
        if (videoView.isPlaying()) {
            videoView.pause();
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }
}
