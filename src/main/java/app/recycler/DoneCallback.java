/*
 * Callback that runs when a load finishes, called from RefreshHandler.finishLoad.
 */
package app.recycler;

public interface DoneCallback {
    void onDone();
}
