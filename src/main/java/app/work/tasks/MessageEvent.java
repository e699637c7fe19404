package app.work.tasks;

public interface MessageEvent {
}
