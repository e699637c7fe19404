/*
 * Plays a full-screen ad either as a local video file or, when no playable file exists, as a still
 * image shown for a fixed time, and reports progress to registered listeners and to an event
 * reporter. Subclasses supply the layout and the video and image views; the constructor wires the
 * player callbacks to them. setAdInfo picks the mode and starts it: image ads start the progress
 * task straight away, while video ads start it once the player is prepared. One progress task,
 * re-posted on the view's handler, drives listener progress and the quartile events. A volume
 * broadcast receiver, registered while the view is attached, keeps the muted flag in step with the
 * music stream.
 */
package app.ad.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.ads.analytics.AdEventReporter;
import app.common.util.Logger2;
import app.common.util.ThreadUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AdVideoView extends FrameLayout {

    public static final String ERROR_TAG = null;
    public static final String PROGRESS_TAG = null;
    public static final String LOG_TAG = null;

    public Context context;
    public TextureVideoView videoView;

    public ImageView backgroundImage;
    /**
     * Set when the player is prepared and cleared on completion or error; the error callback uses
     * it to tell a load failure from a playback failure.
     */
    public boolean playing;
    public boolean muted = true;
    public AudioManager audioManager;
    public List<VideoAdListener> listeners = new ArrayList<VideoAdListener>();

    /**
     * Elapsed milliseconds and total length for image ads only; the video branch of the progress
     * task uses its own local position and duration.
     */
    public int elapsed;
    public int duration;
    public boolean imageAd = false;
    public boolean receiverRegistered;

    public BaseAdInfo adInfo;
    /**
     * Once-only flags, so that each tracking event is sent at most once for this view instance,
     * even across repeated pause, resume or completion.
     */
    public boolean started;
    public boolean q1Reported;
    public boolean q2Reported;
    public boolean q3Reported;
    public boolean finishReported;
    public boolean pauseReported;
    public boolean resumeReported;

    public AdEventReporter<BaseAdInfo> eventTracker;

    public VolumeReceiver volumeReceiver = new VolumeReceiver();
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Completion can also be reached after the quartile check has already sent VIDEO_FINISH at 95
     * percent, so the shared flag keeps it from being sent twice.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playing = false;
            for (VideoAdListener listener : listeners) {
                listener.onVideoEnd();
            }
            if (!finishReported) {
                finishReported = true;
                trackEvent(AdEvent.VIDEO_FINISH);
            }
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            updateMuteState();
            playing = true;
            videoView.start();
            // Removing before posting keeps a single progress loop queued, even if prepare runs
            // more than once.
            removeCallbacks(progressTask);
            post(progressTask);
            for (VideoAdListener listener : listeners) {
                listener.onVideoStart();
            }
            if (!started) {
                started = true;
                trackEvent(AdEvent.VIDEO_START);
            }
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String errorMsg = StringDecoder.decode(new byte[]{}, 128) + what
                    + StringDecoder2.decode(new byte[]{}, 207) + extra;
            Logger2.e(StringDecoder.decode(new byte[]{}, 147), errorMsg);
            // Before prepare, playing is still false, so the error counts as a load failure;
            // afterwards it counts as a playback error.
            if (!playing) {
                for (VideoAdListener listener : listeners) {
                    listener.onLoadError();
                }
            } else {
                playing = false;
                for (VideoAdListener listener : listeners) {
                    listener.onVideoError();
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };

    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Image ads tick once a second. With the default 5000 ms, onProgress fires at 0, 1000
            // and on up to 5000, which is six calls. Then elapsed becomes 6000, so the next step
            // sends onPictureEnd and PIC_FINISH and stops rescheduling.
            if (imageAd && elapsed <= duration) {
                try {
                    for (VideoAdListener listener : listeners) {
                        listener.onProgress(elapsed, duration);
                    }
                    elapsed += 1000;
                } catch (Exception e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 87),
                            StringDecoder2.decode(new byte[]{}, 23), e);
                }finally {
                    if (elapsed <= duration) {
                        postDelayed(progressTask, 1000);
                    } else {
                        for (VideoAdListener listener : listeners) {
                            listener.onPictureEnd();
                        }
                        trackEvent(AdEvent.PIC_FINISH);
                    }
                }
            }  else {
                // The video branch stops rescheduling itself once playing is false, so after
                // completion or an error the loop ends by itself.
                if (!playing) {
                    return;
                }
                if (videoView == null) {
                    return;
                }
                try {
                    if (videoView.isPlaying()) {
                        int elapsed = videoView.getCurrentPosition();
                        Logger2.i(StringDecoder2.decode(new byte[]{}, 235),
                                StringDecoder2.decode(new byte[]{}, 2) + elapsed);
                        int max = videoView.getDuration();
                        // The position is turned into a whole percentage, e.g. 7500 of 30000 ms
                        // gives 25, which triggers Q1.
                        trackQuartile((int) (elapsed * 100.0F / max));
                        for (VideoAdListener listener : listeners) {
                            listener.onProgress(elapsed, max);
                        }
                    }
                } catch (Exception e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 120),
                            StringDecoder2.decode(new byte[]{}, 170), e);
                } finally {
                    // Rescheduling in finally keeps the 500 ms loop alive even when a player query
                    // throws, as long as playing stays true.
                    postDelayed(progressTask, 500);
                }
            }
        }
    };

    public AdVideoView(Context context) {
        this(context, null);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Always returns null.
    public static AdVideoView create(Context context, String path, boolean flag, Bitmap bitmap)
            throws IllegalArgumentException {
        return null;
    }

    /**
     * Runs inside the constructor, so the subclass hooks inflate, getTextureVideoView and
     * getBackgroundImageView are called before the subclass's own field initializers have run.
     * They must not rely on those fields, and getTextureVideoView must return a view, because
     * listeners are set on it right away.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context);
        videoView = getTextureVideoView();
        backgroundImage = getBackgroundImageView();
        audioManager = (AudioManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 6));
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnErrorListener(errorListener);
        eventTracker = new AdEventReporter<>(this.context, StringDecoder.decode(new byte[]{}, 103));
        // Syncs the muted flag and the onMuteChanged hook with the current music stream volume.
        updateMuteState();
    }

    /**
     * Landscape makes the video fill the height and wrap its width, and portrait does the reverse.
     * Because the field starts as portrait, a first call with portrait changes nothing.
     */
    public void setOrientation(int newOrientation) {
        if (orientation == newOrientation) {
            return;
        }
        orientation = newOrientation;
        LayoutParams layoutParams = (LayoutParams) videoView.getLayoutParams();
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        videoView.setLayoutParams(layoutParams);
    }

    public abstract void inflate(Context context);

    public void updateMuteState() {
        muted = isVolumeZero();
        onMuteChanged(muted);
    }

    public abstract void onMuteChanged(boolean isMuted);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isImageAd() {
        return imageAd;
    }

    /**
     * The pause event is only reported after a real start, and only once. The progress task is
     * removed even if nothing was playing.
     */
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            for (VideoAdListener listener : listeners) {
                listener.onVideoPause();
            }
            if (!pauseReported && started) {
                pauseReported = true;
                trackEvent(AdEvent.VIDEO_PAUSE);
            }
        }
        removeCallbacks(progressTask);
    }

    /**
     * Clears listeners and detaches the player callbacks, so no further start, end or error
     * notices reach this view or its listeners.
     */
    public void release() {
        videoView.g();
        removeCallbacks(progressTask);
        listeners.clear();
        videoView.setOnCompletionListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);
    }

    /**
     * Acts only when the player is not already playing, and then restarts the progress loop, which
     * pause removed.
     */
    public void resume() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.e();
            for (VideoAdListener listener : listeners) {
                listener.onVideoResume();
            }
            if (!resumeReported && started) {
                resumeReported = true;
                trackEvent(AdEvent.VIDEO_RESUME);
            }
            removeCallbacks(progressTask);
            post(progressTask);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerVolumeReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterVolumeReceiver();
    }

    /**
     * A video ad is chosen only when the local video path is non-empty and the file exists;
     * otherwise the ad runs as an image. The image, if it has a path, is loaded on the main thread
     * in both modes, so it can serve as the background.
     */
    public void setAdInfo(final BaseAdInfo adInfo) {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 197));
        this.adInfo = adInfo;
        File videoFile = null;
        if (!TextUtils.isEmpty(adInfo.getVideoLocalPath())) {
            videoFile = new File(adInfo.getVideoLocalPath());
            if (!videoFile.exists()) {
                imageAd = true;
            }
        } else {
            imageAd = true;
        }
        final String imagePath = adInfo.getImgLocalPath();
        if (imagePath != null && backgroundImage != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getContext()).load(imagePath).into(backgroundImage);
                }
            });
        }
        if (imageAd) {
            if (backgroundImage != null)
                backgroundImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            // With no ad control the image shows for 5000 ms; otherwise mDuration is cast to int
            // milliseconds.
            duration = adInfo.getAdControl() == null ? 5000 : (int) adInfo.getAdControl().mDuration;
            for (VideoAdListener listener : listeners) {
                listener.onPictureStart();
            }
            trackEvent(AdEvent.PIC_START);
            removeCallbacks(progressTask);
            post(progressTask);
        } else {
            // The player is told not to ask for audio focus. Playback then begins in
            // preparedListener once the file is prepared.
            videoView.setShouldRequestAudioFocus(false);
            videoView.setVideoPath(videoFile.getPath());
        }
    }


    public void setLooping(boolean looping) {
        if (videoView != null) {
            videoView.setLooping(looping);
        }
    }

    /**
     * The system music volume is changed only when it is currently zero. Unmuting then raises it
     * to 30 percent of the maximum, e.g. a maximum of 15 gives (int) 4.5 = 4. The player's own
     * volume is always set to 0 or 1.
     */
    public void setMute(boolean mute) {
        if (isVolumeZero()) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int unmuteVolume = (int) (maxVolume * 0.3);
            int volume = mute ? 0 : unmuteVolume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        this.muted = mute;
        videoView.setVolume(mute ? 0f : 1f);
    }

    /**
     * Appends rather than replaces, and skips a listener that is already present, so a listener is
     * never notified twice per event.
     */
    public void setOnVideoAdListener(VideoAdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The else-if chain sends at most one event per tick, so a jump from 20 to 60 percent sends Q1
     * on this tick and Q2 on the next, 500 ms later.
     */
    private void trackQuartile(int progress) {
        if (progress >= 25 && !q1Reported) {
            q1Reported = true;
            trackEvent(AdEvent.VIDEO_Q1);
        } else if (progress >= 50 && !q2Reported) {
            q2Reported = true;
            trackEvent(AdEvent.VIDEO_Q2);
        } else if (progress >= 75 && !q3Reported) {
            q3Reported = true;
            trackEvent(AdEvent.VIDEO_Q3);
        } else if (progress >= 95 && !finishReported) {
            finishReported = true;
            trackEvent(AdEvent.VIDEO_FINISH);
        }
    }

    private void trackEvent(AdEvent event) {
        eventTracker.report(event, adInfo);
    }

    private boolean isVolumeZero() {
        return getOriginalVolume() == 0;
    }

    /**
     * Returns -1 when there is no AudioManager, so isVolumeZero reports false and the view counts
     * as unmuted.
     */
    private int getOriginalVolume() {
        if (audioManager == null) {
            return -1;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private IntentFilter getVolumeBroadcastIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 51));
        return intentFilter;
    }

    /**
     * The flag guards against registering twice; unregistering a receiver that is not registered
     * would throw IllegalArgumentException.
     */
    private void registerVolumeReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            getContext().registerReceiver(volumeReceiver, getVolumeBroadcastIntentFilter());
        }
    }

    private void unregisterVolumeReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            getContext().unregisterReceiver(volumeReceiver);
        }
    }

    public interface VideoAdListener {
        void onVideoStart();

        void onVideoEnd();

        void onVideoError();

        void onProgress(int progress, int duration);

        void onMuteChanged(boolean isMut);

        void onVideoPause();

        void onVideoResume();

        void onLoadError();

        void onPictureStart();

        void onPictureEnd();
    }

    /**
     * Reacts only to broadcasts for the music stream. It tells listeners when the zero-volume
     * state differs from the stored muted flag, but it does not call the abstract onMuteChanged
     * hook.
     */
    public class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || audioManager == null) {
                return;
            }
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, StringDecoder.decode(new byte[]{}, 171))) {
                    int streamType = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 115), -1);
                    if (streamType != AudioManager.STREAM_MUSIC) {
                        return;
                    }
                    boolean muteState = isVolumeZero();
                    if (muted != isVolumeZero()) {
                        muted = muteState;
                        for (VideoAdListener listener : listeners) {
                            listener.onMuteChanged(muteState);
                        }
                    }
                }
            }
        }
    }
}
