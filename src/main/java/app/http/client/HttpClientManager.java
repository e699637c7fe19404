/*
 * Owns one OkHttpClient and turns each call into a blocking or queued request whose outcome is
 * copied into an HttpResponse. getInstance creates the manager lazily under a static lock, and the
 * constructor takes its timeouts from a fresh RequestOptions. The synchronous methods return a
 * response whose defaults stay in place when anything throws, while postAsync reports through
 * HttpApi.Callback. buildQuery is shared by the GET, form and async paths.
 */
package app.http.client;

import app.device.LogUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Callback;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * HTTP 客户端管理类，通过 getInstance 获取共享实例
 */
public class HttpClientManager {
    public static HttpClientManager instance;
    public static String TAG ="HttpClientManager";
    /**
     * Remains null if the builder throws in the constructor; the request methods' try blocks then
     * catch the resulting exception.
     */
    public OkHttpClient HttpClient;
    public RequestOptions options;
    public static ReentrantLock lock = new ReentrantLock();
    public static String getTag() {
        return TAG;
    }
    public HttpClientManager() {
        try {
            options = new RequestOptions();

            // 构建 HTTP 客户端
            OkHttpClient.Builder  builder = new OkHttpClient.Builder();

            // RequestOptions values are read as seconds, so the default 60 gives a one-minute
            // limit each for connect, read and write.
            builder.connectTimeout(options.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(options.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(options.writeTimeout, TimeUnit.SECONDS);
            builder.proxy( Proxy.NO_PROXY);
            HttpClient = builder.build();

        }catch (Exception e){
            // 初始化失败时客户端保持为空
        }
    }
    /**
     * Checks instance once without the lock, then again under it, so two threads racing on first
     * use create only one manager.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {

                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }
    /**
     * Status given to async callers when the transport fails, distinct from the default 500 of an
     * unfilled HttpResponse.
     */
    public static int errorStatus = -1;

    public HttpResponse get(String uri) {
        return getWithQuery(uri,null);
    }

    /**
     * Sends the string as a POST body through execute with a decoded media type.
     */
    public HttpResponse getWithParam(String uri, String body){
        RequestBody requestBody = RequestBody.create(
                MediaType.parse(StringDecoder.decode(new byte[]{},213)
                ),body
        );
        return execute(uri,requestBody);
    }
    /**
     * Same as getWithParam but for raw bytes, with its own decoded media type.
     */
    public HttpResponse postBytes(String url, byte[] body) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse(StringDecoder.decode(new byte[]{},16)),body
        );
        return execute(url,requestBody);
    }
    /**
     * Returns uri unchanged for null params. Otherwise the first entry gets one leading separator
     * when uri lacks a decoded marker, and every later entry, or every entry if the marker is
     * present, gets another. For params {a=1, b=2} and a uri without the marker, the result is
     * uri, first separator, a, joiner, 1, second separator, b, second joiner, 2, in the map's
     * iteration order.
     */
    public final String buildQuery(String uri, Map<String, String> params) {
        if (params == null) {
            return uri;
        }

        StringBuilder uriBuilder = new StringBuilder(uri);
        boolean firstParam = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The marker check only matters while firstParam is true; after the first entry every
            // pass takes the lower branch.
            if (firstParam && !uri.contains(StringDecoder.decode(new byte[]{}, 18))) {
                uriBuilder.append(StringDecoder2.decode(new byte[]{}, 17));
                uriBuilder.append(entry.getKey());
                uriBuilder.append(StringDecoder.decode(new byte[]{}, 30));
                uriBuilder.append(entry.getValue());
                firstParam = false;
                continue;
            }
            uriBuilder.append(StringDecoder2.decode(new byte[]{}, 16));
            uriBuilder.append(entry.getKey());
            uriBuilder.append(StringDecoder2.decode(new byte[]{}, 239));
            uriBuilder.append(entry.getValue());
        }

        return uriBuilder.toString();
    }


    /**
     * Blocks the calling thread until the GET completes. The body is kept as raw bytes through
     * setBody, so bodyText stays empty here; on any exception the response keeps its defaults.
     */
    public HttpResponse getWithQuery(String uri, Map<String, String> params) {
        uri = buildQuery(uri,params);
        // 创建请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri);
        requestBuilder.get();
        Request request = requestBuilder.build();
        // 执行请求
        HttpResponse response = new HttpResponse();
        try {
            // 同步请求
            Call call = HttpClient.newCall(request);

            Response resp = call.execute();

            response.setStatusCode(resp.code());
            response.setMessage(resp.message());
            response.setBody(resp.body().bytes());

        } catch (Exception e) {
            // 处理网络异常
            e.printStackTrace();

        }
        return response;

    }

    /**
     * Posts synchronously and stores the body as text, unlike getWithQuery. Failures are logged at
     * debug level only, so a caller detects them by the unchanged status 500.
     */
    public HttpResponse execute(String uri, RequestBody body) {
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 205)+uri +
                StringDecoder2.decode(new byte[]{}, 235)+body.toString());
        // 创建请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        // 执行请求
        HttpResponse response = new HttpResponse();
        try {
            // 同步请求
            Call call = HttpClient.newCall(request);
            Response resp = call.execute();

            response.setStatusCode(resp.code());
            response.setMessage(resp.message());
            response.setBodyText(resp.body().string());
        } catch (Exception e) {
            // 处理网络异常
            LogUtils.logDebug(TAG, e.getMessage());
        }
        return response;
    }
    
    /**
     * Returns at once; the outcome arrives later on an OkHttp worker thread through callback,
     * which is skipped when null. postBody is both the request body, sent with no media type, and
     * the request tag.
     */
    public void postAsync(String uri, Map<String, String> params,final HttpApi.Callback callback,String postBody) {
        try{
            String url = buildQuery(uri, params);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.tag(postBody);
            requestBuilder.post(RequestBody.create(null, postBody));
            Request request = requestBuilder.build();
            // 执行请求
            HttpResponse response = new HttpResponse();

            // 异步请求
            Call call = HttpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    LogUtils.logWarn(getTag(), StringDecoder.decode(new byte[]{},166) + e.toString());
                    if (callback != null) {
                        // 处理请求失败
                        response.setStatusCode(errorStatus);
                        response.setMessage(e.getMessage());
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onResponse(Call httpCall, Response resp) throws IOException {
                    LogUtils.logWarn(getTag(), StringDecoder.decode(new byte[]{},185) + resp.toString());
                    if (callback != null) {
                        // 处理请求成功
                        response.setStatusCode(resp.code());
                        response.setMessage(resp.message());
                        // Reading the body can throw IOException, which leaves onResponse before
                        // callback is reached.
                        response.setBodyText(resp.body().string());
                        callback.onResponse(response);
                    }
                }

            });
        }catch (Exception e){
            // Only setup errors land here, such as a null client, and callback is not invoked for
            // them.
            e.printStackTrace();
        }

    }

    /**
     * Appends params to the uri and sends them as a GET, storing the body as text; exceptions
     * leave the default response.
     */
    public HttpResponse postForm(String uri, Map<String, String> params) {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buildQuery(uri,params));
        requestBuilder.get();
        Request request = requestBuilder.build();
        HttpResponse response = new HttpResponse();
        try {
            Call call = HttpClient.newCall(request);
            Response resp = call.execute();
            response.setStatusCode(resp.code());
            response.setMessage(resp.message());
            response.setBodyText(resp.body().string());

        } catch (Exception e) {
            // 处理网络异常
            e.printStackTrace();

        }

        return response;
    }
    public HttpResponse postForm(String uri) {
        return postForm(uri,null);
    }

}
