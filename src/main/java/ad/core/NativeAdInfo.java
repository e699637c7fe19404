/*
 * Holds the text and image fields of one native ad and turns them into a JSON string. The
 * constructor sets the icon, source id, call-to-action and extra fields. setValues fills in the
 * image, description, title and type afterwards. toJson writes all eight fields under keys
 * produced by the string decoders.
 */
package ad.core;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : NativeAdInfo 原生广告的基本数据信息
 */

public class NativeAdInfo {
    public String imageUrl;
    public String description;
    public String title;
    public String iconUrl;
    public String sourceId;
    public String callToAction;
    public String extra;
    public int type;    // 广告 type

    /**
     * Leaves imageUrl, description and title null and type 0 until setValues is called.
     */
    public NativeAdInfo(String iconUrl, String sourceId, String callToAction, String extra) {
        this.iconUrl = iconUrl;
        this.sourceId = sourceId;
        this.callToAction = callToAction;
        this.extra = extra;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setValues(String imageUrl, String description, String title, int type) {
        this.imageUrl = imageUrl;
        this.description = description;
        this.title = title;
        this.type = type;
    }

    /**
     * Returns an empty string instead of throwing if the JSON library rejects a put. In org.json a
     * null value removes the key, so fields still unset are left out of the output.
     */
    public String toJson() {
        JSONObject largeJson = new JSONObject();
        try {
            largeJson.put(StringDecoder2.decode(new byte[]{}, 240), type);
            largeJson.put(StringDecoder2.decode(new byte[]{}, 225), imageUrl);
            largeJson.put(StringDecoder2.decode(new byte[]{}, 12), description);
            largeJson.put(StringDecoder2.decode(new byte[]{}, 50), title);
            largeJson.put(StringDecoder2.decode(new byte[]{}, 197), iconUrl);
            largeJson.put(ByteDecoderOne.decode(new byte[]{}, 161), sourceId);
            largeJson.put(ByteDecoderOne.decode(new byte[]{}, 216), callToAction);
            largeJson.put(ByteDecoderOne.decode(new byte[]{}, 19), extra);
            return largeJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
