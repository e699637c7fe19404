package ad.manager;

public interface InstallListener {
    void onReady();

    void onProgress(int progress);

    void onDownloadDone(DownloadTask task, String path);

    void onError(DownloadTask task, int type);

    void onCancel(DownloadTask task);

    void onDownloadStarted(DownloadTask task);

    void onFailure(DownloadTask task, int reason);

    void onInstallStart();

    void onInstallSuccess();
}
