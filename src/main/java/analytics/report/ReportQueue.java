package analytics.report;

import app.database.EventUploader;

/** The queue of stored events waiting for upload, held by {@link EventUploader}. */
final class ReportQueue {
    private static final ReportQueue INSTANCE = new ReportQueue();

    static ReportQueue getInstance() {
        return INSTANCE;
    }

    /** Starts a new session with no upload in progress. */
    void reset() {
        EventUploader.getInstance().uploadState = 0;
    }

    /** Uploads what is stored. */
    void flush() {
        EventUploader.getInstance().uploadPending();
    }
}
