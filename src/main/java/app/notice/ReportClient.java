package app.notice;

import app.device.LogUtils;
import app.device.UiHandler;

/**
 * Client of the real-name certification server (GameSdkFacade.certification, AdServiceImpl). That server is the
 * game's own and is not rebuilt here: every query answers through its listener as the server being unreachable.
 */
public class ReportClient {
    public static final int ERROR_UNREACHABLE = -1;
    private static ReportClient instance;

    /** Play time reported so far (AdServiceApi.getUsedCount). */
    public int totalCount;

    public interface ProgressListener {
        void onResult(String msg, int errorCode);
    }

    public static synchronized ReportClient getInstance() {
        if (instance == null) {
            instance = new ReportClient();
        }
        return instance;
    }

    /** Adds reported play time and reports it to the server. */
    public void reportAdded(int count, ProgressListener listener) {
        totalCount += count;
        answerUnreachable("report " + count, listener);
    }

    /** Certifies a user id with its certification key. */
    public void queryServer(String userId, String certiKey, ProgressListener listener) {
        answerUnreachable("certify " + userId, listener);
    }

    /** Asks for the notices to show (NoticeDialogManager). */
    public void fetchNotices(ProgressListener listener) {
        answerUnreachable("notices", listener);
    }

    private void answerUnreachable(final String what, final ProgressListener listener) {
        LogUtils.logInfo("ReportClient", what + ": certification server unreachable");
        if (listener != null) {
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    listener.onResult("certification server unreachable", ERROR_UNREACHABLE);
                }
            });
        }
    }
}
