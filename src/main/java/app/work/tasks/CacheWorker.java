package app.work.tasks;

/** Gets a survey module's result: its state and message. */
public interface CacheWorker {
    void onResult(String state, String msg);
}
