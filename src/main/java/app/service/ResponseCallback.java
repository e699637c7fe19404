/*
 * Callback that is handed an ApiResponse through onResponse.
 */
package app.service;

public interface ResponseCallback {
    void onResponse(ApiResponse response);
}
