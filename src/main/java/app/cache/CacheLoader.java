/*
 * Coordinates cached downloads between a path store and a downloader. startLoad marks a key as
 * pending, asks the store for a write path and hands both to the downloader. The downloader
 * reports back through the listener built in the constructor, which clears the pending key, has
 * the store commit or abort the write, and passes the outcome to every registered callback.
 * readCached only asks the store for the path of an entry that is already committed. The
 * pendingKeys list is shared by startLoad and the listener, so a key cannot start a second
 * download until the first one reports back.
 */
package app.cache;

import android.text.TextUtils;

import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class CacheLoader {
    public DownloadListener2 listener;
    public BaseDownloader fetcher;
    public List<String> pendingKeys;
    public PathResolver store;
    public CopyOnWriteArraySet<LoadCallback> callbacks;

    public CacheLoader(final PathResolver pathResolver, final BaseDownloader downloader) {
        // The listener is registered with the downloader at the end of the constructor. A
        // successful download is reported as loaded only when the store's commit succeeds; a
        // commit that fails is reported as a failure.
        this.listener = new DownloadListener2() {
            @Override
            public void onSuccess(final String s) {
                pendingKeys.remove(s);
                if (store.finishWrite(s, true)) {
                    CacheLoader.this.notifyLoaded(s);
                } else {
                    CacheLoader.this.notifyFailed(s);
                }
            }

            @Override
            public void onError(final String s, final int n) {
                pendingKeys.remove(s);
                store.finishWrite(s, false);
                CacheLoader.this.notifyFailed(s);
            }
        };
        this.store = pathResolver;
        this.fetcher = downloader;
        this.pendingKeys = new ArrayList<String>();
        this.callbacks = new CopyOnWriteArraySet<LoadCallback>();
        this.fetcher.setListener(this.listener);
    }

    /**
     * Returns null for an empty key. Otherwise it returns whatever the store's buildFileName
     * gives; DiskStore gives null when nothing is committed under the key.
     */
    public String readCached(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return this.store.buildFileName(s);
    }

    public void load(final String s) {
        this.startLoad(s, false);
    }

    /**
     * The boolean is passed to download unchanged and is never read here.
     */
    public void startLoad(final String s, final boolean b) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // The key is removed only by the listener, so it stays pending until the downloader calls
        // back with a success or an error.
        if (this.pendingKeys.contains(s)) {
            return;
        }
        this.pendingKeys.add(s);
        Logger2.dAll(StringDecoder.decode(new byte[] {}, 3));
        this.fetcher.download(s, this.store.resolveUrl(s), b);
    }

    /**
     * Callbacks is a copy-on-write set, so this loop walks a snapshot and is not affected by
     * callbacks added or removed during it. Null entries are skipped.
     */
    public final synchronized void notifyFailed(final String s) {
        final String message = StringDecoder2.decode(new byte[] {}, 24) + s;
        final String tag = StringDecoder2.decode(new byte[] {}, 19);

        Logger2.e(tag, message);
        for (final LoadCallback loadCallback : this.callbacks) {
            if (loadCallback != null) {
                loadCallback.onFailed(s);
            }
        }
    }

    public final synchronized void notifyLoaded(final String s) {
        Logger2.dAll(StringDecoder2.decode(new byte[] {}, 226));
        for (final LoadCallback loadCallback : this.callbacks) {
            if (loadCallback != null) {
                loadCallback.onLoaded(s);
            }
        }
    }

    public synchronized void addCallback(final LoadCallback loadCallback) {
        this.callbacks.add(loadCallback);
    }

    public synchronized void removeCallback(final LoadCallback loadCallback) {
        this.callbacks.remove(loadCallback);
    }

    /**
     * The String passed to both methods is the same key that was given to startLoad.
     */
    public interface LoadCallback {
        void onFailed(final String p0);

        void onLoaded(final String p0);
    }
}
