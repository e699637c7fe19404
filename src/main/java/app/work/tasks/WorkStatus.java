package app.work.tasks;

/** Gets the push status module's result. */
public interface WorkStatus {
    void onResult(boolean success);
}
