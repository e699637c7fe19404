/*
 * Contract for sending one HttpRequest; DefaultHttpExecutor returns null on failure.
 */
package app.ad.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpExecutor {
	HttpResponse execute(HttpRequest request);
}
