package app.notice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;

import app.device.LogUtils;

/**
 * The anti-addiction notices: the notice and login dialogs that the certification server's answer asks for, and
 * the retry dialog that counts down before the config is loaded again (DismissClickListener).
 */
public class NoticeDialogManager {
    private static NoticeDialogManager instance;

    private Dialog noticeDialog;
    private Dialog loginDialog;
    private boolean enabled = true;
    private Context context;

    public static synchronized NoticeDialogManager getInstance() {
        if (instance == null) {
            instance = new NoticeDialogManager();
        }
        return instance;
    }

    public static Dialog getNoticeDialog(NoticeDialogManager manager) {
        return manager.noticeDialog;
    }

    public static Dialog getLoginDialog(NoticeDialogManager manager) {
        return manager.loginDialog;
    }

    public static void callShowRetryDialog(NoticeDialogManager manager, Context context, String title,
                                           String message, int seconds) {
        manager.showRetryDialog(context, title, message, seconds);
    }

    /** GameSdkFacade.setAuthForceClose: whether the notices may be shown. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void loadConfig(Context context) {
        this.context = context;
        fetchRemoteConfig();
    }

    /** Asks the certification server for the notices to show (the server answers unreachable here). */
    public void fetchRemoteConfig() {
        if (!enabled) {
            return;
        }
        ReportClient.getInstance().fetchNotices(new ReportClient.ProgressListener() {
            @Override
            public void onResult(String msg, int errorCode) {
                LogUtils.logInfo("NoticeDialogManager", "notice config: " + errorCode + " " + msg);
            }
        });
    }

    private void showRetryDialog(final Context context, String title, final String message, int seconds) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).create();
        dialog.show();
        new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long left) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                loadConfig(context);
            }
        }.start();
    }
}
