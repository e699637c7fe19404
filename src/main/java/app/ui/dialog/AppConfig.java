/*
 * Holds update settings that the constructor reads once from a string map, plus flags that callers
 * change later through setters or direct field writes. Each setting is looked up under a decoded
 * name and falls back to a default when absent. The three numeric settings go through
 * Integer.parseInt, so a non-numeric map value or default makes the constructor throw
 * NumberFormatException. With a null map, every field keeps its Java default of null, 0 or false.
 */
package app.ui.dialog;

import java.util.HashMap;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 应用配置类
 */
public class AppConfig {
    public String serverUrl;
    public String updateMessage;
    public String updateMode;
    public String token;
    public int timeout;
    public int retryCount;
    /**
     * Neither enabled nor verbose comes from the map; both start false and change only through
     * setEnabled, setVerbose or direct writes to the public fields.
     */
    public boolean enabled;
    public boolean verbose;
    public int port;
    public boolean downloading;
    public boolean downloaded;

    public AppConfig(HashMap<String, String> configMap) {
        if (configMap != null) {
            // looked up but not kept
            readOrDefault(configMap, StringDecoder2.decode(new byte[0], 69), "");
            this.updateMessage = readOrDefault(configMap, StringDecoder.decode(new byte[0], 149), "");
            this.updateMode = readOrDefault(configMap, StringDecoder.decode(new byte[0], 56), "");
            this.token = readOrDefault(configMap, StringDecoder2.decode(new byte[0], 54), "");
            this.serverUrl = readOrDefault(configMap, StringDecoder2.decode(new byte[0], 146), "");
            // The default is also a decoded string, so it must parse as an int even when the key
            // is absent.
            this.port = Integer.parseInt(readOrDefault(configMap, StringDecoder.decode(new byte[0], 158), StringDecoder2.decode(new byte[0], 177)));
            this.retryCount = Integer.parseInt(readOrDefault(configMap, StringDecoder.decode(new byte[0], 212), StringDecoder.decode(new byte[0], 247)));
            this.timeout = Integer.parseInt(readOrDefault(configMap, StringDecoder.decode(new byte[0], 191), StringDecoder2.decode(new byte[0], 154)));
        }
    }

    /** The download that this update's file is saved under: its URL. */
    public String getDownloadKey() {
        return serverUrl;
    }

    /**
     * This class has no setter for downloading, so the value stays false unless other code assigns
     * the public field.
     */
    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * A key that is present but mapped to null returns null rather than the default. The string
     * fields then hold null, and the numeric fields fail in Integer.parseInt(null) with
     * NumberFormatException.
     */
    public final String readOrDefault(HashMap<String, String> map, String key, String defaultValue) {
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public String getToken() {
        return token;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public int getPort() {
        return port;
    }

    public void setDelay(long delay) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
}
