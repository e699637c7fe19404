/*
 * Builds and sends one POST report for an ad request and records the outcome through AdAnalytics.
 * load stores the context and payload, stamps startTime, and calls sendRequest, which hands off to
 * the inherited fetch. createRequest assembles a JSON body from common, device, app, source and
 * extra sections, and parseBody turns the reply into an ApiResponse. Analytics events come from
 * three places: parse failures in parseBody, unsuccessful HTTP responses in onResponse, and the
 * final success or error outcome in load.
 */
package ad.loader.queue;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.http.ApiRequest;
import app.ad.http.HttpResponse;
import app.ad.http.Result;
import app.payload.ApiResponse;
import app.payload.JsonPayload;
import app.common.util.Logger2;
import app.common.util.AppContext;
import app.device.info.DeviceInfoBuilder;
import app.deviceinfo.DeviceInfoCollector;
import ads.analytics.tracking.AdAnalytics;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReportRequest extends ApiRequest<ApiResponse> {

    /**
     * Read by createRequest and the builder methods; load assigns it before sending.
     */
    public Context context;

    /**
     * Its label goes into the request parameters and into every analytics event here; its version
     * goes into buildSourceArray.
     */
    public JsonPayload requestInfo;

    /**
     * Set by load just before sending and passed as the time value to the tracking calls in load
     * and parseBody.
     */
    public long startTime;

    public AdReportRequest(String requestTag){
        super(requestTag);
    }

    @Override
    public HttpRequest createRequest() {
        HttpRequest request = HttpRequest.a(TAG);
        request.a(HttpRequest.Method.POST);
        try {
            // The finished object is serialized into a single string value below, sent alongside
            // the label and a fixed version value.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, 141), buildCommonParams());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 190), DeviceInfoCollector.getDeviceInfo(context));
            jsonObject.put(StringDecoder.decode(new byte[]{}, 42), DeviceInfoCollector.getAppInfo(context));
            jsonObject.put(TextDecoder.decode(new byte[]{}, 100), buildSourceArray());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 171), buildExtraInfo());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 245), DeviceInfoBuilder.build(context));
            request.b(StringDecoder.decode(new byte[]{}, 31), jsonObject.toString());
            request.b(TextDecoder.decode(new byte[]{}, 120), requestInfo.label);
            // String.valueOf(2.1) yields the text "2.1".
            request.b(TextDecoder.decode(new byte[]{}, 197), String.valueOf(2.1));
            request.a(TextDecoder.decode(new byte[]{}, 215), TextDecoder.decode(new byte[]{}, 47));
            // the request is only logged in debug mode
            if (AppContext.isDebugEnabled()) {
                Logger2.dAll(TextDecoder.decode(new byte[]{}, 231), TextDecoder.decode(new byte[]{}, 227), jsonObject.toString());
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 205), TextDecoder.decode(new byte[]{}, 70), request.toString());
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 124), TextDecoder.decode(new byte[]{}, 106), e);
        }
        return request;
    }

    /**
     * Adds one fixed entry to the object returned by getHardwareInfo and returns that same object.
     */
    public final JSONObject buildCommonParams() throws JSONException {
        JSONObject jsonObject = DeviceInfoCollector.getHardwareInfo(context);
        jsonObject.put(StringDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 118));
        return jsonObject;
    }

    /**
     * Wraps label and version in a one-element array; if anything throws, for example because
     * requestInfo is null, the error is logged and an empty array is returned.
     */
    public final JSONArray buildSourceArray() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, 55), requestInfo.label);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 15), requestInfo.version);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Logger2.e(TextDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 166), e);
        }
        return jsonArray;
    }

    /**
     * Returns an object with one fixed entry; a failing put is ignored and yields an empty object.
     */
    public final JSONObject buildExtraInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 135));
        }catch (Exception e){

        }
        return jsonObject;
    }

    @Override
    public ApiResponse parseBody(String data) {
        try {
            ApiResponse apiResponse = ApiResponse.parse(data);
            // The analytics switch is only changed on a successful reply that carries an object; a
            // missing flag counts as true, so its absence enables tracking.
            if(apiResponse.isSuccess()&&apiResponse.getObject()!=null)  AdAnalytics.setEnabled(apiResponse.getObject().optBoolean(StringDecoder.decode(new byte[]{}, 244),true));
            return apiResponse;
        } catch (Exception e){
            Logger2.e(StringDecoder.decode(new byte[]{}, 78), TextDecoder.decode(new byte[]{}, 64), e);
            AdAnalytics.trackEvent(requestInfo.label,TextDecoder.decode(new byte[]{}, 133),TextDecoder.decode(new byte[]{}, 71),startTime,e.getMessage());
        }
        return null;
    }

    public Result<ApiResponse> load(Context context, JsonPayload adInfo){
        this.context = context;
        this.requestInfo = adInfo;
        Result<ApiResponse> result = null;
        startTime = System.currentTimeMillis();
        result = sendRequest();
        // A null result emits no event and is returned unchanged.
        if (result!=null){
            if(result.isSuccess()){
                AdAnalytics.trackEvent(requestInfo.label,TextDecoder.decode(new byte[]{}, 201),StringDecoder.decode(new byte[]{}, 202),startTime,"");
            }else {
                // A nonzero error code in the reply is reported as text, so code 5 becomes "5";
                // otherwise the enum name of the result's error is reported.
                if(result.getData()!=null&&result.getData().getErrorCode()!=0){
                    AdAnalytics.trackEvent(requestInfo.label,StringDecoder.decode(new byte[]{}, 245),StringDecoder.decode(new byte[]{}, 253),startTime,""+result.getData().getErrorCode());
                }else {
                    AdAnalytics.trackEvent(requestInfo.label,StringDecoder.decode(new byte[]{}, 109),TextDecoder.decode(new byte[]{}, 119),startTime,result.getError().name());
                }
            }
        }
        return result;
    }

    /**
     * Delegates to the inherited fetch with the stored context and two fixed arguments.
     */
    public Result<ApiResponse> sendRequest() {
        return fetch(context, TextDecoder.decode(new byte[]{}, 97), TextDecoder.decode(new byte[]{}, 114));
    }

    @Override
    public void onResponse(HttpResponse response, long cost) {
        // The parent handler runs first; afterwards a non-null, unsuccessful response is logged
        // and tracked with the elapsed cost and its status code appended to a fixed text.
        super.onResponse(response, cost);
        if(response!=null&&!response.isSuccess()){
            Logger2.w(TextDecoder.decode(new byte[]{}, 138),StringDecoder.decode(new byte[]{}, 94));
            AdAnalytics.trackEvent(requestInfo.label,StringDecoder.decode(new byte[]{}, 158),StringDecoder.decode(new byte[]{}, 201),cost,StringDecoder.decode(new byte[]{}, 187)+response.getStatusCode());
        }
    }

    @Override
    public String getLogPrefix() {
        return StringDecoder.decode(new byte[]{}, 60);
    }

}
