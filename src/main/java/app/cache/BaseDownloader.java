/*
 * Abstract base for downloaders: subclasses implement download and report each outcome through
 * notifySuccess or notifyError, which forward to the listener.
 */
package app.cache;

public abstract class BaseDownloader {

    /**
     * Only one listener is held; setListener replaces any earlier one, and while it is null,
     * results are dropped.
     */
    public DownloadListener2 mListener;

    public void setListener(DownloadListener2 listener){
        mListener = listener;
    }

    public void notifySuccess(String path){
        if (mListener != null){
            mListener.onSuccess(path);
        }
    }

    public void notifyError(String path, int errorNo){
        if (mListener != null){
            mListener.onError(path, errorNo);
        }
    }


    public abstract void download(String path, String saveName, boolean onlyDownloadWifi);
}
