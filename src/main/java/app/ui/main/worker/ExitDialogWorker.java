/*
 * A WorkManager task that, when run, posts to the UI thread and shows a dialog over the SDK's
 * current activity. The dialog cannot be closed with back or by touching outside it. Its single
 * button ends the process with System.exit(0). doWork returns success right after posting, before
 * the dialog appears.
 */
package app.ui.main.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jh.ddlydmx.mi.R;

import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.device.UiHandler;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Shows a non-cancelable dialog whose button exits the app.
 */
public class ExitDialogWorker extends Worker {



    public ExitDialogWorker(Context context, WorkerParameters params) {
        super(context, params);
        StringDecoder.decode(new byte[]{}, 66);
    }

    @Override
    public Result doWork() {
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 77));

        // doWork runs on a background thread, while a Dialog must be built on the UI thread, so
        // the work is posted there.
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                // The activity from getActivity is used only to inflate the layout and read the
                // title string; the dialog itself attaches to getCurrentActivity.
                dispatchExitDialog(ExitDialogWorker.this, AdSdkManager.sharedInstance().getActivity());
            }
        });

        return Result.success();
    }

    public static void dispatchExitDialog(ExitDialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }

    public final void showExitDialog(Context context) {
        Activity activity = AdSdkManager.sharedInstance().getCurrentActivity();
        // Returns without a dialog when no live activity exists, because showing a Dialog on a
        // finishing or destroyed activity fails for lack of a valid window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Dialog exitDialog = new Dialog(activity, R.style.k5b);
        View view = LayoutInflater.from(context).inflate(R.layout.vc, null);

        TextView titleTextView = view.findViewById(R.id.vts);
        titleTextView.setText(context.getString(R.string.iwv));

        view.findViewById(R.id.tct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(
                        v,
                        View.ALPHA,
                        new float[]{0.0F, 1.0F, 300.0F}
                ).start();
                // Ends the whole process at once; no code after this runs.
                System.exit(0);
            }
        });

        exitDialog.setContentView(view);
        // Together with the next line, this leaves the button as the only way to leave the dialog.
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();

        // The layout is adjusted after show(), once the window exists. Width is 80% of the screen
        // width, for example 864 px on a display 1080 px wide, and height wraps the content.
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
