/*
 * Declares a no-argument callback for signalling that work has completed.
 */
package app.work.tasks;

public interface CompletionCallback {
    void onComplete();

}
