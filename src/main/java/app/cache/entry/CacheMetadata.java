/*
 * Holds descriptive string fields for a cached item, which CacheListener.onRecord receives
 * alongside a CacheRecord. Each field starts as null, is public and mutable, and is read or
 * replaced through plain getters and setters with no validation. toString joins the fields, each
 * placed after a label decoded at runtime.
 */
package app.cache.entry;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CacheMetadata {

    /**
     * Because these fields are public, callers can write them directly instead of through the
     * setters, and both routes change the same value.
     */
    public String title;
    public String source;
    public String mimeType;
    public String encoding;
    public String region;
    public String tag;
    public String hash;

    public CacheMetadata() {
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRegion() {
        return region;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Each value is appended after its decoded label and followed by a quote, and a closing brace
     * ends the text. A null field prints as the text null, since string concatenation converts it.
     * The output order is title, source, encoding, mimeType, region, hash, tag, which differs from
     * the declaration order.
     */
    @Override
    public String toString() {
        // Field labels are kept encoded and decoded at runtime
        return StringDecoder2.decode(new byte[]{}, 142) +
                title + '\'' +
                StringDecoder2.decode(new byte[]{}, 16) +
                source + '\'' +
                StringDecoder2.decode(new byte[]{}, 127) +
                encoding + '\'' +
                StringDecoder.decode(new byte[]{}, 49) +
                mimeType + '\'' +
                StringDecoder2.decode(new byte[]{}, 243) +
                region + '\'' +
                StringDecoder.decode(new byte[]{}, 209) +
                hash + '\'' +
                StringDecoder2.decode(new byte[]{}, 77) +
                tag + '\'' +
                '}';
    }

}
