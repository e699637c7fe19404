/*
 * Supplies a pair of token strings read from a config object that is looked up in three places in
 * turn: memory, encrypted preferences, then a server. getTokens calls loadConfig, which returns
 * the in-memory copy, or else decrypts the stored copy with KeyStoreCipher, or else calls
 * fetchConfig. fetchConfig sends a fresh symmetric key wrapped by RsaEncryptor, decrypts one field
 * of the reply with that key, and then caches and stores the resulting two-field object. The
 * single instance is created lazily through a holder class. getTokens is synchronized, while the
 * public fetchConfig is not.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.ConfigHelper;
import com.xiaomi.onetrack.util.FeatureFlags;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[] {}, 223);
    private static final String KEY_VERSION = StringDecoder.decode(new byte[] {}, 242);
    private static final String KEY_SESSION = StringDecoder.decode(new byte[] {}, 38);
    private static final String KEY_PREFERENCE = StringDecoder.decode(new byte[] {}, 6);
    /**
     * Returned by fetchConfig when fetching is disabled by a feature flag; it is one shared
     * mutable object, so adding keys to it would affect every later caller.
     */
    public static final JSONObject EMPTY = new JSONObject();
    private Context appContext;
    /**
     * Stays null until a stored or fetched config loads, so each getTokens call retries loading
     * until then.
     */
    private JSONObject cachedConfig;
    /**
     * The same two-slot array is returned by every getTokens call and is overwritten by later
     * calls.
     */
    private String[] tokens;

    /**
     * The JVM initializes this holder, and so the instance, on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private ConfigManager() {
        this.tokens = new String[2];
        this.cachedConfig = null;
        // The context is captured once and used for the KeyStore encryption and decryption of the
        // stored config.
        this.appContext = AppContext.getContext();
    }

    public synchronized String[] getTokens() {
        JSONObject loadConfig = loadConfig();
        // A missing config gives empty strings, and optString also returns an empty string for an
        // absent key, so neither slot is ever null.
        this.tokens[0] = loadConfig != null ? loadConfig.optString(StringDecoder2.decode(new byte[] {}, 195)) : "";
        this.tokens[1] = loadConfig != null ? loadConfig.optString(StringDecoder.decode(new byte[] {}, 94)) : "";
        logTokens();
        return this.tokens;
    }

    private void logTokens() {
        if (Logger2.debugEnabled) {
            // Only whether both tokens are present is logged, never their values.
            if (TextUtils.isEmpty(this.tokens[0]) || TextUtils.isEmpty(this.tokens[1])) {
                Logger2.debug(StringDecoder2.decode(new byte[] {}, 135), StringDecoder.decode(new byte[] {}, 149));
            } else {
                Logger2.debug(StringDecoder2.decode(new byte[] {}, 57), StringDecoder2.decode(new byte[] {}, 7));
            }
        }
    }

    private JSONObject loadConfig() {
        JSONObject jSONObject = this.cachedConfig;
        if (jSONObject != null) {
            return jSONObject;
        }
        // Stored config is tried before the network; a failed decrypt or parse returns null and
        // falls through to a fetch.
        JSONObject readLocalConfig = readLocalConfig();
        if (readLocalConfig == null) {
            // On success fetchConfig assigns cachedConfig itself, so no assignment is needed here.
            return fetchConfig();
        }
        this.cachedConfig = readLocalConfig;
        return readLocalConfig;
    }

    private JSONObject readLocalConfig() {
        try {
            String encrypted = Prefs.getEncryptedConfig();
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            return new JSONObject(KeyStoreCipher.decryptWithKeyStore(this.appContext, encrypted));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject fetchConfig() {
        try {
            // The shared empty object returned here is not cached, so the next load tries again.
            if (FeatureFlags.isDisabled(StringDecoder.decode(new byte[] {}, 76))) {
                return EMPTY;
            }
            // A new key is made for each request; it leaves the device only in RSA-wrapped form,
            // and the reply's first field is decrypted with it.
            byte[] generateKey = SymmetricCipher.generateKey();
            String encryptedKey = Base64Util.encode(RsaEncryptor.encrypt(generateKey));
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[] {}, 92), encryptedKey);
            String withParams = HttpUtil.getWithParams(ConfigHelper.getInstance().getConfigUrl(), hashMap, true);
            if (!TextUtils.isEmpty(withParams)) {
                JSONObject jSONObject = new JSONObject(withParams);
                int optInt = jSONObject.optInt(StringDecoder2.decode(new byte[] {}, 225));
                JSONObject optJSONObject2 = jSONObject.optJSONObject(StringDecoder2.decode(new byte[] {}, 138));
                // Only a zero status together with a data object is accepted; any other reply
                // leaves cachedConfig unchanged.
                if (optInt == 0 && optJSONObject2 != null) {
                    String optString = optJSONObject2.optString(StringDecoder.decode(new byte[] {}, 65));
                    String optString2 = optJSONObject2.optString(StringDecoder2.decode(new byte[] {}, 209));
                    if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                        // The first field is decrypted with the request key and re-encoded as
                        // Base64, while the second is stored as received.
                        String decryptedKey = Base64Util.encode(SymmetricCipher.decrypt(Base64Util.decode(optString), generateKey));
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put(StringDecoder2.decode(new byte[] {}, 114), decryptedKey);
                        jSONObject2.put(StringDecoder.decode(new byte[] {}, 69), optString2);
                        this.cachedConfig = jSONObject2;
                        // The object is also persisted KeyStore-encrypted, with an update time, so
                        // later loads can skip the network.
                        Prefs.setEncryptedConfig(KeyStoreCipher.encryptWithKeyStore(this.appContext, jSONObject2.toString()));
                        Prefs.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Parse, crypto and network failures are all logged, and the method then returns
            // whatever cachedConfig already held, possibly null.
            Logger2.error(StringDecoder2.decode(new byte[] {}, 78), StringDecoder.decode(new byte[] {}, 132) + e.toString());
        }
        return this.cachedConfig;
    }
}
