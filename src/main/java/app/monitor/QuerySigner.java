package app.monitor;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the query of a signed request: the parameters sorted by name as name=value pairs joined by '&', and their
 * HMAC signature with the app's secret.
 */
public class QuerySigner {
    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    public static String sign(Map<String, String> params, String secret) throws Exception {
        return HmacUtil.hmacEncode(buildQuery(params), secret);
    }
}
