package app.work.tasks;

/** Gets the integral module's result: its message and whether it succeeded. */
public interface WorkItem {
    void onResult(String msg, String isSuccess);
}
