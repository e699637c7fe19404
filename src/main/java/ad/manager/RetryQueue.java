package ad.manager;

public interface RetryQueue {
    void onReady();

    void onProgress(int progress);

    void onDownloadDone(ActivityUtils util, String path);

    void onError(ActivityUtils util, int type);

    void onCancel(ActivityUtils util);

    void onWarning(ActivityUtils util);

    void onFailure(ActivityUtils util, int reason);

    void onInstallStart();

    void onInstallSuccess();
}
