/*
 * Holds the status code, status message and optional body stream of one request; isSuccess treats
 * only status 200 as success.
 */
package app.ad.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
	public int statusCode;
	public String message;
	public InputStream body;

	/**
	 * The length argument is accepted but not stored, so content length cannot be read back from
	 * this object.
	 */
	public HttpResponse(int statusCode, String msg, long length, InputStream body) {
		this.statusCode = statusCode;
		this.message = msg;
		this.body = body;
	}

	public InputStream getBody() {
		return body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean isSuccess() {

		return statusCode == HttpURLConnection.HTTP_OK;
	}

	public String getMessage(){
		return message;
	}
}
