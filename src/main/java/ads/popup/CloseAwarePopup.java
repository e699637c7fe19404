/*
 * A popup window whose dismiss() checks which method called it. When that caller matches one
 * decoded name and a listener is set, the listener is notified and the window stays open. Every
 * other dismiss closes the window through dismissInternal().
 */
package ads.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.strings.StringDecoder2;

public class CloseAwarePopup extends PopupWindow {

    public OnDismissListener dismissListener;

    public CloseAwarePopup(Context context) {
        super(context);
    }

    public CloseAwarePopup(View contentView) {
        super(contentView);
    }

    @Override
    public void dismiss() {
        // The throwaway exception's stack trace has dismiss() itself at index 0 and its direct
        // caller at index 1, so only the immediate caller's method name is compared.
        Exception e = new Exception();
        StackTraceElement[] els = e.getStackTrace();
        boolean graceful = false;
        // A dismiss coming from one specific caller is handed to the listener instead
        if (els.length >= 2) {
            String methodName = els[1].getMethodName();
            if (StringDecoder2.decode(new byte[]{}, 119).equals(methodName)) {
                if (dismissListener != null) {
                    graceful = true;
                    dismissListener.onDismiss();
                }
            }
        }

        if (!graceful) {
            dismissInternal();
        }
    }

    /**
     * Closes the window unconditionally, so a listener can use it to finish a dismiss that
     * dismiss() intercepted.
     */
    public final void dismissInternal() {
        super.dismiss();
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static interface OnDismissListener {

        void onDismiss();
    }
}
