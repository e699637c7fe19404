/*
 * An abstract FrameLayout overlay that takes an ad container, keeps the container's request as its
 * session and hands setup to subclasses through initSession. show only calls the subclass's
 * showContent when a session exists, the view has no parent yet and isReady returns true. release
 * tears everything down in four separate try blocks: the animator, the child views, the session,
 * then the remaining references and the container. A failure in one block is logged and does not
 * stop the later ones.
 */
package ads.banner.card;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;
import ad.core.AdListener;
import ad.core.AdRequest;
import app.device.LogUtils;
import app.toast.ViewUtil;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base overlay view bound to an ad container; tears down its views, request and container on release.
 */
public abstract class BaseOverlayView extends FrameLayout implements OverlayCallbacks {

    public BaseOverlayView(Context context, AttributeSet attrs, int defStyleAttr, AdContainer de) {
        super(context, attrs, defStyleAttr);

        controller = de;
        // With a null container or request, session stays null, initSession is not called, show
        // logs and returns, and release skips all session work.
        if (de == null || de.getRequest() == null)
            return;

        controller = de;
        session = controller.getRequest();
        // This runs inside the superclass constructor, so a subclass's own field initializers have
        // not run yet when its initSession executes.
        initSession();
    }

    public boolean visible;

    public Animator animator;

    public Bitmap cachedBitmap;

    public List<View> childViews = new ArrayList<>();

    public AdContainer controller;
    public AdRequest session;
    public FeedAdHolder.AdViewBinder config;

    public CloseListener closeListener;

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void release() {

        if (session != null)
            LogUtils.logD(ByteDecoderOne.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 242) + session.getState() + StringDecoder2.decode(new byte[]{}, 187) + session.getInfo());

        try {

            if (animator != null) {
                animator.cancel();
                animator = null;
            }

        } catch (Exception e) {

            LogUtils.logError(StringDecoder2.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 102), e);

        }

        try {

            removeAllViews();

            // After detaching, getParent() returns null, so the parent check in show no longer
            // blocks this view.
            ViewUtil.removeFromParent(this);

            childViews.clear();

        } catch (Exception e) {

            LogUtils.logError(StringDecoder2.decode(new byte[]{}, 102), ByteDecoderOne.decode(new byte[]{}, 41), e);

        }

        try {

            // The listener fires before the session is finished or reset, while the session is
            // still usable, and before the reference is cleared further down.
            if (closeListener != null) {
                closeListener.onClose();
            }

            if (session != null) {

                // State -1 means the session is not finished; instead the impression, click and
                // close reports are sent, each with an extra value read from the session plus its
                // report data.
                if (session.getState() != -1) {
                    session.finish();
                } else {
                    // State -1: report each pending event instead of finishing
                    AdRequest.report(session.getExtra(ByteDecoderOne.decode(new byte[]{}, 7)), AdRequest.Slot.IMPRESSION, session.getReportData());
                    AdRequest.report(session.getExtra(StringDecoder2.decode(new byte[]{}, 246)), AdRequest.Slot.CLICK, session.getReportData());
                    AdRequest.report(session.getExtra(ByteDecoderOne.decode(new byte[]{}, 129)), AdRequest.Slot.CLOSE, session.getReportData());
                }

                // The session is reset on both paths before the reference is dropped.
                session.reset();
            }

        } catch (Exception e) {
            LogUtils.logError(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 62), e);
        }

        try {

            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap = null;
            }

            // The container is destroyed only after session handling, since the session was taken
            // from it.
            if (controller != null) {
                controller.destroy();
                controller = null;
            }

            closeListener = null;

            config = null;
            session = null;

        } catch (Exception e) {
            LogUtils.logError(ByteDecoderOne.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 204), e);
        }
    }

    public abstract void initSession();

    public abstract void applyBitmap(Bitmap bitmap);

    public abstract boolean isReady();

    public abstract String getLabel();

    @Override
    public void onClick() {
    }

    @Override
    public void show(AdListener l) {
        if (session == null) {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 122));
            return;
        }

        // A view that is already attached is not shown a second time; the attempt is logged and
        // reported as an event instead.
        if (getParent() != null) {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 174), ByteDecoderOne.decode(new byte[]{}, 182) + this);
            session.reportEvent(ByteDecoderOne.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 119), "", "");
            return;
        }

        // When isReady returns false, show does nothing and gives no callback.
        if (isReady()) {
            showContent(l);
        }
    }

    public abstract void showContent(AdListener l);

    public abstract void attachView(View v);

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
