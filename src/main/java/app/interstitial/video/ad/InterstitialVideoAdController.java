/*
 * Drives an interstitial video ad's overlay by inflating a layout chosen from the ad's template
 * type, filling it with the ad's brand, summary, button, ad mark and icon, and forwarding clicks
 * and playback events to an optional listener. initViews must run before bindInfo, setMute or any
 * progress callback, because those use the view fields without null checks. After initViews
 * registers this object with the video view, playback callbacks arrive here. onProgress stores
 * position and duration, and isSkipVisible reads them to decide whether the countdown reads as a
 * skip control. Ending paths converge on finishVideo or handleVideoEnd, which release the video
 * and notify the listener.
 */
package app.interstitial.video.ad;

import app.ad.video.AdVideoView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import app.ads.analytics.AdEventReporter;
import app.ads.sdk.core.internal.util.ConfigCipher;
import app.common.util.LayoutSizeMapper;
import app.common.util.ResourceUtils;
import app.common.util.ViewUtils;
import app.net.util.ImageOptions;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class InterstitialVideoAdController implements AdVideoView.VideoAdListener {
    public View contentView;
    public ViewGroup buttonRow;

    public TextView buttonText;
    public TextView brandView;
    public TextView adMarkView;
    public ImageView iconView;
    public ImageView closeButton;
    public TextView summaryView;

    public TextView countdownView;
    public ImageView muteButton;
    /**
     * Playback position and duration from the latest onProgress call, treated as milliseconds by
     * the countdown division and the 5000 threshold.
     */
    public long position;
    public long duration;
    public InterstitialVideoView.d adListener;

    public Context context;
    public BaseAdInfo adInfo;
    public InterstitialVideoView videoView;

    public AdEventReporter<BaseAdInfo> reporter;

    public InterstitialVideoAdController(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;

        // The reporter is only used to send the SKIP event when the countdown is clicked while
        // skipping is allowed.
        reporter = new AdEventReporter<>(context, StringDecoder.decode(new byte[]{}, 239));
    }

    @Override
    public void onVideoStart() {
        // Resetting position restarts the "past 5000" condition in isSkipVisible; duration keeps
        // its last value until the next progress callback.
        this.position = 0;
        if (adListener != null) {
            adListener.onVideoStart();
        }
    }

    @Override
    public void onVideoEnd() {
        finishVideo();
    }

    @Override
    public void onPictureStart() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPictureEnd() {
        // Goes straight to handleVideoEnd, so the skip-mode branch in finishVideo is not applied
        // after a picture ends.
        handleVideoEnd();
    }

    @Override
    public void onVideoPause() {
        if (adListener != null) {
            adListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (adListener != null) {
            adListener.onVideoResume();
        }
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onMuteChanged(boolean isMute) {
        setMute(isMute);
    }

    @Override
    public void onProgress(int position, int duration) {
        if (ConfigCipher.isVideoDisabled(adInfo)) {
            return;
        }

        this.position = position;
        this.duration = duration;

        // Clamped at zero so an overshooting position never shows a negative count. Example:
        // duration 15000, position 3400 gives 11600 ms, which becomes 11.6 s and rounds to "12".
        int remainingMs = Math.max(duration - position, 0);
        double roundSec = Math.round(remainingMs / (double) 1000);
        long countDownSec = Math.round(roundSec);
        String countDown = String.valueOf(countDownSec);

        // When skipping is allowed, a decoded suffix is appended to the number.
        if (isSkipVisible()) {
            countDown += StringDecoder2.decode(new byte[]{}, 155);
        }

        countdownView.setText(countDown);
    }

    /**
     * A skip mode of 0, read with 5 as the second argument, with video enabled, releases and hides
     * the video and calls the listener's a(). Any other case runs the normal end handling.
     */
    public final void finishVideo() {
        if ((BaseAdInfo.getSkipMode(adInfo, 5) == 0) && !ConfigCipher.isVideoDisabled(adInfo)) {
            if (videoView != null) {
                videoView.release();
                videoView.setVisibility(View.GONE);
            }

            if (adListener != null) {
                adListener.a();
            }
        } else {
            handleVideoEnd();
        }
    }

    public final void setClickListener(View target, View.OnClickListener listener) {
        if (target != null) {
            target.setOnClickListener(listener);
        }
    }

    /**
     * The listener hears onVideoEnd before the video is released. The listener's a(null) runs
     * last, and only when the ad reports rewardAutoSkip.
     */
    public final void handleVideoEnd() {
        if (adListener != null) {
            adListener.onVideoEnd();
        }

        // 释放掉视频
        releaseVideo();

        if (adInfo.rewardAutoSkip() && (adListener != null)) {
            adListener.a(null);
        }
    }

    public final void releaseVideo() {
        // Skipped when video is disabled for this ad, so no release or p() call is made in that
        // mode.
        if (videoView != null && !ConfigCipher.isVideoDisabled(adInfo)) {
            videoView.release();
            videoView.p();
        }
    }

    public final boolean isSkipVisible() {
        if (ConfigCipher.isVideoDisabled(adInfo)) {
            return false;
        }

        // A null adInfo yields false. Otherwise the ad decides, given the current position, the
        // duration, 5 and whether more than 5000 has elapsed.
        return adInfo != null &&
                adInfo.isShowSkipButton(position,
                        duration,
                        5L,
                        position > 5000L);
    }

    public void setAdListener(InterstitialVideoView.d adListener) {
        this.adListener = adListener;
    }

    public void bindInfo(BaseAdInfo customAdInfo) {
        brandView.setText(customAdInfo.getBrand());
        summaryView.setText(customAdInfo.getSummary());
        buttonText.setText(customAdInfo.getButtonName());
        adMarkView.setText(customAdInfo.getAdMark());

        ViewUtils.ellipsizeTextWhenLaidOut(buttonText);

        String iconLocalPath = customAdInfo.getIconLocalPath();
        // The icon is only replaced when a local file path exists; otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(iconLocalPath)) {
            Bitmap orgBitmap = BitmapFactory.decodeFile(iconLocalPath, ImageOptions.getDefaultOptions());
            // The radius is 30 dp converted to pixels, passed with HalfType.ALL to BitmapUtil.a
            // before the result is shown.
            int radius = ImageOptions.dpToPx(context, 30);
            Bitmap bitmap = BitmapUtil.a(orgBitmap,
                    radius,
                    BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(bitmap);
        }
    }

    public void setMute(boolean mute) {
        videoView.setMute(mute);
        // The button is selected when the video is not muted, the inverse of the mute flag.
        muteButton.setSelected(!mute);
    }

    public void initViews(ViewGroup rootView) {
        // A second call returns early, so the views are inflated and listeners attached only once
        // per controller.
        if (contentView != null) {
            return;
        }

        int layoutId = LayoutSizeMapper.resolveLayoutValue(adInfo.getTemplateType());
        contentView = ViewUtils.inflateInto(context, layoutId, rootView);
        buttonRow = (ViewGroup) ViewUtils.findViewWithClickArea(contentView,
                ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 96)),
                ClickAreaType.TYPE_OTHER);

        countdownView = (TextView) ViewUtils.findViewWithClickArea(contentView,
                ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 11)),
                ClickAreaType.TYPE_COUNTDOWN);

        // The mute and close buttons are found without a click-area type, unlike the other views.
        muteButton = (ImageView) ViewUtils.findView(contentView,
                ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 87)));
        brandView = (TextView) ViewUtils.findViewWithClickArea(contentView,
                ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 52)),
                ClickAreaType.TYPE_BRAND);

        summaryView = (TextView) ViewUtils.findViewWithClickArea(contentView,
                ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 181)),
                ClickAreaType.TYPE_SUMMARY);

        adMarkView = (TextView) ViewUtils.findViewWithClickArea(contentView,
                ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 178)),
                ClickAreaType.TYPE_ADMARK);

        buttonText = (TextView) ViewUtils.findViewWithClickArea(contentView,
                ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 137)),
                ClickAreaType.TYPE_BUTTON);

        iconView = (ImageView) ViewUtils.findViewWithClickArea(contentView,
                ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 124)),
                ClickAreaType.TYPE_ICON);

        closeButton = (ImageView) ViewUtils.findView(contentView,
                ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 111)));

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the negation of the video view's f field to setMute.
                setMute(!videoView.f);
            }
        });

        countdownView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The countdown doubles as a skip button. When skipping is allowed it finishes the
                // video and then reports SKIP; otherwise the tap is forwarded to the listener's
                // a(view) like an ordinary ad click.
                if (isSkipVisible()) {
                    finishVideo();
                    reporter.report(AdEvent.SKIP, adInfo);
                } else {
                    if (adListener != null) {
                        adListener.a(view);
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing always releases and hides the video and calls the listener's a(),
                // regardless of skip mode.
                videoView.release();
                videoView.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.a();
                }
            }
        });

        // From here on, playback callbacks from the video view reach this controller.
        videoView.setOnVideoAdListener(this);

        // 设置点击事件
        setClickListener(buttonRow, createClickListener());
        // Each view gets its own listener instance. A view missing from the layout is passed as
        // null, and setClickListener ignores it.
        setClickListener(brandView, createClickListener());
        setClickListener(summaryView, createClickListener());
        setClickListener(adMarkView, createClickListener());
        setClickListener(buttonText, createClickListener());
        setClickListener(iconView, createClickListener());
    }
    public final View.OnClickListener createClickListener() {
        // The clicked view is passed on, so the listener can tell which area was tapped.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.a(v);
                }
            }
        };
    }
}
