package app.work.tasks;

public interface WorkStatus {
}
