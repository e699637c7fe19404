/*
 * Shows the same activation prompt as a floating window from FloatWindow instead of a dialog,
 * built on the activity that ActivityTracker reports as current. show fills the view with the
 * item's icon and title and forwards its button clicks and its attach and detach events to the
 * ActionListener. It then creates the window with the item's exposure time and shows it. The
 * handle field keeps that window so dismiss can hide it, and the instance registers itself with
 * the RetryQueue singleton when constructed.
 */
package activate.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ad.cache.AdCacheItem;
import ads.popup.FloatWindow;
import app.common.util.ActivityTracker;
import ad.sdk.internal.core.common.lifecycle.AppStateListener;
import ad.sdk.internal.core.common.lifecycle.RetryQueue;
import app.common.util.ActivityUtils;
import app.strings.ExtraStringDecoder;
import app.strings.StringDecoder;

public class ActivateViewPresenter implements ActivatePopup, AppStateListener {
    /**
     * Current floating window. It is null before show and after dismiss, so repeated dismiss calls
     * do nothing.
     */
    public FloatWindow handle;

    public ActivateViewPresenter() {
        RetryQueue.getInstance().register(this);
    }

    @Override
    public void dismissIfNeeded(boolean appBack) {
        if (appBack) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (handle != null) {
            handle.hide();
            handle = null;
        }
    }

    @Override
    public void show(AdCacheItem adItem, final ActionListener actionListener) {
        // Returns without calling the listener when no live current activity exists.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtils.isActivityDead(activity)) {
            return;
        }
        ActivatePopupStyleViewB viewStyle = ActivatePopupStyleViewB.a(activity);
        viewStyle.setImage(adItem.getIconUrl());
        viewStyle.setTitle(buildTitle(adItem));

        viewStyle.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onOpenClick(view);
                }
            }
        });

        viewStyle.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCancelClick(view);
                }
            }
        });

        // View attach and detach are reported as onShow and onDismiss, so the listener hears of
        // any removal of the view from its window, not only a removal through dismiss.
        viewStyle.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (actionListener != null) {
                    actionListener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (actionListener != null) {
                    actionListener.onDismiss();
                }
            }
        });
        // The exposure time goes to FloatWindow.create rather than being posted on the view as in
        // the dialog variant. The new handle replaces any earlier one held in the field.
        handle = FloatWindow.create(viewStyle, adItem.getPopExposedTimeMillis());
        handle.show();
    }

    /**
     * Same layout as the dialog's title, built from different decoded fragments. A null or empty
     * brand contributes an empty string.
     */
    public final String buildTitle(AdCacheItem adItem) {
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 187))
                .append(StringDecoder.decode(new byte[]{}, 61))
                .append(TextUtils.isEmpty(adItem.getBrand()) ? "" : adItem.getBrand())
                .append(ExtraStringDecoder.decode(new byte[]{109}, 79))
                .append(StringDecoder.decode(new byte[]{}, 165))
                .toString();
    }
}
