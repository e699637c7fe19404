/*
 * Holds the fields of one stored row as RecordQuery fills them: key, a time taken from extras,
 * length, data and the parsed extras JSON. toString joins all fields with labels; extras prints as
 * null when the row had none.
 */
package com.xiaomi.onetrack.config;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class StorageRecord {
    public String key;
    public long time;
    public long length;
    public String data;
    public JSONObject extras;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 62) + key + '\'' +
                ByteDecoderOne.decode(new byte[]{}, 76) + time +
                StringDecoder2.decode(new byte[]{}, 139) + length +
                ByteDecoderOne.decode(new byte[]{}, 171) + data + '\'' +
                StringDecoder2.decode(new byte[]{}, 119) + extras + '\'' +
                '}';
    }
}
