package app.download.worker;

/** A download's progress, posted on the EventBus while {@link DownloadWorker} runs. */
public class DownloadEvent {
    public static final int RUNNING = 0;
    public static final int SUCCEEDED = 1;
    public static final int FAILED = 2;

    private final long workId;
    private final int state;
    private final int progress;
    private final String path;

    public DownloadEvent(long workId, int state, int progress, String path) {
        this.workId = workId;
        this.state = state;
        this.progress = progress;
        this.path = path;
    }

    public long getWorkId() {
        return workId;
    }

    public int getState() {
        return state;
    }

    /** Percent done. */
    public int getProgress() {
        return progress;
    }

    public String getPath() {
        return path;
    }
}
