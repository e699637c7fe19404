/*
 * Dialog that shows the given layout with a theme and sizes its centered window from dimensions
 * given in dp.
 */
package app.permission.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.permission.PermissionHelper;

public class CenterDialog extends Dialog {

    public CenterDialog(Context context, float width, float height, int layoutId, int themeId) {
        super(context, themeId);
        setContentView(layoutId);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = PermissionHelper.dpToPx(context, width);
        // Negative heights pass through unconverted, so window constants such as MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2) keep their meaning; width is always converted.
        if (height < 0.0f) {
            lp.height = (int) height;
        } else {
            lp.height = PermissionHelper.dpToPx(context, height);
        }
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
