/*
 * Loads an XML configuration, taken from internal storage or else from bundled assets, into a map
 * of top-level settings and a list of ConfigItem records. load gets the text through
 * readFileOrAsset, keeps it in rawXml, then walks it with a pull parser. Outside an item block,
 * each start tag followed by text becomes a trimmed settings entry, and one decoded tag name opens
 * a block. Inside a block, child text fills a ConfigItem field chosen by tag name, and the closing
 * tag appends the item to items. Nothing clears the collections, so a second load adds to the
 * first.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder;

public class XmlConfigLoader {

    /**
     * Keys are start-tag names seen outside item blocks; a repeated tag replaces the earlier
     * value.
     */
    public HashMap<String, String> settings = new HashMap<>();
    public List<ConfigItem> items = new ArrayList<>();
    /**
     * Set before parsing starts, so it keeps the text even when parsing later throws.
     */
    public String rawXml = null;

    // Reads from internal storage first, then falls back to the bundled assets.
    public final String readFileOrAsset(Context context, String name) {
        // A missing internal file makes openFileInput throw an IOException, which sends control to
        // the asset branch; null comes back only when both sources fail.
        try {
            InputStream is = context.openFileInput(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            try {
                InputStream is = context.getAssets().open(name);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    /**
     * One record per item block; fields whose tag never appears keep their defaults of 0 or the
     * empty string.
     */
    public static class ConfigItem {
        public int id;
        public String name = "";
        public int level;
        public String value = "";

        public float scale = 0;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Joins the decoded fragments with id, level, name, value and scale in that order.
         */
        public String describe() {
            return StringDecoder.decode(new byte[]{}, 184) + id + StringDecoder.decode(new byte[]{}, 31) + level
                    + StringDecoder.decode(new byte[]{}, 248) + name
                    + StringDecoder.decode(new byte[]{}, 235) + value
                    + StringDecoder.decode(new byte[]{}, 105) + scale
                    + StringDecoder.decode(new byte[]{}, 231);
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getRawXml() {
        return rawXml;
    }

    public void load(Context context, String fileName) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xmlString = readFileOrAsset(context, fileName);
            // Neither source could be read, so settings, items and rawXml stay as they were.
            if (xmlString == null) {
                return;
            }
            this.rawXml = xmlString;
            parser.setInput(new StringReader(xmlString));
            // true while the fields of one item are being read
            boolean inItem = false;
            // Stays null until a child tag with text is seen, so a block without text-bearing
            // children adds nothing to items.
            ConfigItem item = null;

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (!inItem) {
                    if (event == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        // The parser advances before the name checks, so each continue below looks
                        // at the event after the tag; for a container tag that lets its children
                        // be read as settings.
                        event = parser.next();

                        if (StringDecoder.decode(new byte[]{}, 221).equals(name)) {
                            continue;
                        }

                        if (ByteDecoderOne.decode(new byte[]{}, 188).equals(name)) {
                            item = null;
                            inItem = true;
                            continue;
                        }

                        // Only text straight after the start tag counts: "<a> 5 </a>" stores a ->
                        // "5", and whitespace-only text stores an empty string.
                        if (event == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            if (value != null) {
                                value = value.trim();
                                settings.put(name, value);
                            }
                        }
                        // the already advanced event is examined again
                        continue;
                    }
                    event = parser.next();
                    continue;
                }

                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    // the event after the start tag is consumed here
                    if (parser.next() == XmlPullParser.TEXT) {
                        String value = parser.getText();
                        if (value != null) {
                            value = value.trim();
                            if (item == null) {
                                item = new ConfigItem();
                            }
                            // Integer.parseInt throws on text like "x1"; the outer catch then ends
                            // the whole load, dropping the current item but keeping earlier ones.
                            if (ByteDecoderOne.decode(new byte[]{}, 161).equals(name)) {
                                item.setId(Integer.parseInt(value));
                            } else if (StringDecoder.decode(new byte[]{}, 218).equals(name)) {
                                item.setLevel(Integer.parseInt(value));
                            } else if (StringDecoder.decode(new byte[]{}, 140).equals(name)) {
                                item.setName(value);
                            } else if (ByteDecoderOne.decode(new byte[]{}, 233).equals(name)) {
                                item.setValue(value);
                            } else if (StringDecoder.decode(new byte[]{}, 212).equals(name)) {
                                item.setScale(Float.parseFloat(value));
                            }
                        }
                    }

                } else if (event == XmlPullParser.END_TAG) {
                    // The block ends only at this decoded end-tag name; the continue leaves the
                    // end tag unconsumed, so the next pass sees it with inItem false and advances
                    // past it.
                    String name = ByteDecoderOne.decode(new byte[]{}, 49);
                    if (name.equals(parser.getName())) {
                        if (item != null) {
                            items.add(item);
                        }
                        inItem = false;
                        continue;
                    }
                }
                event = parser.next();
            }

        } catch (Exception e) {
            // Any parse or number error lands here and is only logged; settings and items keep
            // what was added before it.
            String msg = e.toString();
            Log.e(ByteDecoderOne.decode(new byte[]{}, 13), msg);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the first match in insertion order, so with duplicate ids the earlier block wins;
     * null when no item has the id.
     */
    public ConfigItem findItem(int id) {
        Iterator<ConfigItem> iter = items.iterator();
        while (iter.hasNext()) {
            ConfigItem item = iter.next();
            if (item != null) {
                if (item.getId() == id) {
                    return item;
                }
            }
        }
        return null;
    }
}
