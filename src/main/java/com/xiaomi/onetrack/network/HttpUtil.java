/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string, or null
 * when the exchange fails. post sends a raw byte body with headers drawn from ConfigManager and
 * AppContext. get, getWithParams and postForm all funnel into request, which turns a parameter map
 * into a URL-encoded query through buildQuery and can append a signature from signParams.
 * isUrlReachable probes a URL and follows redirects itself. post and request close their streams
 * and connection in a finally block.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.base.AppContext;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpUtil {
    private static String TAG = StringDecoder2.decode(new byte[]{}, 194);
    
    /**
     * Timeouts shared by every connection opened here: 10 seconds to connect and 15 seconds to
     * read.
     */
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public static final int READ_TIMEOUT_MS = 15 * 1000;
    /**
     * Caps how many redirect hops isUrlReachable follows before it gives up and reports the URL as
     * reachable.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * The constructor is private, so the class is never instantiated and all of its members are
     * static.
     */
    private HttpUtil() {
    }

    /**
     * The log line reads data.length before the try block, so data must be non-null. Only
     * IOException is caught, so runtime exceptions reach the caller after the finally block has
     * closed everything.
     */
    public static String post(String requestUrl, byte[] data) throws IOException {
        Logger2.debug(TAG, ByteDecoderOne.decode(new byte[]{}, 2) + requestUrl + ByteDecoderOne.decode(new byte[]{}, 231) + data.length);
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(ByteDecoderOne.decode(new byte[]{}, 144));
            connection.setRequestProperty(ByteDecoderOne.decode(new byte[]{}, 50), ByteDecoderOne.decode(new byte[]{}, 220));
            // Takes the second entry of the token array, so getTokens() must return at least two
            // elements or this throws.
            String key = ConfigManager.getInstance().getTokens()[1];
            connection.setRequestProperty(ByteDecoderOne.decode(new byte[]{}, 112), key);
            // The header value is the send time in epoch milliseconds, taken fresh on each call.
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 167), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(ByteDecoderOne.decode(new byte[]{}, 237),
                    NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 246), AppContext.getAppVersion());
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 156), ByteDecoderOne.decode(new byte[]{}, 11));
            Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 244) + key);
            os = connection.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();
            // The response code is read first because HttpURLConnection.getInputStream throws for
            // status codes of 400 and above. Those responses land in the catch block and the
            // method returns null.
            int respCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] responseBytes = HexEncoder.readBytes(is);
            Logger2.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 97), requestUrl, respCode));
            return new String(responseBytes, ByteDecoderOne.decode(new byte[]{}, 244));
        } catch (IOException e) {
            // The error is logged with the URL and message, then execution falls through to the
            // null return after the finally block.
            Logger2.error(TAG, String.format(ByteDecoderOne.decode(new byte[]{}, 88), requestUrl, e.getMessage()));
        } finally {
            HexEncoder.closeQuietly(is);
            HexEncoder.closeQuietly(os);
            HexEncoder.closeQuietly(connection);
        }
        return null;
    }

    /**
     * No parameters and no signature, so request leaves the URL unchanged.
     */
    public static String get(String requestUrl) throws IOException {
        return getWithParams(requestUrl, null, false);
    }

    /**
     * This overload signs the parameters by default.
     */
    public static String getWithParams(String requestUrl, Map<String, String> params) throws IOException {
        return getWithParams(requestUrl, params, true);
    }
    private static final String REQUEST_TOKEN = StringDecoder2.decode(new byte[]{}, 15);
    private static final String REQUEST_LABEL = ByteDecoderOne.decode(new byte[]{}, 235);
    private static final String REQUEST_MARKER = StringDecoder2.decode(new byte[]{}, 193);
    private static final String REQUEST_FIELD = ByteDecoderOne.decode(new byte[]{}, 59);
    private static final String REQUEST_PREFIX = ByteDecoderOne.decode(new byte[]{}, 61);
    private static final String REQUEST_SUFFIX = ByteDecoderOne.decode(new byte[]{}, 57);
    public static final String HEADER_NAME = StringDecoder2.decode(new byte[]{}, 156);
    public static final String HEADER_VALUE = ByteDecoderOne.decode(new byte[]{}, 25);
    public static final String PARAM_NAME = StringDecoder2.decode(new byte[]{}, 84);
    public static final String PARAM_VALUE = StringDecoder2.decode(new byte[]{}, 37);
    public static final String RESPONSE_FIELD = ByteDecoderOne.decode(new byte[]{}, 77);
    /**
     * Passes a method constant to request, which picks the branch from it.
     */
    public static String getWithParams(String requestUrl, Map<String, String> params, boolean sign) throws IOException {
        return request(StringDecoder2.decode(new byte[]{}, 99), requestUrl, params, sign);
    }

    public static String postForm(String requestUrl, Map<String, String> params) throws IOException {
        return postForm(requestUrl, params, true);
    }

    public static String postForm(String requestUrl, Map<String, String> params, boolean sign) throws IOException {
        return request(ByteDecoderOne.decode(new byte[]{}, 56), requestUrl, params, sign);
    }

    /**
     * Any exception, including a failed status code or a bad URL, is logged and turned into a null
     * result.
     */
    private static String request(String method, String requestUrl, Map<String, String> params, boolean sign) {
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            // query is null only when params is null. An empty map gives an empty string, or just
            // the signature pair when signing, and that still counts as present below.
            String query = params == null ? null : buildQuery(params, sign);
            String url = requestUrl;
            // For this method constant the query goes into the URL after a separator. For the form
            // branch the same query becomes the request body instead.
            if (StringDecoder2.decode(new byte[]{}, 63).equals(method) && query != null) {
                url += ByteDecoderOne.decode(new byte[]{}, 80) + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);

            if (ByteDecoderOne.decode(new byte[]{}, 38).equals(method)) {
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 28));
            } else if (StringDecoder2.decode(new byte[]{}, 36).equals(method)
                    && query != null) {
                // The body is written only when a query exists. Without one, the connection keeps
                // its default method and sends no body.
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 180));
                connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 131), ByteDecoderOne.decode(new byte[]{}, 33));
                connection.setDoOutput(true);
                byte[] entity = query.getBytes(StringDecoder2.decode(new byte[]{}, 118));
                os = connection.getOutputStream();
                os.write(entity, 0, entity.length);
                os.flush();
            }
            int respCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] is2ByteA = HexEncoder.readBytes(is);
            Logger2.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 13), requestUrl, respCode));
            // The body bytes are read fully, then decoded with the charset named by the decoder
            // call.
            return new String(is2ByteA, ByteDecoderOne.decode(new byte[]{}, 40));
        } catch (Exception e) {
            Logger2.error(TAG, ByteDecoderOne.decode(new byte[]{}, 33), e);
            return null;
        } finally {
            HexEncoder.closeQuietly(is);
            HexEncoder.closeQuietly(os);
            HexEncoder.closeQuietly(connection);
        }
    }

    /**
     * Build query params.
     * 
     * @param params
     *            The params.
     * @param sign
     *            Should sign params or not.
     */
    private static String buildQuery(Map<String, String> params, boolean sign) {
        // Pairs are joined with a separator that is added only once the builder is non-empty, so
        // two usable entries give "k1=v1" + separator + "k2=v2", with keys and values URL-encoded.
        // For example, a value of "x y" becomes "x+y".
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with an empty or null key are dropped from the query. signParams drops
                // the same keys, so the query and the signature cover the same entries.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append(StringDecoder2.decode(new byte[]{}, 72));
                }
                query.append(URLEncoder.encode(entry.getKey(), StringDecoder2.decode(new byte[]{}, 174)));
                query.append(StringDecoder2.decode(new byte[]{}, 223));
                // A null value is replaced by a fixed decoded string before it is encoded.
                query.append(URLEncoder.encode(entry.getValue() == null ? ByteDecoderOne.decode(new byte[]{}, 40) : entry.getValue(), StringDecoder2.decode(new byte[]{}, 81)));
            }
            if (sign) {
                // The signature is computed over the raw, unencoded map, not over the query text
                // built above.
                String sign2 = signParams(params);
                if (query.length() > 0) {
                    query.append(StringDecoder2.decode(new byte[]{}, 142));
                }
                query.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 0), ByteDecoderOne.decode(new byte[]{}, 76)));
                query.append(StringDecoder2.decode(new byte[]{}, 138));
                query.append(URLEncoder.encode(sign2, ByteDecoderOne.decode(new byte[]{}, 237)));
            }
        } catch (UnsupportedEncodingException exception) {
            // On an encoding failure the partly built query is still returned rather than null.
            Logger2.error(TAG, ByteDecoderOne.decode(new byte[]{}, 99));
        }
        return query.toString();
    }

    /**
     * Sign a HttpURLConnectionParams.
     * 
     * @param params
     *            the params to be signed
     * @return the signature of the params
     */
    public static String signParams(Map<String, String> params) {
        // Keys are sorted so the signature does not depend on map iteration order. For example,
        // {b=2, a=1} produces "a1b2" followed by the fixed suffix.
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                sb.append(key);
                // A null value is appended as the text "null" by StringBuilder.
                sb.append(params.get(key));
            }
        }
        // The suffix is appended even when params is null, so a null map signs the suffix alone.
        sb.append(ByteDecoderOne.decode(new byte[]{}, 217));
        String raw = sb.toString();
        return DigestUtils.hashHex(raw);
    }

    /**
     * 判断url链接是否可以访问
     *
     * @param url 待检测的url链接
     * @return 可否访问
     */
    public static boolean isUrlReachable(String url) {
        // An empty or null URL is treated as reachable.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 180));
            return true;
        }

        // redirects counts the hops followed. currentResponseCode starts at 0 so the first pass
        // skips the redirect step.
        int redirects = 0;
        String currentUrl = url;
        HttpURLConnection connection = null;
        int currentResponseCode = 0;

        try {
            while (redirects < MAX_REDIRECTS) {
                // On a 3xx from the previous pass, the next URL is taken from a header of that
                // previous connection. If the header is missing, new URL(null) throws and the
                // generic catch returns false.
                if (currentResponseCode / 100 == 3) {
                    url = connection.getHeaderField(StringDecoder2.decode(new byte[]{}, 31));
                    Logger2.debug(TAG, ByteDecoderOne.decode(new byte[]{}, 134) + url);
                    redirects++;
                    currentUrl = url;
                }
                connection = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Redirects are followed manually so each hop can be counted against
                // MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false); // cancel follow redirect, we make self follow redirect
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 83));
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                currentResponseCode = connection.getResponseCode();
                Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 239) + currentUrl + ByteDecoderOne.decode(new byte[]{}, 88) + currentResponseCode);
                // Any code outside 3xx and 5xx counts as reachable, including 4xx; for example,
                // 404 returns true.
                if (currentResponseCode / 100 != 5 && currentResponseCode / 100 != 3) {
                    return true;
                }

                // A 5xx status means unreachable. A 3xx status loops to follow the redirect.
                if (currentResponseCode / 100 != 3) {
                    return false;
                }
            }
            // This is reached only after redirect chains. Four 3xx responses in a row mean four
            // requests and three followed hops, then redirects is 3 and the method returns true.
            Logger2.debug(TAG, ByteDecoderOne.decode(new byte[]{}, 247));
            return true;
        } catch (ProtocolException pe) {
            // A protocol error whose message contains the decoded marker is treated as reachable;
            // any other protocol error is not.
            if (!TextUtils.isEmpty(pe.getMessage())
                    && pe.getMessage().contains(ByteDecoderOne.decode(new byte[]{}, 23))) {
                Logger2.debug(TAG, StringDecoder2.decode(new byte[]{}, 169));
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any other failure, such as a timeout or a malformed URL, means unreachable.
            Logger2.error(TAG, ByteDecoderOne.decode(new byte[]{}, 238) + e.getMessage());
            return false;
        } finally {
            try {
                // Only the connection from the last pass is held here, so that is the one closed.
                HexEncoder.closeQuietly(connection);
            } catch (Exception ignored) {
            }
        }

    }
}
