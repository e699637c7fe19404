package app.service;

import java.util.HashMap;

/** An agent's answer: a result code, a message and the data it returns (login, user info, share ...). */
public class ApiResponse {
    private final int code;
    private final String message;
    private HashMap<String, String> headers = new HashMap<>();

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /** Copies the returned data into the given map. */
    public void fillMap(HashMap<String, String> map) {
        map.putAll(headers);
    }
}
