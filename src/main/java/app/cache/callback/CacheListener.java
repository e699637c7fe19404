/*
 * Callback contract that receives a CacheRecord together with its CacheMetadata.
 */
package app.cache.callback;

import app.cache.entry.CacheMetadata;
import app.cache.entry.CacheRecord;

public interface CacheListener {
    void onRecord(CacheRecord record, CacheMetadata metadata);
}
