/*
 * Shows the activation prompt as a modal Dialog over the activity that ActivityTracker reports as
 * current. It forwards the cancel and open buttons and the dialog's show and dismiss events to the
 * caller's ActionListener. show builds the content view, posts an automatic close after the item's
 * exposure time, then creates, sizes and displays the dialog. The single dialog field holds the
 * last one created, and dismiss closes it. The instance registers itself with the RetryQueue
 * singleton when constructed, and dismissIfNeeded closes the dialog only when passed true.
 */
package activate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ad.cache.AdCacheItem;
import app.common.util.ActivityTracker;
import ad.sdk.internal.core.common.lifecycle.AppStateListener;
import ad.sdk.internal.core.common.lifecycle.RetryQueue;
import app.common.util.ActivityUtils;
import app.common.util.AppContext;
import app.common.util.ResourceUtils;
import app.device.identity.DeviceInfo;
import app.strings.ExtraStringDecoder;
import app.strings.StringDecoder;

public class ActivateDialog implements ActivatePopup, AppStateListener {
    /**
     * Last dialog created by show; dismiss clears it only when that dialog is still showing, so a
     * dialog that was closed some other way stays referenced here.
     */
    public Dialog dialog;

    public ActivateDialog() {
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
        // The guard lets dismiss run more than once, from the exposure timer and from
        // dismissIfNeeded, without touching a null or already closed dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void show(AdCacheItem adItem, final ActionListener actionListener) {
        // Returns without calling the listener when there is no item, or when no live activity
        // exists to own the dialog.
        if (adItem == null) {
            return;
        }
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtils.isActivityDead(activity)) {
            return;
        }
        ActivatePopupStyleViewA contentView = ActivatePopupStyleViewA.a(activity);
        contentView.setTitle(buildTitle(adItem));
        contentView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCancelClick(view);
                }
            }
        });

        contentView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onOpenClick(view);
                }
            }
        });
        // 曝光时长到达后自动关闭
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, adItem.getPopExposedTimeMillis());
        // The theme id is resolved at runtime from a decoded style name through ResourceUtils.
        dialog = new Dialog(activity, ResourceUtils.getStyleId(StringDecoder.decode(new byte[]{}, 216)));
        dialog.setContentView(contentView);
        // These listeners fire for every open and close of the dialog, so onDismiss reaches the
        // caller whether the timer, dismissIfNeeded or other code closed it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (actionListener != null) {
                    actionListener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (actionListener != null) {
                    actionListener.onDismiss();
                }
            }
        });
        // The window attributes are set after setContentView and before show().
        setDialogWidth(dialog);
        // Neither touches outside the dialog nor the back key close it, so it closes only when
        // code calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds the title from a decoded prefix and fragment, then the brand, then two decoded
     * fragments. A null or empty brand adds an empty string rather than "null".
     */
    public final String buildTitle(AdCacheItem adItem) {
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 151))
                .append(ExtraStringDecoder.decode(new byte[]{}, 146))
                .append(TextUtils.isEmpty(adItem.getBrand()) ? "" : adItem.getBrand())
                .append(ExtraStringDecoder.decode(new byte[]{}, 226))
                .append(ExtraStringDecoder.decode(new byte[]{}, 196))
                .toString();
    }

    public final void setDialogWidth(final Dialog dialog) {
        final Window win = dialog.getWindow();
        // Returns without resizing when the dialog has no window or no attributes.
        if (win == null) {
            return;
        }
        // Example: a short screen side of 1080 px with 12dp equal to 36 px gives a width of 1080 -
        // 72 = 1008 px. The height wraps the content.
        WindowManager.LayoutParams params = win.getAttributes();
        if (params == null) {
            return;
        }
        // 宽度为屏幕短边减去左右各12dp的边距
        params.width = DeviceInfo.getMinScreenSize(AppContext.getApplication()) - DeviceInfo.dpToPx(AppContext.getApplication(), 12.0F) * 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }
}
