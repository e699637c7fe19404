package app.http.client;

import app.strings.StringDecoder;

public class HttpResponse {

    public int statusCode =500;
    public String message = "";
    public byte[] body;
    public String  contentType = "";
    public long timeMillis = 0;
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContentType() {
        return contentType;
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
                contentType + '\'' +
                StringDecoder.decode(new byte[]{},182) + statusCode +
                StringDecoder.decode(new byte[]{},64) + timeMillis +
                StringDecoder.decode(new byte[]{},195) + message + '\'' +
                '}';
    }
}
