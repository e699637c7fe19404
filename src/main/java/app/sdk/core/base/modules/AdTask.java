package app.sdk.core.base.modules;

import app.work.tasks.WorkItem;

/** The integral (offer-wall) module: started with the activity, it reports the player's points. */
public interface AdTask {
    void init();

    void cancel();

    void resume();

    void run();

    void reportIntegral(String value);

    void addWorkItem(WorkItem item);
}
