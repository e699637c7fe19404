/*
 * Describes one cache entry by revision, key, cached flag, label and note, and is built through
 * the nested Builder. Callers chain with-methods on a Builder and then call build, which passes
 * the builder to the constructor. The constructor copies each value out through the Builder's
 * static accessors, so later changes to the builder do not reach a record that is already built.
 * After construction, label and note can still be changed through setters.
 */
package app.cache.entry;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CacheRecord {

    /**
     * A value of -1 means no revision was set. The Builder uses the same default, so -1 carries
     * through build when withRevision is never called.
     */
    public int revision = -1;
    public String key;
    public boolean cached = false;
    public String label;
    public String note;

    /**
     * Values are copied only once, here. A null builder would throw a NullPointerException inside
     * the first accessor.
     */
    public CacheRecord(CacheRecord.Builder builder) {
        revision = Builder.getRevision(builder);
        key = Builder.getKey(builder);
        cached = Builder.isCached(builder);
        label = Builder.getLabel(builder);
        note = Builder.getNote(builder);
    }

    public int getRevision() {
        return revision;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCached() {
        return cached;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * Revision and cached are appended without quotes, while key, label and note are each wrapped
     * in quotes after a decoded label.
     */
    @Override
    public String toString() {
        // Field labels are kept encoded and decoded at runtime
        return StringDecoder.decode(new byte[]{}, 91) +
                revision +
                StringDecoder.decode(new byte[]{}, 0) +
                key + '\'' +
                StringDecoder.decode(new byte[]{}, 103) +
                cached +
                StringDecoder2.decode(new byte[]{}, 125) +
                label + '\'' +
                StringDecoder.decode(new byte[]{}, 214) +
                note + '\'' +
                '}';
    }

    public static class Builder {
        public int revision = -1;
        public String key;
        public boolean cached = false;
        public String label;
        public String note;

        /**
         * These static accessors take the builder as an argument and return its public fields as
         * they stand, defaults included.
         */
        public static int getRevision(CacheRecord.Builder builder) {
            return builder.revision;
        }

        public static String getKey(CacheRecord.Builder builder) {
            return builder.key;
        }

        public static String getLabel(CacheRecord.Builder builder) {
            return builder.label;
        }

        public static boolean isCached(CacheRecord.Builder builder) {
            return builder.cached;
        }

        public static String getNote(CacheRecord.Builder builder) {
            return builder.note;
        }

        public Builder withRevision(int revision) {
            this.revision = revision;
            return this;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public Builder withCached(boolean cached) {
            this.cached = cached;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Each call creates a new record from the builder's current fields, so one builder can
         * produce several independent records.
         */
        public CacheRecord build() {
            return new CacheRecord(this);
        }
    }
}
