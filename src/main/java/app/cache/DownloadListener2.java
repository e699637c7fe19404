/*
 * Callback receiving a download's path, plus an error number on failure.
 */
package app.cache;

public interface DownloadListener2 {
    void onSuccess(String path);
    void onError(String path, int errorNo);
}
