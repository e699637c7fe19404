package app.http.client;

import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import iiIIiIi1.i1Ii1ii;
import iiIIiIi1.iiI111I1;

import java.util.Map;

public class HttpApi {

    public HttpApi(){
        new RequestOptions();
        init();
    }
    public final void init() {
        HttpClientManager.getInstance();
    }
    public final HttpResponse request(String uri, i1Ii1ii body) {
        String log = StringDecoder.decode(new byte[]{},132)+uri +StringDecoder.decode(new byte[]{},73)+body.toString();
        Log.i(StringDecoder.decode(new byte[]{},186),log);
        return HttpClientManager.getInstance().execute(uri,body);
    }
    public HttpResponse fetch(String uri,String postBody){
        String contentType =StringDecoder2.decode(new byte[]{},70) ;
        i1Ii1ii body = i1Ii1ii.iiiI11i1(iiI111I1.iiiI11i1(contentType),postBody);
        return request(uri,body);
    }

    public interface Callback {
        void onResponse(HttpResponse response);
    }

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
