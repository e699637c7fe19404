package app.work.tasks;

public interface WorkItem {
}
