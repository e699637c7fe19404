/*
 * Drives the countdown label and mute button laid over an ad video. inflate builds the views once
 * and registers this object as the video's listener. After that, progress callbacks rewrite the
 * label with the remaining seconds, start and end callbacks track whether the video finished, and
 * the mute button toggles the video's sound. The label and button fields are null until inflate
 * runs, so the callbacks that use them depend on it having been called.
 */
package app.ad.countdown;

import app.ad.video.AdVideoView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.common.util.ResourceUtils;
import app.common.util.ViewUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CountdownView implements View.OnClickListener, AdVideoView.VideoAdListener {
    public AdVideoView videoView;
    public Context context;
    public ImageView muteButton;
    public View adView;
    public boolean videoEnded;
    public long currentTime;
    public long totalTime;
    public TextView countdownText;

    public CountdownView(Context context, AdVideoView adVideoView) {
        this.context = context;
        this.videoView = adVideoView;
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void onProgress(int current, int total) {
        this.currentTime = (long) current;
        this.totalTime = (long) total;
        String format = StringDecoder.ByteDecoderOne(new byte[0], 230);
        long position = this.currentTime;
        // remaining time in whole seconds
        long round = Math.round((double) Math.round((double) Math.max(((long) total) - position, 0) / 1000.0d));
        StringBuilder sb = new StringBuilder();
        sb.append(round);
        sb.append(format);
        format = sb.toString();
        // The skip check reads currentTime and totalTime, so those fields are updated above before
        // it runs.
        if (this.isSkipButtonShown()) {
            StringBuilder sb2 = new StringBuilder();
            int value2 = 205;
            sb2.append(format);
            sb2.append(StringDecoder2.decode(new byte[0], value2));
            format = sb2.toString();
        }
        this.countdownText.setText(format);
    }

    @Override
    public void onPictureStart() {
        ImageView imageView = this.muteButton;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPictureEnd() {
    }

    @Override
    public void onMuteChanged(boolean muted) {
        this.setMuted(muted);
    }

    public void setCountdownClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.countdownText;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    public void inflate(ViewGroup viewGroup) {
        // This guard makes a second inflate call do nothing: it neither re-inflates nor
        // re-registers listeners.
        if (this.adView == null) {
            this.adView = ViewUtils.inflateInto(this.context, ResourceUtils.getLayoutId(StringDecoder.ByteDecoderOne(new byte[0], 99)), viewGroup);
            this.countdownText = (TextView) ViewUtils.findViewWithClickArea(this.adView, ResourceUtils.getId(StringDecoder.ByteDecoderOne(new byte[0], 8)), ClickAreaType.TYPE_COUNTDOWN);
            this.muteButton = (ImageView) ViewUtils.findView(this.adView, ResourceUtils.getId(StringDecoder.ByteDecoderOne(new byte[0], 101)));
            this.muteButton.setOnClickListener(this);
            // From here on the video view reports progress, start, end and mute changes to this
            // object.
            this.videoView.setOnVideoAdListener(this);
        }
    }

    public boolean isSkipButtonShown() {
        AdVideoView adVideoView = this.videoView;
        if (adVideoView == null) {
            return false;
        } else {
            BaseAdInfo baseAdInfo = adVideoView.getAdInfo();
            // The ad info decides visibility from the playback position; without a video view or
            // ad info the extra skip text is not added.
            return baseAdInfo == null ? false : baseAdInfo.isShowSkipButton(this.currentTime, this.totalTime, 30L, 30L, false);
        }
    }

    public boolean canSkip() {
        // Skipping is allowed once playback ends or reaches 30000 ms, that is 30 seconds.
        return this.videoEnded || this.currentTime >= 30000L;
    }

    public void setMuted(boolean muted) {
        this.videoView.setMute(muted);
        // The button is selected while sound is on, so its selected state is the inverse of muted.
        this.muteButton.setSelected(!muted);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getId(StringDecoder.ByteDecoderOne(new byte[0], 83))) {
            // Toggles from the video view's own muted flag rather than a copy kept here.
            this.setMuted(!this.videoView.muted);
        }
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoStart() {
        this.videoEnded = false;
    }

    @Override
    public void onVideoEnd() {
        this.videoEnded = true;
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }
}
