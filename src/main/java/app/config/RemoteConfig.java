/*
 * Loads a configuration from JSON text, trying a file bundled in the app assets first and then a
 * value stored in an XML file in the app's private files directory. load reads each source and
 * passes it to fromJson, which builds a RemoteConfig and calls parseJson to fill the groups, items
 * and rules lists. A parse counts as successful only when all three arrays are present and
 * non-empty. Callers then look up group entries through findEntry, which matches names without
 * regard to case.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.device.JsonUtil;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the three parsed lists plus flags. The lists are final and each parse method clears its
 * list before refilling it, so parsing again replaces the old contents instead of adding to them.
 */
public class RemoteConfig {

    public final ConfigGroupList groups = new ConfigGroupList();
    public final ConfigItemList items = new ConfigItemList();
    public final ConfigRuleList rules = new ConfigRuleList();
    /**
     * Raw JSON text this instance was built from; fromJson sets it only after a successful parse.
     */
    public String source;

    /**
     * Stays false unless the parsed JSON carries the flag field with the integer value exactly 1.
     */
    public boolean enabled = false;

    public RemoteConfig() {
        StringDecoder.decode(new byte[]{}, 114);
    }

    /**
     * Lists the asset root and looks for an exact name match before opening, so a missing asset
     * returns null instead of throwing. The whole stream is read into one buffer and decoded as
     * UTF-8; any IOException is printed and also yields null.
     */
    public static String readAssetConfig(Context context) {
        final String name = AltStringDecoder.decode(new byte[]{}, 31);
        try {
            String[] files = context.getAssets().list("");
            boolean found = false;
            if (files != null) {
                for (String file : files) {
                    if (file.equals(name)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                InputStream is = context.getAssets().open(name);
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the named file in the app's files directory with DOM and returns the text of the
     * first element with the decoded tag found anywhere under the root. A missing file, bad XML or
     * any other exception is swallowed and gives null.
     */
    public static String readXmlConfig(Context context) {
        final String name = StringDecoder.decode(new byte[]{}, 54);
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + name;
        File file = new File(filePath);

        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            FileInputStream stream = new FileInputStream(file);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(stream);
            Element root = document.getDocumentElement();
            NodeList nodes = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 245));
            // NodeList.item returns null for an index past the end, so the null check also covers
            // the case where no element matched.
            Element element = (Element) nodes.item(0);
            if (element != null) {
                return element.getTextContent();
            }

        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Priority: an asset config that parses and is enabled wins outright. Otherwise any XML-stored
     * config that parses is used, enabled or not. Example: the asset parses with the flag 0 and
     * the XML file is absent, so xmlConfig is null and the disabled asset config is returned. If
     * neither source parses, the result is null.
     */
    public static RemoteConfig load(Context context) {
        String json = readAssetConfig(context);
        RemoteConfig remoteConfig = fromJson(json);
        if (remoteConfig != null && remoteConfig.enabled) {
            return remoteConfig;
        }
        // fall back to the XML-stored config; if that fails too, return the asset config as parsed
        String xmlJson = readXmlConfig(context);
        RemoteConfig xmlConfig = fromJson(xmlJson);
        if (xmlConfig != null) {
            return xmlConfig;
        }
        return remoteConfig;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns null when there are no groups or either argument is empty. Only the first group
     * whose lower-cased name matches is searched, so a later group with the same name is never
     * consulted even when the first lacks the entry.
     */
    public ConfigEntry findEntry(String group, String entry) {
        if (groups.size() > 0 && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(entry)) {
            for (int i = 0; i < groups.size(); i++) {
                // Names of groups built by ConfigGroup.parse default to "", so the toLowerCase
                // call does not meet null for them.
                if (groups.get(i) != null && ConfigGroup.getName(groups.get(i)).toLowerCase().equals(group.toLowerCase())) {
                    return groups.get(i).findEntry(entry);
                }
            }
        }
        return null;
    }

    /**
     * Null or empty input gives null without parsing. Input that parses but lacks any of the three
     * sections also gives null, so callers never see a half-filled instance from here.
     */
    public static RemoteConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        RemoteConfig ret = new RemoteConfig();
        if (ret.parseJson(json)) {
            ret.source = json;
            return ret;
        }
        return null;
    }

    /**
     * Each flag becomes true only when its key is present and its array has at least one element.
     * A JSONException stops parsing at that point, so later sections stay unread and their flags
     * false. Example: groups with two elements, items as [], rules with one element gives false
     * because the items array is empty.
     */
    public final boolean parseJson(String json) {
        boolean gr = false, it = false, rl = false;
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.has(StringDecoder.decode(new byte[]{}, 97))) {
                gr = parseGroups(jo.getJSONArray(AltStringDecoder.decode(new byte[]{}, 52)));
            }
            if (jo.has(StringDecoder.decode(new byte[]{}, 110))) {
                it = parseItems(jo.getJSONArray(StringDecoder.decode(new byte[]{}, 238)));
            }
            if (jo.has(StringDecoder.decode(new byte[]{}, 67))) {
                rl = parseRules(jo.getJSONArray(AltStringDecoder.decode(new byte[]{}, 13)));
            }
            if (jo.has(AltStringDecoder.decode(new byte[]{}, 167))) {
                enabled = jo.getInt(AltStringDecoder.decode(new byte[]{}, 243)) == 1;
            }
            if (jo.has(AltStringDecoder.decode(new byte[]{}, 236))) {
                jo.getString(StringDecoder.decode(new byte[]{}, 220));
            }
            if (jo.has(StringDecoder.decode(new byte[]{}, 10))) {
                jo.getString(StringDecoder.decode(new byte[]{}, 207));
            }
            if (jo.has(AltStringDecoder.decode(new byte[]{}, 76))) {
                jo.getString(AltStringDecoder.decode(new byte[]{}, 153));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gr && it && rl;
    }

    /**
     * Elements that are not JSON objects are printed and skipped, and groups whose parse returns
     * false are dropped. The return value reflects only the input length: an array of three groups
     * that all lack entries leaves the list empty but still returns true.
     */
    public final boolean parseGroups(JSONArray ja) {
        groups.clear();
        for (int i = 0; i < ja.length(); i++) {
            try {
                ConfigGroup cg = new ConfigGroup();
                if (cg.parse(ja.getJSONObject(i))) {
                    groups.add(cg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja.length() > 0;
    }

    /**
     * Same pattern as parseGroups. ConfigItem.parse always returns true, so every element that is
     * a JSON object is kept.
     */
    public final boolean parseItems(JSONArray ja) {
        items.clear();
        for (int i = 0; i < ja.length(); i++) {
            try {
                ConfigItem ci = new ConfigItem();
                if (ci.parse(ja.getJSONObject(i))) {
                    items.add(ci);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja.length() > 0;
    }

    /**
     * Same pattern as parseGroups. ConfigRule.parse always returns true, so every element that is
     * a JSON object is kept, even when its own arrays failed to read.
     */
    public final boolean parseRules(JSONArray ja) {
        rules.clear();
        for (int i = 0; i < ja.length(); i++) {
            try {
                ConfigRule cr = new ConfigRule();
                if (cr.parse(ja.getJSONObject(i))) {
                    rules.add(cr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja.length() > 0;
    }

    /**
     * params merges the fixed fields with every pair from the optional sub-object. subParams holds
     * only the sub-object pairs and stays null when that key is absent.
     */
    public static class ConfigItem {
        public final HashMap<String, String> params = new HashMap<>();
        public String name;
        public String value;
        public String type;
        public int weight;
        public HashMap<String, String> subParams = null;

        public String[] keys = null;

        public boolean parse(JSONObject jo) {
            name = JsonUtil.getStringOrDefault(jo, StringDecoder.decode(new byte[]{}, 196), "");
            value = JsonUtil.getStringOrDefault(jo, AltStringDecoder.decode(new byte[]{}, 179), "");
            type = JsonUtil.getStringOrDefault(jo, AltStringDecoder.decode(new byte[]{}, 43), "");
            // A missing weight defaults to 100 and is stored in params as its decimal string.
            weight = JsonUtil.getIntOrDefault(jo, AltStringDecoder.decode(new byte[]{}, 92), 100);
            String key = "";
            key = JsonUtil.getStringOrDefault(jo, StringDecoder.decode(new byte[]{}, 22), key);
            // When the key string is missing or empty, keys stays null and no joined-key entry is
            // written to params.
            if (!TextUtils.isEmpty(key)) {
                keys = key.split(StringDecoder.decode(new byte[]{}, 22));
            }
            params.put(AltStringDecoder.decode(new byte[]{}, 133), name);
            params.put(StringDecoder.decode(new byte[]{}, 33), value);
            params.put(AltStringDecoder.decode(new byte[]{}, 246), type);
            params.put(StringDecoder.decode(new byte[]{}, 38), String.valueOf(weight));
            if (keys != null) {
                key = "";
                for (String k : keys) {
                    key += k;
                    key += StringDecoder.decode(new byte[]{}, 192);
                }
                // Drops the last character, the separator appended after the final piece in the
                // loop above.
                key = key.substring(0, key.length() - 1);
                params.put(AltStringDecoder.decode(new byte[]{}, 223), key);
            }
            // These puts run after the fixed ones, so a sub-object key equal to a fixed param key
            // overwrites that value in params. A JSONException partway through leaves subParams
            // only partly filled.
            if (jo.has(StringDecoder.decode(new byte[]{}, 124))) {
                try {
                    subParams = new HashMap<>();
                    JSONObject sub = jo.getJSONObject(StringDecoder.decode(new byte[]{}, 61));
                    JSONArray names = sub.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            subParams.put(names.getString(i), sub.getString(names.getString(i)));
                            params.put(names.getString(i), sub.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * One named value inside a group. owner is set to the enclosing group's name by
     * ConfigGroup.parseEntries before the entry is parsed.
     */
    public static class ConfigEntry {
        public int priority;
        public String name, title, value, owner;

        public static String getEntryName(ConfigEntry item) {
            return item.name;
        }

        public static String setOwner(ConfigEntry item, String owner) {
            item.owner = owner;
            return owner;
        }

        public boolean parse(JSONObject jo) {
            name = JsonUtil.getStringOrDefault(jo, AltStringDecoder.decode(new byte[]{}, 145), "");
            title = JsonUtil.getStringOrDefault(jo, StringDecoder.decode(new byte[]{}, 36), "");
            JsonUtil.getStringOrDefault(jo, StringDecoder.decode(new byte[]{}, 169), "");
            value = JsonUtil.getStringOrDefault(jo, AltStringDecoder.decode(new byte[]{}, 79), "");
            JsonUtil.getIntOrDefault(jo, StringDecoder.decode(new byte[]{}, 19), -1);
            // A missing priority defaults to -1, and the missing string fields default to "".
            priority = JsonUtil.getIntOrDefault(jo, StringDecoder.decode(new byte[]{}, 50), -1);
            return true;
        }

        @SuppressWarnings({"unused"})
        public String getTitle() {
            return title;
        }

        @SuppressWarnings({"unused"})
        public String getOwner() {
            return ConfigEntry.this.owner;
        }

        @SuppressWarnings({"unused"})
        public int getPriority() {
            return priority;
        }

        @SuppressWarnings({"unused"})
        public String getName() {
            return name;
        }

        public String getValue() {
            return ConfigEntry.this.value;
        }
    }

    /**
     * Named collection of entries. Only groups whose JSON has an entries array are kept by
     * RemoteConfig.parseGroups.
     */
    public static class ConfigGroup {
        public final ArrayList<ConfigEntry> entries = new ArrayList<>();
        public String name;

        public static String getName(ConfigGroup item) {
            return item.name;
        }

        /**
         * Appends to entries without clearing, skipping elements that are not JSON objects.
         */
        public void parseEntries(JSONArray ja) {
            for (int i = 0; i < ja.length(); i++) {
                try {
                    ConfigEntry ce = new ConfigEntry();
                    // name already holds this group's name here because parse assigns it before
                    // calling parseEntries.
                    ConfigEntry.setOwner(ce, name);
                    if (ce.parse(ja.getJSONObject(i))) {
                        entries.add(ce);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns true whenever the entries key is present, even if reading that array throws.
         * Returns false only when the key is missing.
         */
        public boolean parse(JSONObject jo) {
            name = JsonUtil.getStringOrDefault(jo, StringDecoder.decode(new byte[]{}, 156), "");
            JsonUtil.getStringOrDefault(jo, AltStringDecoder.decode(new byte[]{}, 88), "");
            JsonUtil.getStringOrDefault(jo, StringDecoder.decode(new byte[]{}, 114), "");
            if (jo.has(AltStringDecoder.decode(new byte[]{}, 116))) {
                try {
                    parseEntries(jo.getJSONArray(AltStringDecoder.decode(new byte[]{}, 212)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Linear scan that returns the first entry whose name matches without regard to case. A
         * null argument matches nothing, because equalsIgnoreCase(null) is false, so the result is
         * null.
         */
        public ConfigEntry findEntry(String entry) {
            if (entries.size() > 0) {
                for (int i = 0; i < entries.size(); i++) {
                    ConfigEntry item = entries.get(i);
                    if (ConfigEntry.getEntryName(item).equalsIgnoreCase(entry)) {
                        return item;
                    }
                }
            }
            return null;
        }
    }

    /**
     * A list of names plus an optional list of integer indices read from one rule object.
     */
    public static class ConfigRule {
        public final ArrayList<String> names = new ArrayList<>();
        public final ArrayList<Integer> indices = new ArrayList<>();

        public boolean parse(JSONObject jo) {
            JsonUtil.getStringOrDefault(jo, StringDecoder.decode(new byte[]{}, 125), "");
            try {
                // If this array is missing, the JSONException is caught below, names stays empty,
                // the indices are not read, and parse still returns true.
                JSONArray names = jo.getJSONArray(AltStringDecoder.decode(new byte[]{53, 92, 56, 75}, 70));
                for (int i = 0; i < names.length(); i++) {
                    this.names.add(names.getString(i));
                }
                // The indices array is optional; when it is absent, indices stays empty.
                if (jo.has(AltStringDecoder.decode(new byte[]{}, 226))) {
                    JSONArray indexes = jo.getJSONArray(StringDecoder.decode(new byte[]{}, 9));
                    for (int i = 0; i < indexes.length(); i++) {
                        indices.add(indexes.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * A non-static inner class, so an instance can only be created with an enclosing RemoteConfig.
     * The group and rule list types are static and have no such need.
     */
    public class ConfigItemList extends ArrayList<ConfigItem> {

        public ConfigItemList() {
            super();
        }
    }

    public static class ConfigGroupList extends ArrayList<ConfigGroup> {

        public ConfigGroupList() {
            super();
        }
    }

    public static class ConfigRuleList extends ArrayList<ConfigRule> {

        public ConfigRuleList() {
            super();
        }
    }
}
