package app.work.tasks;

public interface CacheWorker {
}
