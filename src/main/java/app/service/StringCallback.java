/*
 * Callback that is handed a single String result through onResult.
 */
package app.service;

public interface StringCallback {
    void onResult(String result);
}
