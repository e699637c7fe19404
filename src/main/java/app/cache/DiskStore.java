/*
 * Implements PathResolver over Glide's DiskLruCache, with one file per entry and entries stored
 * under an MD5 hash of the caller's key. resolveUrl opens an editor, remembers it in openEntries
 * under the raw key and returns the file path to write to. finishWrite later commits or aborts
 * that editor and flushes. buildFileName returns the path of a committed entry. A second
 * resolveUrl for the same key before finishWrite returns null.
 */
package app.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import app.common.util.Logger2;
import app.common.util.Md5Hasher;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class DiskStore implements PathResolver {
    public ConcurrentHashMap<String, DiskLruCache.Editor> openEntries;
    public DiskLruCache diskCache;

    public DiskStore() {
        this.openEntries = new ConcurrentHashMap<>();
    }

    public static DiskStore open(final String path, final long maxSize) {
        try {
            final DiskStore diskStore = new DiskStore();
            // Uses app version 1 and one value per entry, so index 0 passed to getFile is the only
            // file of an entry.
            diskStore.diskCache = DiskLruCache.open(new File(path), 1, 1, maxSize);
            return diskStore;
        } catch (final IOException ex) {
            Logger2.e(StringDecoder2.decode(new byte[] {}, 94), StringDecoder.decode(new byte[] {}, 151), ex);
            // A failed open is logged and gives null, not a store.
            return null;
        }
    }

    @Override
    public String resolveUrl(final String s) {
        try {
            if (this.diskCache == null) {
                return null;
            }
            final DiskLruCache.Editor entry = this.diskCache.edit(this.hashKey(s));
            // Accepts only the first open editor for a raw key. DiskLruCache.edit itself returns
            // null while another edit of that entry is in progress.
            if (entry != null && this.openEntries.putIfAbsent(s, entry) == null) {
                return entry.getFile(0).getPath();
            }
        } catch (final IOException ex) {
            Logger2.e(StringDecoder2.decode(new byte[] {}, 218), StringDecoder2.decode(new byte[] {}, 46), ex);
        }
        return null;
    }

    @Override
    public boolean finishWrite(final String s, final boolean commit) {
        final DiskLruCache.Editor entry = this.openEntries.get(s);
        // The editor is removed before it completes, so a later resolveUrl for the key can open a
        // new one even if the commit throws.
        this.openEntries.remove(s);
        if (entry != null) {
            try {
                if (commit) {
                    entry.commit();
                } else {
                    entry.abort();
                }
                if (this.diskCache == null) {
                    return false;
                }
                // The flush writes the journal record for the commit or abort.
                this.diskCache.flush();
                return true;
            } catch (final IOException ex) {
                Logger2.e(StringDecoder.decode(new byte[] {}, 28), StringDecoder2.decode(new byte[] {}, 118), ex);
                return false;
            } catch (final IllegalStateException ex) {
                Logger2.e(StringDecoder2.decode(new byte[] {}, 176), StringDecoder.decode(new byte[] {}, 142), ex);
                return false;
            }
        }
        // A key with no open editor counts as success, so CacheLoader reports it as loaded.
        return true;
    }

    @Override
    public String buildFileName(final String s) {
        String string = null;
        try {
            if (this.diskCache == null) {
                return null;
            }
            // Get returns null when the entry is missing or not yet committed. Reading adds a
            // journal record, which the flush below writes out.
            final DiskLruCache.Value snapshot = this.diskCache.get(this.hashKey(s));
            if (snapshot != null) {
                string = snapshot.getFile(0).getPath();
                this.diskCache.flush();
            }
        } catch (final IOException ex) {
            Logger2.e(StringDecoder.decode(new byte[] {}, 220), StringDecoder.decode(new byte[] {}, 51), ex);
        }
        return string;
    }

    /**
     * The hashed form is used only as the DiskLruCache key; openEntries stays keyed by the raw
     * string.
     */
    public final String hashKey(final String s) {
        return Md5Hasher.md5(s);
    }
}
