/*
 * Handles a click that closes whichever notice and login dialogs the manager currently holds. One
 * second later it asks the manager to show a retry dialog with a duration of 120. That dialog's
 * text embeds the duration as formatted by DurationFormatter, along with the message given at
 * construction.
 */
package app.notice;

import android.content.Context;
import android.view.View;

import app.device.LogUtils;
import app.device.UiHandler;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ui.main.worker.DurationFormatter;

public class DismissClickListener implements android.view.View.OnClickListener {

    private final NoticeDialogManager dialogManager;
    private final Context context;
    private final String message;

    public DismissClickListener(NoticeDialogManager dialogManager, Context context, String message) {
        this.dialogManager = dialogManager;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 215));

        // Each dialog is read through a static accessor and null-checked first, so the click works
        // when only one dialog exists or neither does.
        if (NoticeDialogManager.getNoticeDialog(dialogManager) != null) {
            NoticeDialogManager.getNoticeDialog(dialogManager).dismiss();
        }

        if (NoticeDialogManager.getLoginDialog(dialogManager) != null) {
            // The login dialog is cancelled rather than dismissed, which also fires any cancel
            // listener set on it.
            NoticeDialogManager.getLoginDialog(dialogManager).cancel();
        }

        // The retry dialog is posted 1000 ms after the dismissals, so it always follows them.
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // The same 120 is used twice: formatDuration turns it into hours 0, minutes 2 and
                // seconds 0 for the text, and it is also passed as the last argument.
                NoticeDialogManager.callShowRetryDialog(dialogManager, context,
                        StringDecoder2.decode(new byte[]{}, 223) + DurationFormatter.formatDuration(120)
                                + StringDecoder.decode(new byte[]{}, 136),
                        message, 120);
            }
        }, 1000L);
    }
}
