package app.ui.dialog;

/** An update on offer: where to get it, how (0 download, 1 app market, 2 browser) and whether it is required. */
public class UpdateInfo {
    private final String url;
    private final int downloadType;
    private final boolean forceUpdate;

    public UpdateInfo(String url, int downloadType, boolean forceUpdate) {
        this.url = url;
        this.downloadType = downloadType;
        this.forceUpdate = forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
