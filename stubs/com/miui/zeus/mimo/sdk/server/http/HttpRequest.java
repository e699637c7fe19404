// Stand-in for the ad SDK's HTTP request: keeps its URL, method, headers and form parameters.
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.ad.http.NonNullPair;

public class HttpRequest {
    public enum Method {
        GET, POST
    }

    private final String url;
    private Method method = Method.GET;
    private final List<NonNullPair> headers = new ArrayList<>();
    private final List<NonNullPair> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    /** A GET request for the URL. */
    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    /** The URL. */
    public String a() {
        return url;
    }

    /** Sets the method. */
    public void a(Method method) {
        this.method = method;
    }

    /** The headers. */
    public List<NonNullPair> b() {
        return headers;
    }

    /** Adds a header. */
    public void a(String name, String value) {
        headers.add(new NonNullPair(name, value));
    }

    /** Adds a form parameter. */
    public void b(String name, String value) {
        params.add(new NonNullPair(name, value));
    }

    /** The method's name. */
    public String c() {
        return method.name();
    }

    /** The method. */
    public Method d() {
        return method;
    }

    /** The URL's path. */
    public String e() {
        return Uri.parse(url).getPath();
    }

    /** The form parameters. */
    public List<NonNullPair> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + params;
    }
}
