package app.task;

/** A piece of background work: running it does its work. */
public abstract class Task implements Runnable {
    public abstract void doWork();

    @Override
    public final void run() {
        doWork();
    }
}
