package app.service;

import java.util.HashMap;

public class ApiResponse {
    public void setHeaders(HashMap<String, String> headers) {
        throw null;
    }

    public String getMessage() {
        throw null;
    }

    public int getCode() {
        throw null;
    }
}
