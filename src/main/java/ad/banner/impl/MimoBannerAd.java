/*
 * Renders one banner ad into a caller-supplied container and can later swap it for another ad.
 * loadAd binds the first BannerAdView2 on the main thread. The view then calls back into onShown
 * or onImageMissing, and onShown places it, adds a ShownView overlay and creates a
 * VisibilityChecker. showAd binds a replacement view that comes back through the same onShown
 * path, where the shiftEnabled flag makes addBannerView slide it in over the old one. The
 * bannerView, adInfo, container and interactionListener fields are shared across these callbacks,
 * and destroy or onClose tears them down.
 */
package ad.banner.impl;

import ad.banner.view.BannerAdView2;
import adkit.ui.widget.base.core.shown.ShownView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ads.analytics.AdEventParams;
import app.ads.analytics.AdEventReporter;
import ads.click.handler.AdClickHandler;
import app.common.util.Logger2;
import app.common.util.ViewUtils;
import app.device.identity.DeviceInfo;
import ads.analytics.tracking.AdAnalytics;
import ads.popup.VisibilityChecker;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.math.BigDecimal;

/**
 * 横幅广告的渲染与展示
 */
public class MimoBannerAd implements BannerAdView2.BannerViewListener, ShownView.ClickListener {

	/**
	 * 广告信息
	 */
	public BaseAdInfo adInfo;
	/**
	 * 广告容器
	 */
	public ViewGroup container;
	/**
	 * 上下文
	 */
	public Context appContext;
	/**
	 * 广告view
	 */
	public BannerAdView2 bannerView;
	/**
	 * 广告回调
	 */
	public BannerAd.BannerInteractionListener interactionListener;
	/**
	 * 跳转入口activity
	 */
	public Activity activity;
	/**
	 * Overlay added on top of the banner; onShown replaces any existing one so the container holds
	 * a single instance.
	 */
	public ShownView shownView;

	/**
	 * Receives VIEW, CLICK and CLOSE events for the current adInfo.
	 */
	public AdEventReporter<BaseAdInfo> eventReporter;

	/**
	 * Stays false for the first load; showAd sets it to true, so every later addBannerView
	 * animates instead of swapping instantly.
	 */
	public boolean shiftEnabled;
	/**
	 * 广告缩放比例
	 */
	public float scale;
	/**
	 * Bound to the main looper so binding, view changes and visibility checks all run on the UI
	 * thread whatever thread calls loadAd or showAd.
	 */
	public Handler mainHandler;

	/**
	 * Created in onShown but only queued by onResume; onPause and destroy remove it from the
	 * handler queue.
	 */
	public VisibilityChecker visibilityChecker;
	public AdClickHandler<BaseAdInfo> clickHandler;

	/**
	 * Set when loadAd starts and passed to trackAdEvent for both success and failure, so those
	 * events are measured from this moment.
	 */
	public long startTime = 0;

	/**
	 * Keeps the application context rather than the given one, so this object and the banner views
	 * it creates hold no Activity through it; the Activity is kept separately in loadAd.
	 */
	public MimoBannerAd(Context appContext, AdEventReporter<BaseAdInfo> eventReporter) {
		this.appContext = appContext.getApplicationContext();
		this.eventReporter = eventReporter;
		mainHandler = new Handler(Looper.getMainLooper());
		clickHandler = new AdClickHandler<BaseAdInfo>(this.appContext, eventReporter);
	}

	/**
	 * 加载广告数据渲染广告
	 *
	 * @param activity
	 * @param adInfo
	 * @param container
	 * @param scale
	 * @param interactionListener
	 */
	public void loadAd(Activity activity, BaseAdInfo adInfo, ViewGroup container, float scale, BannerAd.BannerInteractionListener interactionListener) {
		// The fields are assigned before the null check so that notifyRenderFail can still reach
		// the listener when adInfo is null.
		startTime = System.currentTimeMillis();
		Logger2.d(StringDecoder2.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 54));
		this.adInfo = adInfo;
		this.activity = activity;
		this.interactionListener = interactionListener;
		if (null == adInfo) {
			MimoAdError mimoAdError = MimoAdError.ERROR_2001;
			notifyRenderFail(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
			Logger2.e(StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 10));
			return;
		}
		// Only reached with a non-null adInfo; a null one ends above with ERROR_2001 and nothing
		// is bound.
		adInfo.setLaunchActivity(activity);
		this.scale = scale;
		this.container = container;
		// Binding runs later on the main thread, so bannerView stays null until this runnable
		// runs; showAd refuses to act before then.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Logger2.d(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 233));
					bannerView = new BannerAdView2(MimoBannerAd.this.appContext);
					bannerView.setViewListener(MimoBannerAd.this);
					bannerView.bindAd(activity, adInfo);
				} catch (Exception e) {
					Logger2.e(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 240), e);
					// Any exception while binding is reported through the same path as a missing
					// image, ERROR_3000.
					onImageMissing();
				}
			}
		});
	}

	/**
	 * 销毁，释放内存
	 */
	public void destroy() {
		Logger2.d(StringDecoder2.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 219));
		if (visibilityChecker != null) {
			// Removing queued runs stops further visibility checks, so notifyShow can no longer
			// fire from a pending check.
			mainHandler.removeCallbacks(visibilityChecker);
		}
		if (null != container) {
			container.removeAllViews();
		}
		clickHandler.release();
		// The listener is not cleared here, so a destroy without onClose still leaves later
		// callbacks delivered.
		bannerView = null;
	}

	/**
	 * @return 广告容器view
	 */
	public ViewGroup getContainer() {
		return container;
	}

	/**
	 * 广告渲染成功展示
	 *
	 * @param bannerAdView
	 */
	@Override
	public void onShown(BannerAdView2 bannerAdView) {
		Logger2.d(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 159));
		// Records the render result using the adInfo that was current when binding started.
		AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 72), startTime, "");
		if (null != container) {
			addBannerView(bannerAdView);
			// Searches direct children only; any overlay found is removed so visibility is not
			// checked twice.
			shownView = findShownView(container);
			if (shownView != null) {
				container.removeView(shownView);
			}
			shownView = new ShownView(container);
			visibilityChecker = new VisibilityChecker(mainHandler, container, new VisibilityChecker.OnShowListener() {
				@Override
				public void onAdShow() {
					notifyShow();
				}
			});
			// Clicks on the overlay come back to onAdClick.
			shownView.setOnShownListener(MimoBannerAd.this);
			container.addView(shownView);
		}
		if (null != interactionListener) {
			// Called even when container is null, in which case nothing was added to the screen.
			interactionListener.onRenderSuccess();
		}
	}

	/**
	 * 渲染失败
	 */
	@Override
	public void onImageMissing() {
		Logger2.e(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 201));
		AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder2.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 130), startTime, StringDecoder.decode(new byte[]{}, 194));
		if (null != interactionListener) {
			MimoAdError mimoAdError = MimoAdError.ERROR_3000;
			// The listener is not cleared here, unlike in notifyRenderFail, so it can still
			// receive later callbacks.
			interactionListener.onRenderFail(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
		}
	}

	/**
	 * 广告点击
	 *
	 * @param adEventParams
	 */
	@Override
	public void onAdClick(View view, AdEventParams adEventParams) {
		final ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
		// The click handler decides per click area whether to act; when it refuses, nothing is
		// reported and the listener is not told.
		if (!clickHandler.checkClickEnabled(adInfo, clickAreaType)) {
			return;
		}
		Logger2.d(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 54));
		// Reported before the click handler acts, and without waiting for the report to finish.
		eventReporter.reportAsync(AdEvent.CLICK, adInfo, adEventParams);
		clickHandler.onAdClick(adInfo, clickAreaType);
		notifyAdClick();
	}

	/**
	 * 暂停可见性检测
	 */
	@Override
	public void onPause() {
		Logger2.d(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 217));
		if (visibilityChecker != null) {
			mainHandler.removeCallbacks(visibilityChecker);
		}
	}

	/**
	 * 重新开始可见性检测
	 */
	@Override
	public void onResume() {
		Logger2.d(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 128));
		if (visibilityChecker != null) {
			mainHandler.removeCallbacks(visibilityChecker);
			// Removing first keeps at most one pending copy of the checker in the queue when
			// resume is called several times.
			mainHandler.post(visibilityChecker);
		}
	}

	/**
	 * 关闭广告
	 */
	@Override
	public void onClose() {
		Logger2.d(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 154));
		eventReporter.reportAsync(AdEvent.CLOSE, adInfo, null);
		notifyDismiss();
		// notifyDismiss runs first because it clears the listener; destroy then clears the
		// container.
		destroy();
	}

	/**
	 * 通知广告渲染失败
	 */
	public final void notifyRenderFail(int errCode, String errMsg) {
		String errString = StringDecoder2.decode(new byte[]{}, 101) + errCode + StringDecoder.decode(new byte[]{}, 8) + errMsg;
		Logger2.e(StringDecoder2.decode(new byte[]{}, 112), errString);
		if (null != interactionListener) {
			interactionListener.onRenderFail(errCode, errMsg);
			// Clearing makes the failure the listener's last callback from this object.
			interactionListener = null;
		}
	}

	/**
	 * 通知广告渲染展示
	 */
	public final void notifyShow() {
		Logger2.d(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 15));
		// Unlike click and close, the view event goes through the synchronous report call.
		eventReporter.report(AdEvent.VIEW, adInfo);
		if (null != interactionListener) {
			interactionListener.onAdShow();
		}
	}

	/**
	 * 通知广告渲染点击
	 */
	public final void notifyAdClick() {
		Logger2.d(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 225));
		if (null != interactionListener) {
			interactionListener.onAdClick();
		}
	}

	/**
	 * 通知广告渲染消失
	 */
	public final void notifyDismiss() {
		Logger2.d(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 183));
		if (null != interactionListener) {
			interactionListener.onAdDismiss();
			// Cleared so the dismissal is delivered once even if onClose runs again.
			interactionListener = null;
		}
	}

	/**
	 * 添加渲染成功后的广告view
	 *
	 * @param bannerAdView
	 */
	public final void addBannerView(final BannerAdView2 bannerAdView) {
		Logger2.d(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 31));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		//无轮播
		if (!shiftEnabled) {
			// Removing all children also removes the ShownView overlay; onShown adds a new one
			// after this method returns.
			container.removeAllViews();
			container.addView(bannerAdView, params);
		} else {
			//轮播处理，新view从屏幕右侧滑入
			bannerAdView.setTranslationX(DeviceInfo.getScreenWidth(appContext));
			container.removeAllViews();
			container.addView(bannerAdView, params);
			slideIn(bannerAdView);
		}
		adjustTemplateLayout(bannerAdView);
		//限制缩放比例
		if (BigDecimal.valueOf(scale).compareTo(BigDecimal.valueOf(0.0)) < 0) {
			// Negative scales become 0.01 and scales above 1 become 1.0, for example -0.5 gives
			// 0.01 and 1.3 gives 1.0; zero passes both checks unchanged. The clamped value is kept
			// in the field for the next ad.
			scale = 0.01f;
		}
		if (BigDecimal.valueOf(scale).compareTo(BigDecimal.valueOf(1.0)) > 0) {
			scale = 1.0f;
		}
		if (null != bannerAdView.getBannerRoot()) {
			bannerAdView.getBannerRoot().setScaleX(scale);
			bannerAdView.getBannerRoot().setScaleY(scale);
		}
	}

	/**
	 * 切换展示新的广告
	 *
	 * @param adInfo
	 */
	public void showAd(final BaseAdInfo adInfo) {
		Logger2.d(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 250));
		// bannerView is non-null only after loadAd's runnable has run and before destroy, so this
		// also rejects swaps before the first bind and after teardown.
		if (null != container && null != adInfo && null != bannerView) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The new view reports back through onShown, which adds it with the slide;
						// the bannerView field is only replaced when slideIn's animation ends or
						// is cancelled.
						shiftEnabled = true;
						BannerAdView2 newBannerView = new BannerAdView2(appContext);
						newBannerView.setViewListener(MimoBannerAd.this);
						newBannerView.bindAd(activity, adInfo);
						// Updated only after bindAd returns without an exception, so a failed bind
						// leaves the previous adInfo in place.
						MimoBannerAd.this.adInfo = adInfo;
					} catch (Exception e) {
						Logger2.e(StringDecoder.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 32), e);
						onImageMissing();
					}
				}
			});
		} else {
			Logger2.e(StringDecoder2.decode(new byte[]{}, 224),
					StringDecoder.decode(new byte[]{}, 73)
					+ (null == container)
					+ StringDecoder2.decode(new byte[]{}, 222)
					+ (null == adInfo)
					+ StringDecoder2.decode(new byte[]{}, 248)
					+ (null == bannerView));
		}

	}

	/**
	 * 通过视图树，找到是否存在shownView，以免重复添加，造成重复检测
	 *
	 * @param viewGroup
	 * @return
	 */
	public ShownView findShownView(ViewGroup viewGroup) {
		// Checks direct children only and returns the first ShownView found, or null.
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof ShownView) {
				return (ShownView) v;
			}
		}
		return null;
	}

	/**
	 * 轮播效果，渐入动画
	 *
	 * @param view
	 */
	public final void slideIn(final BannerAdView2 view) {
		Logger2.d(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 55));
		// Without a current banner it returns without starting any animation.
		if (bannerView == null) {
			Logger2.e(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 185));
			return;
		}
		int screenWidth = DeviceInfo.getScreenWidth(appContext);
		// The old view moves from its current offset to one screen width left while the new one
		// moves from one screen width right to zero, both together.
		ObjectAnimator objectAnimatorOut = ObjectAnimator.ofFloat(bannerView, StringDecoder.decode(new byte[]{}, 245), bannerView.getTranslationX(), -screenWidth);
		ObjectAnimator objectAnimatorIn = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, 249), screenWidth, 0);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(objectAnimatorOut, objectAnimatorIn);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (null != bannerView) {
					// The old view is released only after a completed animation; on cancel it is
					// replaced without release.
					bannerView.release();
				}
				bannerView = view;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				bannerView = view;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.start();
	}

	public final void adjustTemplateLayout(final BannerAdView2 bannerAdView) {
		// Applies only to templates other than TEMPLATE_1 and only in landscape.
		if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1 && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// INVISIBLE rather than GONE keeps the view in layout, so its width is known when the
			// posted runnable runs after layout.
			bannerAdView.setVisibility(View.INVISIBLE);
			bannerAdView.post(new Runnable() {
				@Override
				public void run() {
					// The width band is fixed fractions of the screen width: on a 2340 px wide
					// screen max is 1560 and min is 1080.
					int maxWidth = DeviceInfo.getScreenWidth(activity) * 1560 / 2340;
					int minWidth = DeviceInfo.getScreenWidth(activity) * 1080 / 2340;
					TextView downLoadView = bannerAdView.getDownLoadView();
					if (null != downLoadView) {
						// The cast requires the download view's parent to lay it out with
						// RelativeLayout parameters.
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downLoadView.getLayoutParams();
						// The left margin grows linearly from 7.3 dp at minWidth to 7.3 + 5.1 dp
						// at maxWidth, using integer arithmetic; a width of 1320 on a 2340 px
						// screen is halfway, giving about 7.3 + 2.55 dp. The margin is computed
						// from the unclamped width, so a width outside the band gives a margin
						// outside that range.
						layoutParams.leftMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 7.3f) + (DeviceInfo.dpToPx(bannerAdView.getContext(), 5.1f)) * (bannerAdView.getWidth() - minWidth) / (maxWidth - minWidth);
						layoutParams.rightMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 10.9f);
						downLoadView.setLayoutParams(layoutParams);
					}
					ViewGroup.LayoutParams layoutParams = bannerAdView.getLayoutParams();
					if (bannerAdView.getWidth() > maxWidth) {
						// The width is clamped into the band and left unchanged when already
						// inside it.
						layoutParams.width = maxWidth;
					} else if (bannerAdView.getWidth() < minWidth) {
						layoutParams.width = minWidth;
					}
					bannerAdView.setLayoutParams(layoutParams);
					// Shown only after the adjustments, so the unadjusted layout is never visible.
					bannerAdView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
}
