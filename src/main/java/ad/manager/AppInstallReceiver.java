package ad.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.util.Logger2;
import app.common.util.ThreadPools;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AppInstallReceiver extends BroadcastReceiver {
    public String installId;
    public InstallListener listener;

    public AppInstallReceiver(String installId) {
        this.installId = installId;
    }

    public final void notifyProgress(int progress) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 42));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public final void notifyReady() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 21));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onReady();
        }
    }

    public final void notifyFailure(int reason) {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 33));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onFailure(null, reason);
        }
    }

    public final void notifyError(int errorType) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 103));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onError(null, errorType);
        }
    }

    public final void notifyInstallStart() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 217));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    public final void notifyDownloadDone() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 212));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onDownloadDone(null, null);
        }
    }

    public final void notifyInstallSuccess() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 81));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    public final void notifyCancel() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 217));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onCancel(null);
        }
    }

    public final void notifyDownloadStarted() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 37));
        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onDownloadStarted(null);
        }
    }

    public void setListener(InstallListener listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (!StringDecoder.decode(new byte[]{}, 88).equals(action)) {
            return;
        }

        String id = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 9));
        if (!TextUtils.equals(installId, id)) {
            return;
        }

        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int state = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 253), Integer.MIN_VALUE);
                int errorType = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 188), Integer.MIN_VALUE);
                int progress = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 234), Integer.MIN_VALUE);
                Logger2.log(StringDecoder2.decode(new byte[]{}, 32), new Object[0]);
                switch (state) {
                    case -8:
                        notifyReady();
                        break;
                    case -3:
                        notifyProgress(progress);
                        break;
                    case -2:
                        notifyFailure(progress);
                        break;
                    case 1:
                        notifyDownloadStarted();
                        break;
                    case 2:
                        notifyDownloadDone();
                        break;
                    case 4:
                        notifyInstallSuccess();
                        break;
                    case 3:
                        notifyInstallStart();
                        break;
                    case 5:
                        switch (progress) {
                            case -3:
                                notifyCancel();
                                break;
                            case -2:
                                notifyError(errorType);
                                break;
                        }
                        break;
                }
            }
        });
    }
}
