/*
 * Thin facade over the shared HttpClientManager. Construction forces the manager singleton to
 * exist, and each request method builds or forwards a body, delegates to the manager and returns
 * its HttpResponse.
 */
package app.http.client;

import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.Map;

public class HttpApi {

    public HttpApi(){
        new RequestOptions();
        init();
    }
    public final void init() {
        HttpClientManager.getInstance();
    }
    public final HttpResponse request(String uri, RequestBody body) {
        // Logs a decoded label with the uri and the body's toString, then sends the body as a POST
        // through execute.
        String log = StringDecoder.decode(new byte[]{},132)+uri +StringDecoder.decode(new byte[]{},73)+body.toString();
        Log.i(StringDecoder.decode(new byte[]{},186),log);
        return HttpClientManager.getInstance().execute(uri,body);
    }
    public HttpResponse fetch(String uri,String postBody){
        String contentType =StringDecoder2.decode(new byte[]{},70) ;
        RequestBody body = RequestBody.create(MediaType.parse(contentType),postBody);
        return request(uri,body);
    }

    public interface Callback {
        void onResponse(HttpResponse response);
    }

    /**
     * Any exception from the manager yields a fresh HttpResponse, so callers see its default
     * status of 500 instead of a throw.
     */
    public HttpResponse postForm(String uri, Map<String, String> params) {

        try {
            return HttpClientManager.getInstance().postForm(uri,params);
        }catch (Exception e){
            return new HttpResponse();
        }


    }
    public HttpResponse postForm(String uri) {
        return postForm(uri,null);
    }
}
