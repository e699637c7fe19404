/*
 * Builds two dark-themed AlertDialogs on an Activity and converts dp values to pixels. The notice
 * dialog's positive button opens the exit dialog, whose positive button clears cached data and
 * ends the process, while every negative button only dismisses. The exit dialog fills a string
 * resource with the remote primary URL, renders it as HTML, and sizes its window from the screen
 * height.
 */
package app.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jh.ddlydmx.mi.R;

import app.device.CacheCleaner;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class CrashDialogs {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the display density and adds 0.5 before the int cast so the result rounds
        // to nearest: at density 3.0, 10 dp gives 30.5 and returns 30, and 10.2 dp gives 31.1 and
        // returns 31.
        return (int) (dpValue * scale + 0.5f);
    }
    public static void showNoticeDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.h2f));
        builder.setMessage(activity.getResources().getString(R.string.ar6));
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Chains into the second dialog; the notice dialog itself closes after the press
                // because AlertDialog buttons dismiss by default.
                showExitDialog(activity);
            }
        };
        builder.setPositiveButton(ByteDecoderOne.decode(new byte[]{}, 145), listener);
        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(StringDecoder2.decode(new byte[]{}, 161), listener1);

        AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.dtr));
        String messageFormat = activity.getResources().getString(R.string.mg5);

        String primaryUrl = RemoteConfig.obtainInstance().getPrimaryUrl();
        // The remote primary URL, wrapped between two decoded fragments, fills the placeholder of
        // the resource format string.
        String message = String.format(messageFormat, StringDecoder2.decode(new byte[]{}, 170) + primaryUrl +
                ByteDecoderOne.decode(new byte[]{}, 71));


        // The formatted message is parsed as HTML, so any tags in the resource text or around the
        // URL are rendered rather than shown literally.
        builder.setMessage(Html.fromHtml(message));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Read up front into a final local so the value can be used when sizing the window after
        // show().
        final int screenHeight = displayMetrics.heightPixels;

        // Clears cached data and terminates the app
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Uses the application context so the cleanup does not depend on the activity that
                // is finished next; it runs before System.exit because nothing after the exit call
                // executes.
                CacheCleaner.clearAll(activity.getApplicationContext());
                activity.finish();
                System.exit(0);
            }
        };
        builder.setPositiveButton(ByteDecoderOne.decode(new byte[]{}, 4), listener);
        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(StringDecoder2.decode(new byte[]{}, 51), listener1);
        AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
        // Width spans the parent; height comes from a quarter of the screen's pixel height passed
        // through dpToPx. Set after show() so the window exists and this size is the one applied.
        noticeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(activity, screenHeight / 4.0F));
    }
}
