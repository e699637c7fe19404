/*
 * String helpers for URL query parameters. replaceParam rewrites a key's value with a regex
 * assembled from decoded pieces, and replaceParams applies it once per map entry. containParam
 * checks the parsed query parameter names, and toQueryString joins URL-encoded pairs into one
 * string. No state is shared between calls.
 */
package app.net.util;

import android.net.Uri;
import android.text.TextUtils;

import app.ad.http.NonNullPair;
import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlParams {


    /**
     * The regex is the decoded prefix plus the trimmed key plus the decoded suffix, and every
     * match is replaced with key, separator and value. The value is inserted as given, without
     * trimming or encoding. If the URL or key is empty or blank, the input comes back unchanged
     * and untrimmed.
     */
    public static String replaceParam(String originalUrl, String key, String value) {
        if (!TextUtils.isEmpty(originalUrl) && !TextUtils.isEmpty(key)) {
            String trimmedUrl = originalUrl.trim();
            String trimmedKey = key.trim();
            if (!TextUtils.isEmpty(trimmedUrl) && !TextUtils.isEmpty(trimmedKey)) {
                originalUrl = trimmedUrl.replaceAll(StringDecoder.decode(new byte[]{}, 206) + trimmedKey + StringDecoder2.decode(new byte[]{}, 20), trimmedKey + StringDecoder2.decode(new byte[]{}, 182) + value);
            }
        }
        return originalUrl;
    }


    /**
     * Entries are applied in the map's iteration order, each one working on the result of the one
     * before. A null or empty map returns the URL as it is.
     */
    public static String replaceParams(String originalUrl, Map<String, String> params) {
        if (!TextUtils.isEmpty(originalUrl) && params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    originalUrl = replaceParam(originalUrl, entry.getKey(), entry.getValue());
                }
            }
        }
        return originalUrl;
    }

    /**
     * Returns true as soon as any listed key is among the query parameter names. An empty URL, an
     * empty or null key list, a parse failure or a URL with no query all give false.
     */
    public static boolean containParam(String originalUrl, List<String> keys) {
        if (!TextUtils.isEmpty(originalUrl) && null != keys && !keys.isEmpty()) {
            Uri uri = null;
            try {
                uri = Uri.parse(originalUrl);
            } catch (Exception ignored) {
            }
            if (null == uri) {
                return false;
            }

            Set<String> uriParams = uri.getQueryParameterNames();
            if (null == uriParams || uriParams.isEmpty()) {
                return false;
            }

            for (String key : keys) {
                if (uriParams.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a query string from the given pairs, skipping pairs without a value.
     */
    public static String toQueryString(List<NonNullPair> params) {
        // A null or empty list leaves this empty, so the method returns an empty string.
        StringBuffer query = new StringBuffer();

        if (null != params) {
            for (NonNullPair param : params) {

                try {
                    // Pairs with a null second value are dropped entirely, key included.
                    if (param.getSecond() == null) {
                        // ignore null values
                        continue;
                    }
                    // Each pair becomes encoded key, separator, encoded value and a trailing
                    // separator, and the final trailing separator is removed after the loop.
                    query.append(URLEncoder.encode(param.getFirst(), StringDecoder.decode(new byte[]{}, 145)));
                    query.append(StringDecoder.decode(new byte[]{}, 95));
                    query.append(URLEncoder.encode(param.getSecond(), StringDecoder2.decode(new byte[]{}, 76)));
                    query.append(StringDecoder.decode(new byte[]{}, 107));
                } catch (Exception e) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 223) + e.toString());
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 91) + param.toString());
                    // A failure on any one pair discards all pairs built so far, and the method
                    // returns null.
                    return null;
                }
            }
        }

        if (0 < query.length()) {
            // Removes exactly one character, the end of the separator appended last, and only when
            // something was appended.
            query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }
}
