/*
 * Runs one signed API call and turns the reply into a Result. execute stores appId and appKey on
 * the instance, builds the request with the subclass's createRequest, passes it through
 * addCommonHeaders and applySignature, sends it with the given HttpExecutor, calls onResponse, and
 * then classifies the body in handleResponse. Subclasses supply createRequest, parseBody and
 * getLogPrefix. applySignature reads the credential fields that execute sets, so calls on one
 * instance share that state.
 */
package app.ad.http;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.common.util.Logger2;
import app.common.util.UuidUtils;
import app.common.util.io.IoUtils;
import app.net.util.UrlQueryBuilder;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public abstract class ApiRequest<T extends BaseResponse> {
    public final String TAG;
    public String appId;
    public String appKey;

    public ApiRequest(String tag) {
        // A null or empty tag makes the constructor throw IllegalArgumentException.
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 204));
        }
        this.TAG = tag;

        System.currentTimeMillis();
    }

    /**
     * This hook does nothing by default; rspTime is the timestamp taken just before the request
     * was sent.
     */
    public void onResponse(HttpResponse response, long rspTime) {
    }

    public final Result<T> fetch(Context context, String appId, String appKey) {
        return fetchWithExtras(context, appId, appKey, null);
    }

    public final Result<T> fetchWithExtras(Context context, String appId, String appKey, JSONObject extraParams) {
        // Each call creates a new DefaultHttpExecutor.
        return execute(new DefaultHttpExecutor(), context, appId, appKey);
    }

    /**
     * @param httpExecutor  执行请求的执行器
     *
     *                    把公共的参数处理和解析错误收拢在里面
     */
    public final Result<T> execute(HttpExecutor httpExecutor, Context context, String appId, String appKey) {
        try {
            this.appId = appId;
            this.appKey = appKey;

            // Signing runs after addCommonHeaders, so it sees the request after that step has
            // touched it.
            HttpRequest request = addCommonHeaders(createRequest());
            applySignature(request);

            Logger2.i(getLogTag(), StringDecoder2.decode(new byte[]{}, 4) + request.toString());

            // Captured before sending, so onResponse receives the send time rather than the
            // arrival time.
            long reqTime = System.currentTimeMillis();
            HttpResponse response = httpExecutor.execute(request);
            onResponse(response, reqTime);

            return handleResponse(response);
        } catch (Exception e) {
            Logger2.e(getLogTag(), StringDecoder.decode(new byte[]{}, 6), e);

            return Result.failure(Error.EXCEPTION);
        }
    }

    /**
     * If the request is null or appId or appKey is empty, it only logs and returns, and the
     * request goes out unsigned.
     */
    public final void applySignature(HttpRequest request) {
        if (request == null) {
            Logger2.w(getLogTag(), StringDecoder.decode(new byte[]{}, 245));
            return;
        }
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appKey)) {
            Logger2.w(getLogTag(), StringDecoder2.decode(new byte[]{}, 31));
            return;
        }

        String _appId = this.appId;
        request.b(StringDecoder2.decode(new byte[]{}, 41), _appId);

        // appId is passed to the request directly, while appKey is used only as input to
        // buildSignature together with three values read from the request.
        String _signature = UrlQueryBuilder.buildSignature(request.c(), request.e(), request.f(), this.appKey);
        request.b(StringDecoder2.decode(new byte[]{}, 252), _signature);
    }


    //解析响应并按状态返回结果
    public final Result<T> handleResponse(HttpResponse response) {
        String content = extractBody(response);
        if (TextUtils.isEmpty(content)) {
            Logger2.w(getLogTag(), StringDecoder2.decode(new byte[]{}, 122));
            return Result.failure(Error.NULL_RESPONSE);
        }

        // 有返回数据才考虑解析
        T rspObj = parseBody(content);
        if (rspObj == null) {
            Logger2.w(getLogTag(), StringDecoder2.decode(new byte[]{}, 67));
            return Result.failure(Error.INVALID_RESPONSE);
        }

        if (!rspObj.isSuccess()) {
            String msg = rspObj.getMessage();
            Logger2.w(getLogTag(), StringDecoder2.decode(new byte[]{}, 11) + msg);
            return Result.partial(rspObj, Error.SERVER);
        }

        if (rspObj.hasContent()) {
            return Result.success(rspObj);
        } else {
            Logger2.w(getLogTag(), StringDecoder.decode(new byte[]{}, 111));
            return Result.partial(rspObj, Error.NO_CONTENT);
        }
    }

    /**
     * A null request is returned as null; applySignature then skips it.
     */
    public final HttpRequest addCommonHeaders(HttpRequest request) {
        if (request == null) {
            return null;
        }

        String ua = getUserAgent();
        request.b(StringDecoder.decode(new byte[]{}, 1), ua);

        return request;
    }

    public final String getUserAgent() {
        // Returns a new random UUID on each call, so no two requests get the same value.
        return UuidUtils.randomUuid();
    }

    /**
     * Returns null when the response, its body or the bytes read are null, and handleResponse
     * treats that like an empty body.
     */
    public final String extractBody(HttpResponse response) {
        if (response != null && response.getBody() != null) {
            byte[] bytes = IoUtils.readBytes(response.getBody());
            if (bytes != null) {
                // Decodes with the platform default charset, which is UTF-8 on Android.
                String content = new String(bytes);
                Logger2.i(getLogTag(), String.format(StringDecoder.decode(new byte[]{}, 163), content));
                return content;
            }
        }
        return null;
    }

    public abstract HttpRequest createRequest();
    public abstract T parseBody(String content);

    //获取log tag
    public final String getLogTag() {
        // Rebuilt on every call from the subclass prefix and two fixed suffixes.
        return getLogPrefix() + StringDecoder2.decode(new byte[]{}, 195) + StringDecoder.decode(new byte[]{}, 237);
    }

    public abstract String getLogPrefix();
}
