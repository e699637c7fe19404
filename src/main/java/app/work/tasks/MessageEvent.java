package app.work.tasks;

/** Gets whether the push module's info arrived. */
public interface MessageEvent {
    void onResult(boolean success);
}
