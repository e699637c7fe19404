package app.http.client;

import app.device.LogUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import iiIIiIi1.i1Ii1ii;
import iiIIiIi1.iI1i111i;
import iiIIiIi1.iI1i1I1i;
import iiIIiIi1.ii11iI1I_2;
import iiIIiIi1.ii1ii1I1;
import iiIIiIi1.iiI111I1;
import iiIIiIi1.iiiIii1I_2;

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
    public iI1i111i HttpClient;
    public RequestOptions options;
    public static ReentrantLock lock = new ReentrantLock();
    public static String getTag() {
        return TAG;
    }
    public HttpClientManager() {
        try {
            options = new RequestOptions();

            // 构建 HTTP 客户端
            iI1i111i.i1ii11I_2  builder = new iI1i111i.i1ii11I_2();

            builder.i1ii11I(options.connectTimeout, TimeUnit.SECONDS);
            builder.i1IiIIiI(options.readTimeout, TimeUnit.SECONDS);
            builder.iiI1I1II(options.writeTimeout, TimeUnit.SECONDS);
            builder.iI1III11( Proxy.NO_PROXY);
            HttpClient = builder.i1IIi1i1();

        }catch (Exception e){
            // 初始化失败时客户端保持为空
        }
    }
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
    public static int errorStatus = -1;

    public HttpResponse get(String uri) {
        return getWithQuery(uri,null);
    }

    public HttpResponse getWithParam(String uri, String body){
        i1Ii1ii requestBody = i1Ii1ii.iiiI11i1(
                iiI111I1.iiiI11i1(StringDecoder.decode(new byte[]{},213)
                ),body
        );
        return execute(uri,requestBody);
    }
    public HttpResponse postBytes(String url, byte[] body) {
        i1Ii1ii requestBody = i1Ii1ii.ii1iIiII(
                iiI111I1.iiiI11i1(StringDecoder.decode(new byte[]{},16)),body
        );
        return execute(url,requestBody);
    }
    public final String buildQuery(String uri, Map<String, String> params) {
        if (params == null) {
            return uri;
        }

        StringBuilder uriBuilder = new StringBuilder(uri);
        boolean firstParam = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // 第一个参数额外以另一种分隔形式追加一次
            if (firstParam && !uri.contains(StringDecoder.decode(new byte[]{}, 18))) {
                uriBuilder.append(StringDecoder2.decode(new byte[]{}, 17));
                uriBuilder.append(entry.getKey());
                uriBuilder.append(StringDecoder.decode(new byte[]{}, 30));
                uriBuilder.append(entry.getValue());
                firstParam = false;
            }
            uriBuilder.append(StringDecoder2.decode(new byte[]{}, 16));
            uriBuilder.append(entry.getKey());
            uriBuilder.append(StringDecoder2.decode(new byte[]{}, 239));
            uriBuilder.append(entry.getValue());
        }

        return uriBuilder.toString();
    }


    public HttpResponse getWithQuery(String uri, Map<String, String> params) {
        uri = buildQuery(uri,params);
        // 创建请求
        iI1i1I1i.i1ii11I_2 requestBuilder = new iI1i1I1i.i1ii11I_2();
        requestBuilder.iiII1II1(uri);
        requestBuilder.i1IiIIiI();
        iI1i1I1i request = requestBuilder.iI1III11();
        // 执行请求
        HttpResponse response = new HttpResponse();
        try {
            // 同步请求
            ii11iI1I_2 call = HttpClient.ii1II1iI(request);

            ii1ii1I1 resp = call.iiiI11i1();

            response.setStatusCode(resp.iiii1II());
            response.setMessage(resp.i1IIiIi());
            response.setBody(resp.i11I1I1().iIiIIi1());

        } catch (Exception e) {
            // 处理网络异常
            e.printStackTrace();

        }
        return response;

    }

    public HttpResponse execute(String uri, i1Ii1ii body) {
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 205)+uri +
                StringDecoder2.decode(new byte[]{}, 235)+body.toString());
        // 创建请求
        iI1i1I1i.i1ii11I_2 requestBuilder = new iI1i1I1i.i1ii11I_2();
        requestBuilder.iiII1II1(uri);
        requestBuilder.iiIIiIi1(body);
        iI1i1I1i request = requestBuilder.iI1III11();
        // 执行请求
        HttpResponse response = new HttpResponse();
        try {
            // 同步请求
            ii11iI1I_2 call = HttpClient.ii1II1iI(request);
            ii1ii1I1 resp = call.iiiI11i1();

            response.setStatusCode(resp.iiii1II());
            response.setMessage(resp.i1IIiIi());
            response.setContentType(resp.i11I1I1().iIiiI1());
        } catch (Exception e) {
            // 处理网络异常
            LogUtils.logDebug(TAG, e.getMessage());
        }
        return response;
    }
    
    public void postAsync(String uri, Map<String, String> params,final HttpApi.Callback callback,String postBody) {
        try{
            String url = buildQuery(uri, params);
            iI1i1I1i.i1ii11I_2 requestBuilder = new iI1i1I1i.i1ii11I_2();
            requestBuilder.iiII1II1(url);
            requestBuilder.iIiIII11(postBody);
            requestBuilder.i1IiIIiI();
            iI1i1I1i request = requestBuilder.iI1III11();
            // 执行请求
            HttpResponse response = new HttpResponse();

            // 异步请求
            ii11iI1I_2 call = HttpClient.ii1II1iI(request);

            call.i1IIi1i1(new iiiIii1I_2() {
                @Override
                public void i1ii11I(ii11iI1I_2 httpCall, IOException e) {
                    LogUtils.logWarn(getTag(), StringDecoder.decode(new byte[]{},166) + e.toString());
                    if (callback != null) {
                        // 处理请求失败
                        response.setStatusCode(errorStatus);
                        response.setMessage(e.getMessage());
                        callback.onResponse(response);
                    }
                }

                @Override
                public void i1IIi1i1(ii11iI1I_2 httpCall, ii1ii1I1 resp) throws IOException {
                    LogUtils.logWarn(getTag(), StringDecoder.decode(new byte[]{},185) + resp.toString());
                    if (callback != null) {
                        // 处理请求成功
                        response.setStatusCode(resp.iiii1II());
                        response.setMessage(resp.i1IIiIi());
                        response.setContentType(resp.i11I1I1().iIiiI1());
                        callback.onResponse(response);
                    }
                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public HttpResponse postForm(String uri, Map<String, String> params) {

        iI1i1I1i.i1ii11I_2 requestBuilder = new iI1i1I1i.i1ii11I_2();
        requestBuilder.iiII1II1(buildQuery(uri,params));
        requestBuilder.i1IiIIiI();
        iI1i1I1i request = requestBuilder.iI1III11();
        HttpResponse response = new HttpResponse();
        try {
            ii11iI1I_2 call = HttpClient.ii1II1iI(request);
            ii1ii1I1 resp = call.iiiI11i1();
            response.setStatusCode(resp.iiii1II());
            response.setMessage(resp.i1IIiIi());
            response.setContentType(resp.i11I1I1().iIiiI1());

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
