/*
 * Mutable result holder filled by HttpClientManager. Its defaults, status 500 with empty message
 * and text, are what callers see when a request throws before any field is set.
 */
package app.http.client;

import app.strings.StringDecoder;

public class HttpResponse {

    public int statusCode =500;
    public String message = "";
    /**
     * Filled by getWithQuery, which leaves bodyText empty; the POST and form paths set bodyText
     * instead and leave this null.
     */
    public byte[] body;
    public String  bodyText = "";
    public long timeMillis = 0;
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{},209) +
                bodyText + '\'' +
                StringDecoder.decode(new byte[]{},182) + statusCode +
                StringDecoder.decode(new byte[]{},64) + timeMillis +
                StringDecoder.decode(new byte[]{},195) + message + '\'' +
                '}';
    }
}
