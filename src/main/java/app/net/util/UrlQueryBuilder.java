/*
 * Computes a request signature. A decoded prefix holding the application id and client id is
 * followed by the request pairs sorted by key and URL-encoded, then a decoded separator and the
 * token. The whole string is passed to Md5Hasher.md5.
 */
package app.net.util;

import android.text.TextUtils;

import app.ad.http.NonNullPair;
import app.common.util.Md5Hasher;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UrlQueryBuilder {

    public static String buildSignature(String applicationId,
                                                 String appClientId, List<NonNullPair> requestData, String token) {

        StringBuilder paramsStr = new StringBuilder();
        StringBuilder queryStr = new StringBuilder();
        // With null requestData, the ids and parameters are left out, and only the decoded
        // separator and the token are hashed.
        if (requestData != null) {
            queryStr.append(StringDecoder2.decode(new byte[]{}, 45));
            queryStr.append(StringDecoder2.decode(new byte[]{}, 149));
            queryStr.append(applicationId);
            queryStr.append(StringDecoder.decode(new byte[]{}, 246));
            queryStr.append(appClientId);
            queryStr.append(StringDecoder2.decode(new byte[]{}, 90));

            Map<String, NonNullPair> params = new HashMap<>();
            List<String> keys = new ArrayList<>();
            for (NonNullPair pair : requestData) {
                if (pair != null && !TextUtils.isEmpty(pair.getFirst())) {
                    String key = pair.getFirst();
                    // For a duplicate key, the last pair wins but the key is listed once. For
                    // example, a=1, b=2, a=3 gives keys [a, b] with a mapped to 3.
                    if (!params.containsKey(key)) {
                        keys.add(key);
                    }
                    params.put(key, pair);
                }
            }
            // Natural String order is case-sensitive, so "B" sorts before "a".
            Collections.sort(keys);
            for (String key : keys) {
                if (paramsStr.length() > 0) {
                    paramsStr.append(StringDecoder2.decode(new byte[]{}, 239));
                }
                // The one-argument URLEncoder.encode uses the platform default charset.
                paramsStr.append(URLEncoder.encode(key));
                paramsStr.append(StringDecoder2.decode(new byte[]{}, 254));
                paramsStr.append(URLEncoder.encode(params.get(key).getSecond()));
            }
        }

        queryStr.append(paramsStr);
        queryStr.append(StringDecoder2.decode(new byte[]{}, 79));
        queryStr.append(token);
        return Md5Hasher.md5(queryStr.toString());
    }

}
