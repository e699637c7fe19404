/*
 * Builds a full-screen popup ad card on top of BannerAdCard. initSession inflates one of two
 * layouts, chosen by the configured ad type, and stores a FeedAdHolder.AdViewBinder in config that
 * maps its title, description, media, call-to-action and logo ids. It then fills in the texts and
 * adds the inflated root to this view. Media arrives either through attachView, which places a
 * given child view, or through applyBitmap, which builds an ImageView. Both then pin
 * buttonContainer to the bottom-right of imageContainer and pass it to fillLayout. A four-second
 * CountDownTimer is built in initSession, started from dispatchCallback and ends in release.
 */
package app.ad.nativemsg.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;
import com.ratio.RatioFrameLayout;
import com.actionbutton.ActionButtonView;

import ads.banner.card.BannerAdCard;
import app.config.AdConfig;
import app.device.LogUtils;
import ad.core.AdListener;
import ad.core.AdRequest;
import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;
import app.sdk.common.core.image.ImageCache;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdPopupView extends BannerAdCard {

    public ViewGroup rootView;
    public TextView countdownText;
    /**
     * Media area. attachView fixes its ratio at 1.6, and applyBitmap changes it for landscape
     * bitmaps. It also hosts buttonContainer on top of the media.
     */
    public RatioFrameLayout imageContainer;
    /**
     * Horizontal row created in initSession with id xib, which the binder registers as the logo
     * container; it only joins the view tree in attachView or applyBitmap.
     */
    public LinearLayout buttonContainer;
    /**
     * Null until initSession runs, which is why release and dispatchCallback check it before use.
     */
    public CountDownTimer countDownTimer;

    // ── Constructor ───────────────────────────────────────────────────────────
    public AdPopupView(Context context, AdContainer request) {
        super(context, request);
    }

    // ── Base view contract ────────────────────────────────────────────────────

    @Override
    public boolean isReady() {
        // Always reports ready; as a side effect the card is made to fill its parent, centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void release() {
        // The timer is cancelled first, so a pending tick or onFinish, which itself calls release,
        // does not fire after teardown.
        if (countDownTimer != null) countDownTimer.cancel();
        super.release();
    }

    @Override
    public void attachView(View childView) {
        // The child fills the width, keeps its own height and is centered in imageContainer.
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        childParams.gravity = Gravity.CENTER;

        // The ratio stays 1.6 whatever the child's size.
        float fixedRatio = 1.6f;
        imageContainer.setRatio(fixedRatio);
        LogUtils.debug(StringDecoder2.decode(new byte[]{}, 104),
                StringDecoder2.decode(new byte[]{}, 248) + fixedRatio);

        // With a null bitmap, loadImageInto goes to the URL path, so any placeholder and overlay
        // are added first and the child added next draws above them.
        loadImageInto(imageContainer, null);

        imageContainer.addView(childView, childParams);

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added last so the buttons draw over the media. ViewGroup.addView throws if
        // buttonContainer already has a parent, so only one of attachView and applyBitmap can add
        // it per card.
        imageContainer.addView(buttonContainer, btnParams);

        fillLayout(buttonContainer);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // A null bitmap counts as a load failure. If the session state is not -1 it goes through
        // notifyFailure, otherwise a LOAD_FAILED event is reported with the session extras. Either
        // way visible is cleared and nothing is added.
        if (bitmap == null) {
            LogUtils.debug(
                    StringDecoder.decode(new byte[]{}, 64),
                    StringDecoder.decode(new byte[]{}, 11));
            if (session.getState() != -1) {
                session.notifyFailure(
                        StringDecoder.decode(new byte[]{}, 174), "", "", "");
            } else {
                AdRequest.report(
                        session.createEvent(StringDecoder2.decode(new byte[]{}, 22)),
                        AdRequest.EventType.LOAD_FAILED, session.getExtras());
            }
            visible = false;
            return;
        }

        ImageView imgView = new ImageView(getContext());
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setImageBitmap(bitmap);
        imgView.setId(R.id.g4k);

        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();

        ViewGroup.LayoutParams imgParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) imgParams).gravity = Gravity.CENTER;
        // Small images keep their own size instead of being stretched.
        if (imgW < 150 || imgH < 150) {
            // For example, a 100x300 bitmap is below 150 in width, so the params become 100 by 300
            // instead of MATCH_PARENT.
            imgParams.width = imgW;
            imgParams.height = imgH;
        }

        // Only landscape bitmaps change the ratio: 600x300 gives 2.0, while a square or portrait
        // bitmap leaves the container's current ratio.
        if (imgW > imgH) {
            imageContainer.setRatio((imgW * 1.0f) / imgH);
        }

        imageContainer.addView(imgView, imgParams);

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(buttonContainer, btnParams);

        fillLayout(buttonContainer);
    }

    // ── initSession ───────────────────────────────────────────────────────────

    @Override
    public void initSession() {
        // Type 0 selects layout m84 and container style 0; any other value selects p99 and style
        // 1.
        int type = AdConfig.getInstance().getAdType();
        if (type == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.m84, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.p99, null);
        }

        TextView tvPrice = rootView.findViewById(R.id.fg2);
        countdownText = rootView.findViewById(R.id.c8j);
        imageContainer = rootView.findViewById(R.id.uye);
        TextView tvDesc = rootView.findViewById(R.id.tjd);
        ActionButtonView actionButton = rootView.findViewById(R.id.mar);

        // Giving the button's inner TextView id ee4 makes the binder's call-to-action id point at
        // that text rather than at the button wrapper.
        actionButton.getTextView().setId(R.id.ee4);

        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setId(R.id.xib);

        FeedAdHolder.AdViewBinder binder = new FeedAdHolder.AdViewBinder(rootView);
        binder.setCallToActionId(R.id.ee4);
        binder.setTitleId(R.id.fg2);
        binder.setDescriptionId(R.id.tjd);
        binder.setMediaId(R.id.uye);
        binder.setLogoContainerId(R.id.xib);
        // Every id set on the binder must resolve inside rootView; xib only does once
        // buttonContainer has been added to imageContainer.
        config = binder;

        if (type == 0) {
            imageContainer.setStyle(0);
        } else {
            imageContainer.setStyle(1);
        }

        // 4-second countdown auto-close.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. The first tick at about 4000 ms yields 4 and is
                // skipped by the check below; at 3950 ms it yields 3 and shows 4; at 950 ms it
                // yields 0 and shows 1.
                long seconds = millisUntilFinished / 1000;
                if (getCountdownText(AdPopupView.this) != null && seconds < 4) {
                    getCountdownText(AdPopupView.this).setVisibility(View.VISIBLE);
                    getCountdownText(AdPopupView.this).setText(
                            StringDecoder2.decode(new byte[]{}, 83)
                                    + (seconds + 1)
                                    + StringDecoder2.decode(new byte[]{}, 202));
                }
            }

            @Override
            public void onFinish() {
                // When the four seconds run out the card releases itself, the same as tapping the
                // countdown text.
                release();
            }
        };

        // The osl container gets a white background, no padding and no margins. The cast assumes
        // its parent in both layouts is a FrameLayout, or it throws ClassCastException.
        View adContainerView = rootView.findViewById(R.id.osl);
        adContainerView.setBackgroundColor(Color.WHITE);
        adContainerView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams cParams =
                (FrameLayout.LayoutParams) adContainerView.getLayoutParams();
        cParams.setMargins(0, 0, 0, 0);
        adContainerView.setLayoutParams(cParams);
        childViews.add(adContainerView);

        // Without a controller initSession stops here: no texts, app info or listeners are set,
        // and rootView is never added to this card.
        if (controller == null) return;

        if (actionButton != null) {
            actionButton.setPrimaryColor(
                    Color.parseColor(StringDecoder.decode(new byte[]{}, 84)));
            actionButton.setSecondaryColor(
                    Color.parseColor(StringDecoder2.decode(new byte[]{}, 236)));
        }

        // priceStr holds the controller's title or an empty string, titleStr its description or a
        // fallback, and descStr its call-to-action or a fallback.
        String priceStr = !TextUtils.isEmpty(controller.getTitle())
                ? controller.getTitle() : "";
        String titleStr = !TextUtils.isEmpty(controller.getDescription())
                ? controller.getDescription() : StringDecoder.decode(new byte[]{}, 137);
        String descStr = !TextUtils.isEmpty(controller.getCallToAction())
                ? controller.getCallToAction() : StringDecoder2.decode(new byte[]{}, 173);

        // tvPrice, bound as the title id fg2, shows titleStr, i.e. the description text.
        if (tvPrice != null && !TextUtils.isEmpty(titleStr)) {
            tvPrice.setText(titleStr);
        }

        // tvDesc shows the title when there is one, otherwise the description. For example, an
        // empty title with a description of "Sale" shows "Sale".
        if (!TextUtils.isEmpty(priceStr) || !TextUtils.isEmpty(titleStr)) {
            String footerText = !TextUtils.isEmpty(priceStr) ? priceStr : titleStr;
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(footerText);
        }

        childViews.add(imageContainer);
        childViews.add(actionButton);

        actionButton.getTextView().setText(descStr);

        // Shows this app's own name, version and icon in the card, not the advertiser's.
        populateAppInfo();

        setupClickListeners(actionButton);

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, rootParams);
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    public final void loadImageInto(RatioFrameLayout container, Bitmap preloaded) {
        // Each branch stacks an image view and then the isu overlay (FIT_XY, so it covers the
        // container). With no bitmap and an empty URL nothing is added.
        if (preloaded != null) {
            container.addView(buildImageView(getContext(), preloaded),
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView effectView = new ImageView(getContext());
            effectView.setScaleType(ImageView.ScaleType.FIT_XY);
            effectView.setImageResource(R.drawable.isu);
            container.addView(effectView,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // The image view starts empty and is filled later by the load callback, so the
                // card can show before the download ends.
                ImageView imgView = buildImageView(getContext(), null);
                container.addView(imgView,
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView effectView = new ImageView(getContext());
                effectView.setScaleType(ImageView.ScaleType.FIT_XY);
                effectView.setImageResource(R.drawable.isu);
                container.addView(effectView,
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(url, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String good, Bitmap bitmap) {
                        // Once the card has no session the loaded bitmap is dropped; a null bitmap
                        // is also ignored, and either way the placeholder stays blank.
                        if (getCallback(AdPopupView.this) == null) {
                            LogUtils.error(
                                    StringDecoder.decode(new byte[]{}, 96),
                                    StringDecoder2.decode(new byte[]{}, 211));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.debug(
                                    StringDecoder.decode(new byte[]{}, 2),
                                    StringDecoder2.decode(new byte[]{}, 87));
                            return;
                        }
                        LogUtils.debug(
                                StringDecoder2.decode(new byte[]{}, 11),
                                StringDecoder2.decode(new byte[]{}, 91));
                        imgView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String reason) {
                        // Errors are only logged; the placeholder stays blank and no failure
                        // reaches the session.
                        LogUtils.debug(
                                StringDecoder.decode(new byte[]{}, 45),
                                StringDecoder2.decode(new byte[]{}, 184) + reason);
                    }
                });
            }
        }
        LogUtils.debug(
                StringDecoder2.decode(new byte[]{}, 77),
                StringDecoder2.decode(new byte[]{}, 220));
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 190);
    }

    public final void setupClickListeners(ActionButtonView actionButton) {
        // An empty listener makes the card clickable, so taps on the backdrop are consumed without
        // any action.
        setOnClickListener(v -> {
        });

        countdownText.setOnClickListener(v -> release());

        loadAdInto(actionButton.getTextView());
    }

    public final void populateAppInfo() {
        TextView appNameText = rootView.findViewById(R.id.gs_);
        TextView versionText = rootView.findViewById(R.id.rje);
        ImageView appIconView = rootView.findViewById(R.id.ue0);
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            // If the package lookup throws, the stack trace is printed and the three views keep
            // their layout defaults.
            appNameText.setText(pi.applicationInfo.loadLabel(pm));
            versionText.setText(pi.versionName);
            appIconView.setImageDrawable(pi.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatchCallback(AdListener callback, String event) {
        super.dispatchCallback(callback, event);
        // The auto-close countdown starts when the base class dispatches an event, not when
        // initSession builds the timer.
        if (countDownTimer != null) countDownTimer.start();
    }

    /**
     * Static accessors for the anonymous timer and image callback; getCallback returns the card's
     * session, which may be null.
     */
    public static TextView getCountdownText(AdPopupView v) { return v.countdownText; }
    public static AdRequest getCallback(AdPopupView v) { return v.session; }
}
